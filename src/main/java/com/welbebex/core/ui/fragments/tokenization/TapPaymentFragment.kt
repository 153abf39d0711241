/*
 * Drives a tap-to-pay screen that shows a pending, successful or cancelled payment for a wallet
 * card and records analytics about how the user leaves it. Its state comes either from
 * notification arguments read in onActivityCreated, or from the activity-scoped WalletViewModel's
 * cached state and its walletResult LiveData, both funnelled into handleWalletResult. A pending
 * update starts a countdown that ends in the cancel screen, while a completed one shows the result
 * and schedules a 10-second timer that dismisses the screen. countdownActive and lastStatus are
 * shared across these paths and decide whether dismissal asks for confirmation and what exit point
 * is logged.
 */
package com.welbebex.core.ui.fragments.tokenization

import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.welbebex.core.R
import com.welbebex.core.analytics.AnalyticsEvent
import com.welbebex.core.analytics.AnalyticsTracker
import com.welbebex.core.welvivik.WelvivikWalletManagement
import com.welbebex.core.types.WalletResult
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.dialogs.MessageDialogFragment
import com.welbebex.core.ui.notifications.NotificationHelper2
import com.welbebex.core.ui.validation.WalletViewModel
import com.welbebex.core.ui.views.PbTextView
import com.welbebex.core.utils.Resource
import com.welbebex.core.utils.Resource.TransactionStatus
import com.welbebex.core.utils.ext.ContextExt
import com.welbebex.core.utils.ext.actions.NumberFormatter
import com.welbebex.core.utils.payment.PaymentMethodUi
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

/**
 * Must be attached to a BaseActivity, since logTokenizationEvent casts the activity to it.
 */
class TapPaymentFragment : BaseTokenizationFragment() {

    companion object {
        fun newInstance(
            fromPushNotification: Boolean?,
            statusNotif: Resource.Status?,
            durationNotif: Int?,
            amountNotif: Double?
        ): TapPaymentFragment {
            // A freshly built fragment has no arguments yet, so the Bundle is created here.
            // Duration and amount are only stored when non-null, but the status is always stored,
            // possibly as null.
            val fragment = TapPaymentFragment()
            if (fragment.arguments == null) {
                fragment.arguments = Bundle()
            }
            fragment.arguments?.putBoolean("tokenization_notification", fromPushNotification ?: false)
            durationNotif?.let { fragment.arguments?.putInt("Payment Duration", it) }
            amountNotif?.let { fragment.arguments?.putDouble("Payment Amount", it) }
            fragment.arguments?.putSerializable("Payment Status", statusNotif)

            return fragment
        }
    }

    /**
     * True from the first startAuthCountdown call until showCancelScreen. While it is true,
     * dismissal asks for confirmation and a repeated pending update is logged as a tap again.
     */
    private var countdownActive: Boolean = false
    /**
     * Kept so onDestroy can cancel a pending auto-dismiss.
     */
    private var timeoutTask: TimerTask? = null
    /**
     * Exit point sent with the close event on back press; an empty value means nothing is logged.
     */
    private var lastStatus: String = ""
    private var countDownTimer: AuthCountdownTimer? = null
    private lateinit var viewModel: WalletViewModel

    /**
     * Does nothing if the device already has a screen lock. Otherwise it shows a dialog the user
     * cannot cancel, whose action opens the system screen for setting a new password.
     */
    private fun showSetPasswordDialog() {
        activity?.let {
            if (!PaymentMethodUi.isDeviceSecured(it)) {
                val dialog = MessageDialogFragment.newInstance(
                    activity,
                    getString(R.string.set_screen_lock_title),
                    getString(R.string.set_screen_lock_message),
                    getString(R.string.set_screen_lock_action),
                    null,
                    null,
                    {
                        val intent = Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD)
                        startActivity(intent)
                        it.finish()
                    },
                    null
                )

                dialog.isCancelable = false
                dialog.show(childFragmentManager, null)
            }
        }
    }

    /**
     * Also called from TimeoutTask on a Timer thread, which is why the back press is posted to the
     * UI thread. That back press reaches the callback registered in onCreate, which logs and
     * finishes the activity.
     */
    private fun handleDismiss() {
        viewModel.refreshWallets()
        if (countdownActive) {
            showCancelDialog()
        } else {
            activity?.runOnUiThread {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Replays the view model's cached walletState. Null state and any status other than SUCCESS or
     * ERROR leave the screen unchanged.
     */
    private fun refreshWalletState() {
        viewModel.walletState?.let { walletState ->
            when (walletState.status) {
                Resource.Status.SUCCESS -> {
                    handleWalletResult(walletState)
                }

                Resource.Status.ERROR -> {
                    showCancelScreen()
                }

                else -> {}
            }
        }
    }

    /**
     * org.json's put with a null value stores no key, so a null analyticsContent or exitPoint
     * sends an event with empty arguments.
     */
    private fun logTokenizationEvent(analyticsContent: String?, exitPoint: String?, event: AnalyticsEvent) {
        val eventArgs = JSONObject()

        if (event == AnalyticsEvent.TokenizationCloseTapScreen) {
            eventArgs.put("Exit Point", exitPoint)
        } else {
            eventArgs.put("Card Vendor", analyticsContent)
        }

        AnalyticsTracker.trackEvent(activity as BaseActivity, eventArgs, event)
    }

    /**
     * Dispatches on welvivikState rather than on status. UPDATED leads to the pending screen,
     * COMPLETE to the result screen, and START re-reads the cached state through
     * refreshWalletState.
     */
    private fun handleWalletResult(walletState: Resource<WalletResult>) {
        when (walletState.welvivikState) {
            Resource.WelvivikState.TRANSACTION_START -> refreshWalletState()
            Resource.WelvivikState.TRANSACTION_UPDATED -> {
                // This check runs before showPendingResult starts the countdown, so the first
                // update is not logged and only later updates count as a tap again.
                if (countdownActive) {
                    logTokenizationEvent(analyticsContent = viewModel.errorMessage.value, null, AnalyticsEvent.TokenizationTapAgain)
                    lastStatus = "Tap Again"
                }
                showPendingResult(walletState)
            }
            Resource.WelvivikState.TRANSACTION_COMPLETE -> {
                showPaymentResult(walletState)
                // Only ERROR and SUCCESS set an exit point; any other status keeps the previous
                // lastStatus.
                when (walletState.status) {
                    Resource.Status.ERROR -> {
                        logTokenizationEvent(
                            analyticsContent = viewModel.errorMessage.value,
                            null,
                            AnalyticsEvent.TokenizationTapTransactionDecline
                        )
                        lastStatus = "Payment Failed"
                    }

                    Resource.Status.SUCCESS -> {
                        lastStatus = "Tap Succeed"
                    }

                    else -> {}
                }
            }
            TransactionStatus.CANCELED -> {
                activity?.let {
                    showGeneralError(it, true)
                }
            }
            else -> {}
        }
    }

    /**
     * Hides the amount group and returns false for a null amount or an empty formatted string;
     * otherwise it shows the formatted amount. No caller here uses the returned value.
     */
    private fun showPaymentAmount(amountNotif: Double?): Boolean {
        amountNotif?.let {
            val formattedAmount = NumberFormatter.formatNumber(it)
            if (formattedAmount.isNullOrEmpty()) {
                view?.findViewById<Group>(R.id.amount_group)?.visibility =
                    View.GONE
                return false
            } else {
                requireView().findViewById<TextView>(R.id.tokenization_pay_amount).text = NumberFormatter.formatNumber(amountNotif)
                view?.findViewById<Group>(R.id.amount_group)?.visibility =
                    View.VISIBLE
                return true
            }
        }

        view?.findViewById<Group>(R.id.amount_group)?.visibility =
            View.GONE

        return false
    }

    /**
     * Falls back to the view model's preferred wallet. If there is none, the card views keep
     * whatever they showed before.
     */
    private fun showCardDetails() {
        val card = viewModel.findPreferredWallet()
        card?.let {
            // Loads the card artwork with corners rounded by 20 pixels.
            Glide.with(requireContext())
                .load(it.design?.getArtwork(requireContext()))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                .into(requireView().findViewById<ImageView>(R.id.card_background))

            val lastDigit = requireView().findViewById<PbTextView>(R.id.card_number)
            lastDigit.text = it.lastDigits

            // The colour string is parsed by Color.parseColor, which throws
            // IllegalArgumentException for a string it cannot read. The same colour tints both the
            // last digits and the NFC icon.
            it.design?.let { design ->
                design.a()?.let { color ->
                    lastDigit.setTextColor(Color.parseColor(color))
                    requireView().findViewById<ImageView>(R.id.tap_nfc_icon).setColorFilter(Color.parseColor(color))
                }
            }
        }
    }

    /**
     * With an empty list it shows the preferred wallet instead, with a null list it changes
     * nothing, and otherwise it uses only the first card. For example, [] falls back to
     * showCardDetails, null draws nothing, and [a, b] shows a.
     */
    private fun showCards(cards: List<fr.welvivik.sdk.card.Card>?) {
        if (cards != null && cards.isEmpty()) {
            showCardDetails()
            return
        }

        cards?.get(0)?.let {
            Glide.with(requireContext())
                .load(it.design?.getArtwork(requireContext()))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                .into(requireView().findViewById<ImageView>(R.id.card_background))

            val lastDigit = requireView().findViewById<PbTextView>(R.id.card_number)
            lastDigit.text = it.lastDigits

            it.design?.let { design ->
                design.a()?.let { color ->
                    lastDigit.setTextColor(Color.parseColor(color))
                    requireView().findViewById<ImageView>(R.id.tap_nfc_icon).setColorFilter(Color.parseColor(color))
                }
            }
        }
    }

    /**
     * Only the first call has any effect; later calls return true without restarting the timer.
     * The flag is set before the duration check, so it stays true even when duration is null and
     * the waiting layout is hidden.
     */
    private fun startAuthCountdown(duration: Int?): Boolean {
        if (countdownActive) return true
        countdownActive = true
        duration?.let {
            // Duration is in seconds with one tick per second. For example, 30 becomes 30000 ms,
            // giving about 30 onTick calls before onFinish.
            countDownTimer = AuthCountdownTimer((it * 1000).toLong(), 1000)
            countDownTimer?.start()
            view?.findViewById<ConstraintLayout>(R.id.waiting_layout)?.visibility =
                View.VISIBLE
            return true
        }

        view?.findViewById<ConstraintLayout>(R.id.waiting_layout)?.visibility =
            View.GONE
        return false
    }

    /**
     * Used on the notification path, where only the amount is known, so the card comes from the
     * preferred wallet.
     */
    private fun showPaymentSuccess(amount: Double) {
        showCardDetails()
        showPaymentAmount(amount)
        view?.findViewById<Group>(R.id.success_group)?.visibility = View.VISIBLE
        view?.findViewById<Group>(R.id.tap_default_group)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tap_to_proceed)?.visibility = View.GONE
        view?.findViewById<LottieAnimationView>(R.id.tap_nfc_animation)?.visibility =
            View.GONE
        view?.findViewById<ConstraintLayout>(R.id.waiting_layout)?.visibility =
            View.GONE

        // Leaves the screen 10 seconds after the result is shown
        timeoutTask = TimeoutTask()
        // Each call creates a new Timer, and the task runs on that timer's background thread.
        Timer().schedule(timeoutTask, 10000L)
    }

    /**
     * Same result layout as showPaymentSuccess, but the cards and amount come from the wallet
     * result.
     */
    private fun showPaymentResult(walletState: Resource<WalletResult>) {
        showCards(walletState.data?.cards)
        showPaymentAmount(walletState.data?.transaction?.amount?.toDouble())
        view?.findViewById<Group>(R.id.success_group)?.visibility = View.VISIBLE
        view?.findViewById<Group>(R.id.tap_default_group)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tap_to_proceed)?.visibility = View.GONE
        view?.findViewById<LottieAnimationView>(R.id.tap_nfc_animation)?.visibility =
            View.GONE
        view?.findViewById<ConstraintLayout>(R.id.waiting_layout)?.visibility =
            View.GONE

        // Auto-dismisses 10 seconds after the result is shown, through TimeoutTask and
        // handleDismiss.
        timeoutTask = TimeoutTask()
        Timer().schedule(timeoutTask, 10000L)
    }

    /**
     * Reached from an ERROR status, from countdown expiry and from confirming the cancel dialog.
     * Clearing countdownActive makes the next dismissal leave without a dialog, and clearing
     * lastStatus stops the close event from being logged.
     */
    private fun showCancelScreen() {
        countDownTimer?.cancel()
        countdownActive = false
        view?.findViewById<Group>(R.id.amount_group)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tap_to_proceed)?.visibility = View.GONE
        view?.findViewById<LottieAnimationView>(R.id.tap_nfc_animation)?.visibility =
            View.GONE
        view?.findViewById<ConstraintLayout>(R.id.waiting_layout)?.visibility =
            View.GONE
        view?.findViewById<Group>(R.id.success_group)?.visibility = View.GONE
        view?.findViewById<Group>(R.id.tap_default_group)?.visibility = View.VISIBLE
        lastStatus = ""
    }

    /**
     * Only the confirm action has a handler, which returns to the default tap screen; the dismiss
     * button just closes the dialog.
     */
    private fun showCancelDialog() {
        MessageDialogFragment.newInstance(
            activity,
            getString(R.string.cancel_payment_title),
            getString(R.string.cancel_payment_message),
            getString(R.string.cancel_payment_confirm),
            getString(R.string.cancel_payment_dismiss),
            null,
            {
                showCancelScreen()
            },
            null
        )
            .show(childFragmentManager, null)
    }

    /**
     * Notification counterpart of showPendingResult. It uses the argument amount and duration and
     * the preferred wallet's card.
     */
    private fun showPaymentPending(amount: Double, duration: Int) {
        showPaymentAmount(amount)
        startAuthCountdown(duration)
        view?.findViewById<Group>(R.id.tap_default_group)?.visibility = View.GONE
        view?.findViewById<Group>(R.id.success_group)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tap_to_proceed)?.visibility = View.VISIBLE
        view?.findViewById<LottieAnimationView>(R.id.tap_nfc_animation)?.visibility =
            View.VISIBLE
        view?.findViewById<TextView>(R.id.tap_to_proceed)?.setText(R.string.tap_to_proceed_message)
        showCardDetails()
    }

    /**
     * The countdown length comes from authenticationDuration, and startAuthCountdown ignores it if
     * a countdown is already running.
     */
    private fun showPendingResult(walletState: Resource<WalletResult>) {
        showPaymentAmount(walletState.data?.transaction?.amount?.toDouble())
        startAuthCountdown(walletState.data?.authenticationDuration)
        view?.findViewById<Group>(R.id.tap_default_group)?.visibility = View.GONE
        view?.findViewById<Group>(R.id.success_group)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tap_to_proceed)?.visibility = View.VISIBLE
        view?.findViewById<LottieAnimationView>(R.id.tap_nfc_animation)?.visibility =
            View.VISIBLE
        view?.findViewById<TextView>(R.id.tap_to_proceed)?.setText(R.string.tap_to_proceed_message)
        showCards(walletState.data?.cards)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bundle.getInt and getDouble return 0 and 0.0 for missing keys, so these values are null
        // only when there are no arguments at all.
        val duration = arguments?.getInt("Payment Duration")
        val amount = arguments?.getDouble("Payment Amount")

        // Notification launches trust the status stored in the arguments; other launches replay
        // the cached wallet state.
        if (arguments?.getBoolean("tokenization_notification") == true) {
            val status = arguments?.getSerializable("Payment Status")
            when (status) {
                Resource.Status.SUCCESS -> {
                    amount?.let {
                        showPaymentSuccess(it)
                        lastStatus = "Tap Succeed"
                    }
                }
                Resource.Status.ERROR -> {
                    showCancelScreen()
                    logTokenizationEvent(analyticsContent = viewModel.errorMessage.value, null, AnalyticsEvent.TokenizationTapTransactionDecline)
                    lastStatus = "Payment Failed"
                }
                Resource.Status.LOADING -> {
                    // countdownActive is normally still false this early, so this logs only if a
                    // countdown is already running on this instance.
                    if (countdownActive) {
                        logTokenizationEvent(analyticsContent = viewModel.errorMessage.value, null, AnalyticsEvent.TokenizationTapAgain)
                        lastStatus = "Tap Again"
                    }

                    amount?.let {
                        duration?.let {
                            showPaymentPending(amount, duration)
                        }
                    }
                }
                else -> {}
            }
        } else {
            refreshWalletState()
        }

        // The cached transaction result is applied after either path above, so it can replace the
        // screen they set up.
        viewModel.transactionResult?.let {
            if (it.status == Resource.Status.SUCCESS) {
                handleWalletResult(it)
            } else if (it.status == Resource.Status.ERROR) {
                showCancelScreen()
            }
        }

        // Scoped to the view lifecycle. LiveData also delivers its current value once the owner
        // starts, so an existing result can be handled again here.
        viewModel.walletResult.observe(
            this.viewLifecycleOwner,
            object : Observer<Resource<WalletResult>> {
                override fun onChanged(walletState: Resource<WalletResult>) {
                    when (walletState.status) {
                        Resource.Status.SUCCESS -> {
                            handleWalletResult(walletState)
                        }

                        Resource.Status.ERROR -> {
                            showCancelScreen()
                        }

                        else -> {}
                    }
                }
            }
        )

        // Any non-empty error message is logged as a pay-at-the-store event, with the message sent
        // as the card vendor.
        viewModel.errorMessage.observe(
            this.viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(t: String) {
                    if (t.isNotEmpty()) {
                        logTokenizationEvent(analyticsContent = t, null, AnalyticsEvent.TokenizationPayAtTheStore)
                    }
                }
            }
        )

        // Called on every activity creation, using the default card from the wallet management
        // singleton.
        viewModel.fetchIssuerName(requireContext(), WelvivikWalletManagement.INSTANCE.getDefaultCard())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this fragment shares the view model instance with the
        // activity and anything else using that scope.
        viewModel = ViewModelProvider(requireActivity()).get(WalletViewModel::class.java)
        viewModel.initCreation()

        activity?.let { activity ->
            activity.onBackPressedDispatcher?.addCallback(
                object : OnBackPressedCallback(true) {
                    // Logs the close event only when a result or tap-again has been recorded,
                    // refreshes the wallets, and finishes the whole activity rather than popping
                    // this fragment.
                    override fun handleOnBackPressed() {
                        if (lastStatus.isNotEmpty()) {
                            logTokenizationEvent(analyticsContent = null, lastStatus, AnalyticsEvent.TokenizationCloseTapScreen)
                        }
                        viewModel.refreshWallets()
                        this@TapPaymentFragment.activity?.finish()
                    }
                }
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_tap_screen, container, false)
    }

    /**
     * Cancelling the countdown and the timeout task stops either one from touching the UI or
     * dismissing the screen after destruction. The payment notification is also removed.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        timeoutTask?.cancel()
        context?.let {
            NotificationHelper2.cancelNotification(it)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close icon goes through handleDismiss, so it asks for confirmation while a countdown
        // runs.
        requireView().findViewById<ImageView>(R.id.dismiss_tap_screen)?.setOnClickListener {
            handleDismiss()
        }
        // Runs on every view creation, so the screen-lock prompt reappears until the device is
        // secured.
        showSetPasswordDialog()
    }

    /**
     * An inner class, so its callbacks reach the fragment's views and showCancelScreen. Expiry
     * resets the screen as if the payment had been cancelled.
     */
    inner class AuthCountdownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            showCancelScreen()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 29400 ms remaining shows as 29. The view and context
            // lookups are null-safe because the timer may tick after the view is gone.
            view?.findViewById<TextView>(R.id.waiting_end_text)?.text =
                context?.resources?.getString(
                    R.string.waiting_end_countdown
                )?.let {
                    ContextExt.StringUtils.replaceTagX(
                        it,
                        (millisUntilFinished / 1000).toString()
                    )
                }
        }
    }

    /**
     * Runs on a java.util.Timer thread, not the main thread. handleDismiss handles this by posting
     * the back press through runOnUiThread.
     */
    inner class TimeoutTask : TimerTask() {
        override fun run() {
            handleDismiss()
        }
    }
}
