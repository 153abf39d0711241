/*
 * Runs the welcome step of a card tokenization flow: the start button checks that the device has a
 * screen lock, starts a three-minute timeout and asks the activity-scoped WalletViewModel to begin
 * provisioning. Two LiveData observers then drive the flow. Provisioning success calls
 * checkTokenizationState. If the wallet service is not connected yet, that method defers itself
 * through pendingRequest until walletResult reports success. The shared progress dialog, the timer
 * and pendingRequest are the state these callbacks pass between them, and every terminal branch
 * cancels the timer so the exit dialog cannot appear later.
 */
package com.welbebex.core.ui.fragments.tokenization

import timber.log.Timber

import android.app.Dialog
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.welbebex.core.LayoutIds
import com.welbebex.core.StringIds2
import com.welbebex.core.ViewIds
import com.welbebex.core.analytics.AnalyticsEvent
import com.welbebex.core.analytics.AnalyticsTracker
import com.welbebex.core.welvivik.WelvivikWalletManagement
import com.welbebex.core.feedback.DebouncedClickListener
import com.welbebex.core.ui.activities.WebActivity
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.dialogs.CallbackDialog
import com.welbebex.core.ui.dialogs.MessageDialogFragment
import com.welbebex.core.ui.validation.WalletViewModel
import com.welbebex.core.utils.Resource
import com.welbebex.core.utils.Resource.WelvivikState
import com.welbebex.core.utils.dialog.DialogFactory
import com.welbebex.core.utils.dimens.StringUtils
import com.welbebex.core.utils.helpers.limits.LimConHelper
import com.welbebex.core.utils.helpers.security.isDeviceSecured
import com.facebook.FacebookSdk
import org.json.JSONObject

class TokenizationWelcomeFragment : BaseTokenizationFragment() {

    /**
     * Created on each start click that passes the screen-lock check; the observers,
     * showExitDialog's caller and onDestroy all cancel it through this reference.
     */
    private var timer: TimeoutTimer? = null
    /**
     * Set only when checkTokenizationState finds the wallet disconnected; the walletResult
     * observer clears it and re-runs the check on the next success with state None.
     */
    private var pendingRequest = false

    private lateinit var viewModel: WalletViewModel
    /**
     * Single progress dialog shared by both observers; callers show a new one only when this is
     * null or hidden, so progress dialogs do not stack.
     */
    private var dialog: Dialog? = null

    // Shows the exit dialog when the flow has not finished within three minutes.
    @Suppress("MagicNumber")
    inner class TimeoutTimer : CountDownTimer(180000, 1000) {

        /**
         * Ticks arrive every second but are ignored; only onFinish matters.
         */
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            showExitDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Defers to the activity's own back handling rather than popping this fragment directly.
        requireView().findViewById<ImageView>(ViewIds.backButton)?.setOnClickListener { v -> activity?.onBackPressed() }
        requireView().findViewById<ImageView>(ViewIds.tooltipButton)?.setOnClickListener { v ->
            AnalyticsTracker.track(activity as BaseActivity, AnalyticsEvent.TokenizationClickOnWelcomTooltip)
            CallbackDialog.FACTORY.newInstance(null).show(childFragmentManager, null)
        }


        requireView().findViewById<Button>(ViewIds.startButton)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick() {
                activity?.let { context ->
                    if (context.isDeviceSecured()) {
                        timer = TimeoutTimer()
                        timer?.start()

                        viewModel.startProvisioning(context)
                    } else {
                        MessageDialogFragment.createDialog(
                            activity,
                            getString(StringIds2.deviceNotSecuredTitle),
                            getString(StringIds2.deviceNotSecuredMessage),
                            getString(StringIds2.deviceNotSecuredButton),
                            null,
                            null,
                            {
                                val intent = Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD)
                                startActivity(intent)
                            },
                            null)
                            .show(childFragmentManager, null)
                    }
                }

                // Runs on every debounced click, whether or not the device is secured, so the
                // start event is tracked even when provisioning is refused.
                val eventDetails = JSONObject()
                val extras = arguments

                // Reads the key written by newInstance; a missing or null entry point is sent as
                // an empty string.
                eventDetails.put("Entry Point", extras?.getString("Entry Point") ?: "")
                AnalyticsTracker.trackEvent(activity as BaseActivity, eventDetails, AnalyticsEvent.TokenizationStartFlow)
            }
        })

        // One listener shared by the text link and the image so both open the same region-specific
        // information page and log the same event.
        val h1 = View.OnClickListener {
            activity?.let {
                WebActivity.launcher.startCustomUrl(it,
                    LimConHelper.getUsersPbRegion(it).tokenizationInformation,
                    true
                )

                AnalyticsTracker.track(activity as BaseActivity, AnalyticsEvent.TokenizationClickMarketingLink)
            }
        }
        requireView().findViewById<TextView>(ViewIds.infoLink)
            ?.setOnClickListener(h1)
        requireView().findViewById<ImageView>(ViewIds.infoImage)
            ?.setOnClickListener(h1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The result is only logged; no branch of the flow waits on it.
        Timber.d("request code $requestCode permissions: $permissions  grantResults: $grantResults")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the activity, so the other tokenization fragments in the same activity get
        // this same view model instance.
        viewModel = ViewModelProvider(requireActivity()).get(WalletViewModel::class.java)

        // Called before the observers are attached, so they start from the freshly initialised
        // creation state.
        viewModel.initCreation()

        // Because of the safe call, nothing is observed and provisioning results are never handled
        // if provisioningResult is null.
        viewModel.provisioningResult?.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    when (it.welvivikState) {
                        // Only the None state is acted on; success with any other state leaves the
                        // timer running.
                        WelvivikState.None -> {
                            timer?.cancel()
                            checkTokenizationState()
                        }
                    }
                }

                Resource.Status.LOADING -> {
                    // Repeated LOADING emissions reuse the visible dialog instead of opening
                    // another.
                    if (dialog == null || dialog?.isShowing == false) {
                        activity?.let { context ->
                            dialog = DialogFactory.showProgressDialog(context)
                        }
                    }
                }

                Resource.Status.ERROR -> when (it.welvivikState) {
                    // Unrecoverable case: a non-cancelable dialog whose only action finishes the
                    // whole activity.
                    WelvivikState.PermissionRequired -> {
                        timer?.cancel()
                        dialog?.dismiss()

                        MessageDialogFragment.createDialog(
                            activity,
                            getString(StringIds2.exitDialogTitle),
                            getString(StringIds2.exitDialogMessage),
                            getString(StringIds2.exitDialogButton), null, null, {
                                activity?.finish()
                            }, null)
                            .apply {
                                isCancelable = false
                            }.show(childFragmentManager, null)
                    }

                    // The tag used here is the one the walletResult observer looks up, so the
                    // welcome prompt is skipped while this dialog exists.
                    WelvivikState.PermissionDenied -> {
                        timer?.cancel()
                        dialog?.dismiss()

                        MessageDialogFragment.createDialog(
                            activity,
                            getString(StringIds2.noPermissionsTitle),
                            StringUtils.replaceTagX(getString(StringIds2.noPermissionsSubtitle), it.message),
                            getString(StringIds2.noPermissionsPositive),
                            getString(StringIds2.noPermissionsNegative),
                            null,
                            ::openSettings,
                            null)
                            .show(childFragmentManager, "TokenizationWelcomeDialogFragment")
                    }
                }
            }
        })

        viewModel.walletResult.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    when (it.welvivikState) {
                        WelvivikState.None -> {
                            dialog?.dismiss()
                            timer?.cancel()

                            if (pendingRequest) {
                                pendingRequest = false
                                checkTokenizationState()
                            }
                        }

                        // On a connection error the view model is told to disconnect; the timer
                        // keeps running.
                        WelvivikState.ConnectionError -> {
                            viewModel.disconnect()
                        }
                    }
                }

                Resource.Status.ERROR -> {
                    when (it.welvivikState) {
                        WelvivikState.PermissionRequired -> {
                            timer?.cancel()

                            // Moves to the information screen and adds this step to the back
                            // stack, because the second argument is true.
                            replaceFragment(TokenizationInfoFragment.factory.create(), true, null)
                        }

                        WelvivikState.PermissionDenied -> {
                            timer?.cancel()
                            dialog?.dismiss()

                            // Prevents a second permission prompt when the provisioning observer
                            // has already shown its dialog.
                            if (childFragmentManager.findFragmentByTag("TokenizationWelcomeDialogFragment") == null) {
                                showWelcome(activity as BaseActivity)
                            }
                        }

                        // The positive button opens this app's system settings page, the same
                        // action as the permission-denied dialog.
                        WelvivikState.AddNewCard -> {
                            timer?.cancel()
                            dialog?.dismiss()

                            MessageDialogFragment.createDialog(
                                activity,
                                getString(StringIds2.walletErrorTitle),
                                getString(StringIds2.walletErrorMessage),
                                getString(StringIds2.walletErrorPositive),
                                getString(StringIds2.walletErrorNegative),
                                null,
                                ::openSettings,
                                null
                            )
                                .show(childFragmentManager, null)
                        }

                        else -> {
                            // Any other error state just stops the timer and the progress dialog
                            // without telling the user.
                            timer?.cancel()
                            dialog?.dismiss()
                        }
                    }
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(LayoutIds.fragmentTokenizationWelcome, container, false)

    /**
     * Cancelling here keeps onFinish from reaching a destroyed fragment.
     */
    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including a return from later screens, so wallet selection and the
        // management callback start cleared each time.
        viewModel.setActive(false)
        viewModel.setSelectedWallet(null)
        WelvivikWalletManagement.INSTANCE.setCallback(null)
    }

    private fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package: URI makes the settings intent open this app's details page; the package
        // name comes from the application context.
        val uri = Uri.parse("package:" + FacebookSdk.getApplicationContext().packageName)
        intent.data = uri
        startActivity(intent)
    }

    private fun showExitDialog() {
        dialog?.dismiss()
        // The exit dialog is shown only while resumed. If the timer finishes in the background,
        // only the progress dialog is dismissed and no prompt appears.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            MessageDialogFragment.createDialog(
                activity,
                requireContext().getString(StringIds2.exitDialogTitle),
                requireContext().getString(StringIds2.exitDialogMessage),
                requireContext().getString(StringIds2.exitDialogButton), null, null, {
                    activity?.finish()
                }, null)
                .apply {
                    isCancelable = false
                }.show(childFragmentManager, null)
        }
    }

    private fun checkTokenizationState() {
        // When disconnected, cancelWalletOperation is expected to produce a walletResult emission.
        // With pendingRequest set, that emission calls this method again.
        if (!WelvivikWalletManagement.INSTANCE.isConnected()) {
            if (dialog == null || dialog?.isShowing == false) {
                activity?.let { context ->
                    dialog = DialogFactory.showProgressDialog(context)
                }
            }
            pendingRequest = true
            viewModel.cancelWalletOperation()
        } else {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }

            // Null limits do not block the flow; only limits with tokenizationAddNewCardActive
            // false stop it, with a dialog that finishes the activity.
            val limits = LimConHelper.getLimits(activity)
            if (limits != null && !limits.tokenizationAddNewCardActive) {
                MessageDialogFragment.createDialog(activity,
                    getString(StringIds2.addCardDisabledTitle),
                    getString(StringIds2.addCardDisabledMessage),
                    getString(StringIds2.addCardDisabledButton),
                    null,
                    null,
                    { activity?.finish() },
                    null)
                    .show(childFragmentManager, null)

                return
            }

            // The second argument replaces this step with the terms fragment when invoked; the
            // trailing lambda does nothing.
            WelvivikWalletManagement.INSTANCE.startWelvivikScreen(
                activity,
                { replaceFragment(TokenizationTermsFragment.newInstance(), true, null) }
            ) {

            }
        }
    }

    companion object {

        /**
         * The entry point is stored under the same key that the start click reads back for
         * analytics; a null value is reported as an empty string.
         */
        fun newInstance(entryPoint: String?): TokenizationWelcomeFragment {
            val args = Bundle()
            args.putString("Entry Point", entryPoint)
            val fragment = TokenizationWelcomeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
