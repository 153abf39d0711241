/*
 * Screen shown once card tokenization succeeds: when the host activity is ready it takes the
 * activity-scoped WalletViewModel and starts tokenization, first offering (through a dialog) to
 * make this app the default NFC payment service if it is not already. It logs an analytics event,
 * then watches walletResult and reacts only to SUCCESS results, by showing a general error or by
 * restarting tokenization. DefaultTokenizationActions is handed to the view model as the callbacks
 * for a success dialog or an error toast. The view's buttons lead back home or to the card
 * management screen.
 */
package com.welbebex.core.ui.fragments.tokenization

import com.welbebex.core.types.CreditCardKt
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.welbebex.core.WelbebexCoreApp
import com.welbebex.core.R
import com.welbebex.core.analytics.AnalyticsEvent
import com.welbebex.core.analytics.AnalyticsTracker
import com.welbebex.core.welvivik.WelvivikWalletManagement
import com.welbebex.core.types.EventData
import com.welbebex.core.types.EventName
import com.welbebex.core.types.EventOrigin
import com.welbebex.core.types.EventStatus
import com.welbebex.core.types.WalletInfo
import com.welbebex.core.types.WalletResult
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.dialogs.MessageDialogFragment
import com.welbebex.core.ui.validation.WalletViewModel
import com.welbebex.core.utils.Resource
import com.welbebex.core.utils.dimens.StringUtils
import org.json.JSONObject
import java.util.Calendar

/**
 * class for tokenization success.
 */
class TokenizationSuccessFragment : BaseTokenizationFragment() {

    /**
     * Assigned in onActivityCreated and scoped to the host activity, so other fragments of the
     * same activity share this wallet state; reading it earlier throws.
     */
    private lateinit var viewModel: WalletViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(WalletViewModel::class.java)
        // If the fragment has no activity, tokenization is never started from here.
        activity?.let {
            // offer to make this wallet the default one before tokenizing
            if (!fr.welvivik.sdk.nfc.NfcHelper.isDefaultPaymentService(it)) {
                // Both dialog buttons start tokenization, so the flow continues whether or not the
                // user agrees to change the default service.
                MessageDialogFragment.createDialog(activity,
                        getString(R.string.set_wallet_default),
                        getString(R.string.set_wallet_default_msg),
                        getString(R.string.set_wallet_default_msg_alert),
                        null,
                        null,
                        {
                            // The event is logged and the default-service request is fired before
                            // tokenizing; nothing here waits for the user to actually grant the
                            // default.
                            triggerDefaultWalletEvent()
                            fr.welvivik.sdk.nfc.NfcHelper.requestDefaultService(it)
                            viewModel.startTokenization(DefaultTokenizationActions())
                        }, {
                    viewModel.startTokenization(DefaultTokenizationActions())
                }
                ).show(childFragmentManager, null)
            } else {
                viewModel.startTokenization(DefaultTokenizationActions())
            }
        }
        // Analytics are sent right after tokenization is requested, not after a result arrives.
        val data = JSONObject()
        data.put("# of Tokenized Cards", viewModel.walletCount)
        data.put("Card Vendor", viewModel.errorMessage.value)
        AnalyticsTracker.trackEvent(activity as BaseActivity, data, AnalyticsEvent.TokenizationSuccessfullyFinish)

        // Bound to viewLifecycleOwner, which exists because this runs after onCreateView; the
        // observer is removed when the view is destroyed, and statuses other than SUCCESS are
        // ignored.
        viewModel.walletResult.observe(viewLifecycleOwner, Observer { result: Resource<WalletResult> ->
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    when (result.welvivikState) {
                        Resource.WelvivikState.PROVISIONING_REQUIRED -> {
                            activity?.let { showGeneralError(it, true) }
                        }
                        Resource.WelvivikState.CARDS_UPDATED -> {
                            // After a cards update tokenization is started again, but with no
                            // actions object, unlike the first run.
                            viewModel.startTokenization(null)
                        }
                    }
                }
            }
        })
    }

    private fun triggerDefaultWalletEvent() {
        // The current time is formatted for the server and used as the event's timestamp.
        val formattedString = CreditCardKt.formatForServer(Calendar.getInstance().time)
        // Records a set-default-wallet event from the wallet origin with its initial status; the
        // last two fields stay null.
        WalletInfo.setNewEvent(context, EventData(formattedString, EventName.setDefaultWallet.value, EventOrigin.wallet.name, EventStatus.initiallize.value, null, null))
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tokenization_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.action_back_home).setOnClickListener {
            AnalyticsTracker.track(activity as BaseActivity, AnalyticsEvent.TokenizationClickOnBackToHomeScreen)
            activity?.finish()
        }

        // The safe call tolerates a layout that has no manageWalletInfo view.
        requireView().findViewById<TextView>(R.id.manageWalletInfo)?.setOnClickListener {
            AnalyticsTracker.track(activity as BaseActivity, AnalyticsEvent.TokenizationClickOnManagingWalletLink)
            // "Success Screen" is passed as the label for the cards screen, which is added through
            // replaceFragment.
            replaceFragment(TokenizationCardsFragment.newInstance("Success Screen"), true, null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {

        /**
         * Returns a fresh instance with no arguments.
         */
        fun create(): TokenizationSuccessFragment {
            return TokenizationSuccessFragment()
        }
    }

    /**
     * Callbacks the view model can use to report how tokenization ended.
     */
    interface TokenizationActions {
        fun showError()
        fun showSuccessDialog()
    }

    inner class DefaultTokenizationActions : TokenizationActions {
        override fun showSuccessDialog() {
            // If there is no default card, no dialog is shown; otherwise its last digits are put
            // into the message text.
            WelvivikWalletManagement.INSTANCE.defaultCard?.let {
                MessageDialogFragment.createDialog(
                        activity,
                        getString(R.string.was_set_default),
                        StringUtils.replaceTagX(getString(R.string.was_set_default_msg), it.lastDigits),
                        getString(R.string.was_set_default_title),
                        null,
                        null,
                        positiveAction = null,
                        negativeAction = null
                ).show(childFragmentManager, null)
            }
        }

        override fun showError() {
            // The toast uses the application context, but the message is looked up through the
            // fragment's context, which is null once the fragment is detached.
            Toast.makeText(WelbebexCoreApp.getAppContext(), context?.resources?.getString(R.string.was_failed_set_default), Toast.LENGTH_LONG).show()
        }
    }

}
