/*
 * Shows a waiting screen while a card is provisioned and moves to the success screen once the
 * default wallet card becomes active. Two paths can detect that: a CountDownTimer that polls the
 * wallet SDK's card list every 10 seconds, and an observer on the activity-scoped WalletViewModel
 * that reacts to CARDS_UPDATED results. Both paths cancel the timer before replacing the fragment.
 * If the minute runs out, or the user presses back, a non-cancelable dialog appears whose button
 * finishes the activity.
 */
package com.welbebex.core.ui.fragments.tokenization

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.welbebex.core.R
import com.welbebex.core.analytics.AnalyticsEvent
import com.welbebex.core.analytics.AnalyticsTracker
import com.welbebex.core.welvivik.WelvivikWalletManagement
import com.welbebex.core.types.WalletResult
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.dialogs.MessageDialogFragment
import com.welbebex.core.ui.validation.WalletViewModel
import com.welbebex.core.utils.Resource
import timber.log.Timber

class ProvisioningWaitFragment : BaseTokenizationFragment() {

    private lateinit var viewModel: WalletViewModel
    private var waitingDialog: DialogFragment? = null
    private lateinit var timer: TimeoutTimer

    /**
     * Declared as an inner class so its callbacks can reach the fragment's members. With the
     * values used in onViewCreated, the first tick fires at start and later ones about every 10 s,
     * so roughly six polls happen before onFinish shows the timeout dialog.
     */
    inner class TimeoutTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            showTimeoutDialog()
        }

        override fun onTick(millisUntilFinished: Long) {
            checkActiveCards()
        }
    }

    /**
     * Compares each card returned by getCards2(true) with the view model's default wallet by id.
     * Only a match whose status is Active ends the wait. A null card list simply skips this tick.
     */
    private fun checkActiveCards() {
        WelvivikWalletManagement.INSTANCE.getCards2(true)?.forEach { card ->
            if (card.id == viewModel.findDefaultWallet()?.id) {
                card.status?.let {
                    if (it == fr.welvivik.sdk.card.CardStatus.Active) {
                        // Cancelling first stops further ticks and the pending timeout once the
                        // screen is being replaced.
                        timer.cancel()
                        replaceFragment(TokenizationSuccessFragment.create(), true, null)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_provisioning_wait, container, false)
    }

    override fun onDestroy() {
        // Stops the timer so its ticks and timeout no longer reach a destroyed fragment.
        timer.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The timer starts with the view, so the minute is counted from when the waiting screen
        // appears.
        timer = TimeoutTimer(60000, 10000) // Timeout 1 min
        timer.start()
    }

    private fun returnToHomeScreen() {
        this.activity?.finish()
    }

    /**
     * Also called from the back handler, which checks waitingDialog so the dialog is shown only
     * once. Building it through createDialog also sends the validation-error analytics event
     * before the dialog-specific event below.
     */
    fun showTimeoutDialog() {
        waitingDialog = MessageDialogFragment.createDialog(this.activity,
                                                        getString(R.string.provisioning_wait_title),
                                                        getString(R.string.provisioning_wait_message),
                                                        getString(R.string.provisioning_wait_button),
                                                        null,
                                                        null,
                                                        ::returnToHomeScreen,
                                                        null)

        // Not cancelable, so the only way out is the button, which runs returnToHomeScreen.
        waitingDialog?.isCancelable = false
        // show can throw, for example once the fragment's state has been saved. The exception is
        // only logged, and the analytics event is still sent.
        try {
            waitingDialog?.show(this.childFragmentManager, null)
        } catch (ex: Exception) {
            Timber.d(ex)
        }
        AnalyticsTracker.track(activity as BaseActivity, AnalyticsEvent.TokenizationViewNeedtoWaitPopUp)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the activity, so the same WalletViewModel instance is shared with other
        // fragments of that activity.
        viewModel = ViewModelProvider(requireActivity()).get(WalletViewModel::class.java)
        viewModel.initCreation()
        // Results are handled only while the view exists. A SUCCESS that needs provisioning, or an
        // ERROR, shows the general error screen with a different flag. CARDS_UPDATED ends the wait
        // as the timer poll does, and other states are ignored.
        viewModel.walletResult.observe(viewLifecycleOwner, Observer { resource: Resource<WalletResult> ->
            when (resource?.status) {
                Resource.Status.SUCCESS -> {
                    when (resource.welvivikState) {
                        Resource.WelvivikState.PROVISIONING_REQUIRED -> {
                            activity?.let {
                                showGeneralError(it, true)
                            }
                        }
                        Resource.WelvivikState.CARDS_UPDATED -> {
                            viewModel.findDefaultWallet()?.let {
                                if (it.status == fr.welvivik.sdk.card.CardStatus.Active) {
                                    timer.cancel()
                                    replaceFragment(TokenizationSuccessFragment.create(), true, null)
                                }
                            }
                        }
                    }
                }
                Resource.Status.ERROR -> showGeneralError(activity as BaseActivity, false)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back button handler
        activity?.onBackPressedDispatcher?.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                timer.cancel()

                if (waitingDialog == null) showTimeoutDialog()
            }
        })
    }

    companion object {
        fun create(): ProvisioningWaitFragment = ProvisioningWaitFragment()
    }
}
