/*
 * Drives the one-time-code step of card tokenization: the user types a six-digit SMS code on an
 * in-screen numeric keyboard, or a non-empty statusText from the shared WalletViewModel fills the
 * display. The code is then submitted through that view model. Outcomes arrive through
 * WelvivikWalletManagement's resultLiveData: a SEND_SMS success moves on to the provisioning wait
 * screen, and a SEND_SMS error opens a dialog whose action depends on the error kind.
 * PinCodeBuffer holds the typed digits, and the SmsCodeView and the keyboard's action button are
 * redrawn from it after each key. Leaving through the close button, an expired code or spent
 * attempts first deletes the default wallet card and records deletion events.
 */
package com.welbebex.core.ui.fragments.tokenization

import timber.log.Timber

import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.welbebex.core.R
import com.welbebex.core.analytics.AnalyticsEvent
import com.welbebex.core.analytics.AnalyticsTracker
import com.welbebex.core.welvivik.WelvivikWalletManagement
import com.welbebex.core.home.nav.FragmentTag
import com.welbebex.core.ui.validation.WalletViewModel
import com.welbebex.core.types.EventStatus
import com.welbebex.core.types.WalletInfo
import com.welbebex.core.types.WalletResult
import com.welbebex.core.ui.activities.TokenizationActivity
import com.welbebex.core.ui.authentication.pincode.PinCodeBuffer
import com.welbebex.core.ui.authentication.pincode.SmsCodeView
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.dialogs.MessageDialogFragment
import com.welbebex.core.ui.transactions.NumericKeyboardBottomSheetView
import com.welbebex.core.utils.Resource
import com.welbebex.core.utils.dialog.DialogFactory
import com.welbebex.core.utils.dimens.AccessibilityUtils
import com.welbebex.core.utils.dimens.StringUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.gms.auth.api.phone.SmsRetriever
import org.json.JSONObject

/**
 * Implements View.OnClickListener itself, so one onClick handles every keypad key, the action
 * area, send-again, back and close by comparing the clicked view's identity.
 */
class TokenizationSmsFragment : BaseTokenizationFragment(),
    View.OnClickListener {

    /**
     * Taken from the activity's ViewModelProvider in onActivityCreated, so it is shared with other
     * fragments of the same activity. Because it is lateinit, any use before that call throws.
     */
    private lateinit var viewModel: WalletViewModel

    /**
     * Holds the typed code and is created with capacity 6 to match the SmsCodeView pinLength. It
     * is null until onActivityCreated, so the safe calls on it do nothing before then.
     */
    private var pinCodeHandler: PinCodeBuffer? = null
    /**
     * Progress dialog shown while the SEND_SMS result is LOADING and dismissed on SUCCESS or
     * ERROR. The local val named dialog in showSmsError shadows this field and is not stored in
     * it.
     */
    private var dialog: Dialog? = null

    /**
     * Records an initiation event for the default wallet. It then calls activate on the wallet
     * with a DeleteListener, which records success or failure against the same id. Nothing happens
     * when there is no default wallet.
     */
    private fun deleteCard() {
        val card = viewModel.findDefaultWallet()
        if (card != null) {
            card
                .id?.let { recordCardDeleted(EventStatus.initiallize, null, it) }
        }
        if (card != null) {
            // Exceptions from requireContext, thrown when the fragment is detached, or from
            // activate are logged and swallowed, so exitFlow and finishFlow still go on to leave
            // the screen.
            try {
                val context = requireContext()
                card.activate(context, DeleteListener(card.id))
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
    }

    /**
     * Used by the close button and by the expired-code dialog. It deletes the card, then returns
     * to the wallet only when the host is a TokenizationActivity; with any other host, nothing
     * follows the deletion.
     */
    private fun exitFlow() {
        deleteCard()
        (activity as? TokenizationActivity)?.exitToWallet()
    }

    /**
     * Used once the last attempt is spent. It deletes the card and closes the whole host activity
     * instead of returning to the wallet screen.
     */
    private fun finishFlow() {
        deleteCard()
        activity?.finish()
    }

    /**
     * Replaces this screen with the provisioning wait screen, under the TOKENIZATION_PROGRESS tag,
     * through the base class's replaceFragment.
     */
    private fun showProgressDialog() {
        replaceFragment(
            ProvisioningWaitFragment.create(),
            false,
            FragmentTag.TOKENIZATION_PROGRESS
        )
    }

    /**
     * Sends the buffered digits, or an empty string if the buffer does not exist yet. Fullness is
     * not checked here; the keyboard's action button is enabled only once the buffer is full, by
     * updateKeyboardState.
     */
    private fun submitSmsCode() {
        viewModel.submitCode(pinCodeHandler?.pin ?: "")
        // The cast throws if the host activity is not a BaseActivity.
        AnalyticsTracker.track(activity as BaseActivity, AnalyticsEvent.TokenizationEnterOTP)
    }

    /**
     * Only the display is updated here; pinCodeHandler is left as it was.
     */
    private fun fillSmsCode(code: String) {
        (view?.findViewById<View>(R.id.tokenization_sms_pincode) as SmsCodeView?)?.setEnteredPin(code)
    }

    /**
     * Must run after the view exists, because each lookup uses view!!. Digits 0 to 9 and delete
     * are later told apart in onClick by their tags.
     */
    private fun setupClickListeners() {
        view!!.findViewById<View>(R.id.key_0)
            .setOnClickListener(this)
        view!!.findViewById<View>(R.id.key_1)
            .setOnClickListener(this)
        view!!.findViewById<View>(R.id.key_2)
            .setOnClickListener(this)
        view!!.findViewById<View>(R.id.key_3)
            .setOnClickListener(this)
        view!!.findViewById<View>(R.id.key_4)
            .setOnClickListener(this)
        view!!.findViewById<View>(R.id.key_5)
            .setOnClickListener(this)
        view!!.findViewById<View>(R.id.key_6)
            .setOnClickListener(this)
        view!!.findViewById<View>(R.id.key_7)
            .setOnClickListener(this)
        view!!.findViewById<View>(R.id.key_8)
            .setOnClickListener(this)
        view!!.findViewById<View>(R.id.key_9)
            .setOnClickListener(this)
        view!!.findViewById<View>(R.id.key_delete)
            .setOnClickListener(this)
        view!!.findViewById<View>(R.id.keyboard_action_layout)
            .setOnClickListener(this)
        // The keypad's own done key is hidden, so submission goes through keyboard_action_layout.
        view!!.findViewById<ImageView>(R.id.key_done).visibility = View.INVISIBLE
    }

    /**
     * Picks the dialog text, whether the dialog can be dismissed, and its button action from the
     * error kind, then reports a refused activation and shows the dialog. For example,
     * ExpiredActivationCode gives the timeout text, a dialog that cannot be cancelled, and
     * exitFlow on the button.
     */
    private fun showSmsError(error: fr.welvivik.sdk.WelvivikError?) {
        Timber.i("User enter wrong sms code but didn't use all his attempts")
        // These defaults apply to unknown kinds and to a null error: a cancelable dialog with the
        // attempts text, whose button keeps the user on this screen.
        var cancelable = false
        var actionText: String = getString(R.string.tokenization_otp_attempts_text)
        val onAction: () -> Unit
        when (error?.kind) {
            // A wrong code with attempts left: the button clears the buffer so the user can type
            // the code again.
            fr.welvivik.sdk.ErrorCode.InvalidActivationCode -> {
                cancelable = true
                actionText = getString(R.string.tokenization_otp_attempts_text)
                onAction = this::stayOnScreen
            }
            fr.welvivik.sdk.ErrorCode.ExpiredActivationCode -> {
                onAction = this::exitFlow
                actionText = getString(R.string.tokenization_otp_timeout_text)
            }
            // The card is marked ActivationRefused in the shared card list before the dialog
            // opens, and the button then finishes the activity.
            fr.welvivik.sdk.ErrorCode.MAX_ATTEMPTS_KIND -> {
                onAction = this::finishFlow
                actionText = getString(R.string.tokenization_otp_no_attempts_text)
                markCardRefused()
            }
            else -> {
                onAction = this::stayOnScreen
                cancelable = true
            }
        }
        // Reported for every error kind, with the selected wallet's id, which may be null.
        WelvivikWalletManagement.INSTANCE.sendActivationEvent(
            EventStatus.refused,
            error?.message,
            viewModel.selectedWallet?.id
        )
        (view?.findViewById<View>(R.id.tokenization_sms_pincode) as SmsCodeView?)?.setEnteredPin(pinCodeHandler?.pin)
        // Without an attached activity no dialog is shown, although the refused event above has
        // already been sent.
        val fragmentManager = activity?.supportFragmentManager
        fragmentManager?.let {
            val dialog = MessageDialogFragment.createDialog(
                activity,
                getString(R.string.tokenization_error_title),
                actionText, getString(R.string.tokenization_error_button),
                null, null, onAction, null
            )
            // Only InvalidActivationCode and the fallback case let the user dismiss the dialog
            // without pressing its button.
            dialog.isCancelable = cancelable
            dialog.show(it, null)
        }
    }

    /**
     * Empties the buffer, redraws the empty code and turns the action button off, so the user can
     * enter the code again.
     */
    private fun stayOnScreen() {
        pinCodeHandler?.clear()
        (view?.findViewById<View>(R.id.tokenization_sms_pincode) as SmsCodeView?)?.setEnteredPin(pinCodeHandler?.pin)
        updateKeyboardState()
    }

    /**
     * Changes only the cached status in WalletInfo.single, for cards whose cardId equals the
     * selected wallet id. With no cards list or no match, nothing changes.
     */
    private fun markCardRefused() {
        val walletId: String? = viewModel.selectedWallet?.id
        WalletInfo.single.cards?.let { cards ->
            cards.forEach { card ->
                if (walletId == card.cardId) {
                    card.cardStatus = fr.welvivik.sdk.card.CardStatus.ActivationRefused.name
                }
            }
        }
    }

    /**
     * Keeps the keyboard's action button in step with the buffer. It is animated in and enabled
     * when all six digits are present, and hidden and disabled otherwise.
     */
    private fun updateKeyboardState() {
        if (pinCodeHandler?.isFull == true) {
            view?.findViewById<NumericKeyboardBottomSheetView>(R.id.tokenization_sms_keyboard)
                ?.animateActionButton(true)
            view?.findViewById<NumericKeyboardBottomSheetView>(R.id.tokenization_sms_keyboard)
                ?.isActionButtonEnabled = true
            // With touch exploration on, the button gets a spoken label made of the accessibility
            // prefix, a space and the button's text. Accessibility focus then moves to the button
            // after a 6000 ms delay.
            if (AccessibilityUtils.isTouchExplorationActive(activity)) {
                val contentDescription =
                    getString(R.string.accessibility_button) + " " + view?.findViewById<NumericKeyboardBottomSheetView>(
                        R.id.tokenization_sms_keyboard
                    )
                        ?.actionButtonText
                view?.findViewById<NumericKeyboardBottomSheetView>(R.id.tokenization_sms_keyboard)
                    ?.getButton()
                    ?.contentDescription = contentDescription
                // Move accessibility focus to the action button once the code is complete
                Handler().postDelayed({
                    // The button is looked up again inside the delayed task, since the view may be
                    // gone when the task runs.
                    if (view?.findViewById<NumericKeyboardBottomSheetView>(R.id.tokenization_sms_keyboard)
                            ?.getButton() != null
                    ) {
                        view?.findViewById<NumericKeyboardBottomSheetView>(R.id.tokenization_sms_keyboard)
                            ?.getButton()
                            ?.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                    }
                }, 6000L)
            }
        } else {
            // Any state other than full, including a null buffer, hides the done indicator and
            // disables the action button.
            view?.findViewById<NumericKeyboardBottomSheetView>(R.id.tokenization_sms_keyboard)
                ?.setShowDone(false)
            view?.findViewById<NumericKeyboardBottomSheetView>(R.id.tokenization_sms_keyboard)
                ?.animateActionButton(false)
            view?.findViewById<NumericKeyboardBottomSheetView>(R.id.tokenization_sms_keyboard)
                ?.isActionButtonEnabled = false
        }
    }

    /**
     * All view setup happens here rather than in onCreateView, so each view!! lookup relies on the
     * layout having been inflated first.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(
            WalletViewModel::class.java
        )
        // Called before any observer is registered in this method.
        viewModel.initCreation()
        (view!!.findViewById<View>(R.id.tokenization_sms_pincode) as SmsCodeView).pinLength = 6
        (view!!.findViewById<View>(R.id.tokenization_sms_pincode) as SmsCodeView).setCharViewColor(
            resources.getColor(
                R.color.sms_code_char_color
            )
        )
        (view!!.findViewById<View>(R.id.tokenization_sms_pincode) as SmsCodeView).setCharViewWidth(
            resources.getDimensionPixelSize(
                R.dimen.sms_code_char_width
            )
        )
        (view!!.findViewById<View>(R.id.tokenization_sms_pincode) as SmsCodeView).setCharViewFont(R.font.sms_code_font)
        // Capacity 6 matches the pinLength set above; change the two together.
        pinCodeHandler = PinCodeBuffer(6)
        view!!.findViewById<NumericKeyboardBottomSheetView>(R.id.tokenization_sms_keyboard)
            .setActionButtonContent(
                0,
                R.string.tokenization_otp_button
            )
        view!!.findViewById<NumericKeyboardBottomSheetView>(R.id.tokenization_sms_keyboard)
            .setShowDone(false)
        // The callback passed here ignores every bottom sheet event.
        view!!.findViewById<NumericKeyboardBottomSheetView>(R.id.tokenization_sms_keyboard)
            .initBottomSheet(activity, true, false, TokenizationSmsSheetCallback())
        view!!.findViewById<NumericKeyboardBottomSheetView>(R.id.tokenization_sms_keyboard)
            .isHidable = false
        view!!.findViewById<Button>(R.id.tokenization_sms_send_again_btn)
            .setPaintFlags(view!!.findViewById<Button>(R.id.tokenization_sms_send_again_btn).paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        view!!.findViewById<View>(R.id.tokenization_sms_send_again_btn)
            .setOnClickListener(this)
        // This flag is also passed to makeClickableLinks, and it decides below whether
        // LinkMovementMethod is installed. It is false when there is no context.
        val isAccessibilityServiceEnabled =
            context?.let { AccessibilityUtils.isTouchExplorationActive(it) } ?: false
        view!!.findViewById<TextView>(R.id.tokenization_sms_footer_tv).text =
            StringUtils.makeClickableLinks(
                activity as AppCompatActivity,
                getString(R.string.tokenization_otp_footer),
                getString(R.string.cal_phone_number),
                getString(R.string.max_phone_number),
                isAccessibilityServiceEnabled
            )
        if (!isAccessibilityServiceEnabled) {
            view!!.findViewById<TextView>(R.id.tokenization_sms_footer_tv).movementMethod =
                LinkMovementMethod.getInstance()
        }
        setupClickListeners()
        val description =
            getString(R.string.tokenization_otp_title)
        val layView = view!!.findViewById<SmsCodeView>(R.id.tokenization_sms_pincode)
        layView.contentDescription = description
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed.
        // States other than the three handled, and statuses that are not listed, are ignored.
        WelvivikWalletManagement.INSTANCE.resultLiveData.observe(
            viewLifecycleOwner,
            object : Observer<Resource<WalletResult>> {
                override fun onChanged(listener: Resource<WalletResult>) {
                    // A PROVISIONING_REQUIRED error shows the base class's general error, and a
                    // WALLET_CONNECTION error calls connectWallet. Either needs an attached
                    // activity.
                    if (listener.welvivikState == Resource.WelvivikState.PROVISIONING_REQUIRED) {
                        when (listener.status) {
                            Resource.Status.ERROR -> activity?.let {
                                showGeneralError(
                                    it,
                                    true
                                )
                            }
                        }
                    } else if (listener.welvivikState == Resource.WelvivikState.WALLET_CONNECTION) {
                        when (listener.status) {
                            Resource.Status.ERROR -> activity?.let {
                                connectWallet(it)
                            }
                        }
                    } else if (listener.welvivikState == Resource.WelvivikState.SEND_SMS) {
                        // Each SEND_SMS success or error first dismisses any progress dialog left
                        // from an earlier LOADING.
                        when (listener.status) {
                            Resource.Status.SUCCESS -> {
                                dialog?.dismiss()
                                Timber.i("sms code sent and approve by antelope. can now continue to next step.")
                                showProgressDialog()
                            }

                            Resource.Status.ERROR -> {
                                dialog?.dismiss()
                                Timber.i("sms code failed - handle: num of attempts, time expiration, connection problems")
                                showSmsError(listener.welvivikError)
                            }

                            // Stores the dialog so that the later SUCCESS or ERROR can dismiss it.
                            Resource.Status.LOADING -> {
                                activity?.let { dialog = DialogFactory.showProgressDialog(it) }
                            }
                        }
                    }
                }
            })
        // A non-empty value fills the code display; an empty one calls onSmsCodeCleared.
        viewModel.statusText.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(code: String) {
                if (code.isNotEmpty()) {
                    fillSmsCode(code)
                } else {
                    onSmsCodeCleared()
                }
            }
        })
        view!!.findViewById<View>(R.id.tokenization_sms_back_iv)
            .setOnClickListener(this)
        view!!.findViewById<View>(R.id.tokenization_sms_close_iv)
            .setOnClickListener(this)
    }

    /**
     * Each candidate view is looked up again and compared by identity; a view that matches none of
     * them is ignored.
     */
    override fun onClick(view: View?) {
        if (view === this.view?.findViewById<View>(R.id.key_0)
            || view === this.view?.findViewById<View>(R.id.key_1)
            || view === this.view?.findViewById<View>(R.id.key_2)
            || view === this.view?.findViewById<View>(R.id.key_3)
            || view === this.view?.findViewById<View>(R.id.key_4)
            || view === this.view?.findViewById<View>(R.id.key_5)
            || view === this.view?.findViewById<View>(R.id.key_6)
            || view === this.view?.findViewById<View>(R.id.key_7)
            || view === this.view?.findViewById<View>(R.id.key_8)
            || view === this.view?.findViewById<View>(R.id.key_9)
            || view === this.view?.findViewById<View>(R.id.key_delete)
        ) {
            // The key's tag decides the action: a numeric tag is appended as a digit, while text
            // tags fall through to the catch block.
            val `val` = view?.tag.toString()
            try {
                // For example, tag "7" adds the digit 7. Tag "del" makes toInt throw
                // NumberFormatException, so the catch block removes the last digit instead.
                pinCodeHandler?.addDigit(`val`.toInt())
            } catch (ignored: NumberFormatException) {
                when (`val`) {
                    "del" -> pinCodeHandler?.removeLastDigit()
                    "done" -> submitSmsCode()
                }
            } finally {
                (this.view?.findViewById<View>(R.id.tokenization_sms_pincode) as SmsCodeView?)?.setEnteredPin(
                    pinCodeHandler?.pin
                )
                // After every key the display is refreshed, and the first four digit labels are
                // announced after the entered-code prefix. A null list or a null label becomes an
                // empty string.
                val labels = pinCodeHandler?.digitLabels
                val cd0 = labels?.get(0) ?: ""
                val cd1 = labels?.get(1) ?: ""
                val cd2 = labels?.get(2) ?: ""
                val cd3 = labels?.get(3) ?: ""
                val accessibiltyMsg =
                    "${getString(R.string.entered_code_accessibility)}. $cd0 $cd1 $cd2 $cd3"
                (this.view?.findViewById<View>(R.id.tokenization_sms_pincode) as SmsCodeView?)?.announceForAccessibility(
                    accessibiltyMsg
                )
            }
            // Runs after every digit or delete, so the action button follows the buffer's
            // fullness.
            updateKeyboardState()
        } else if (view === this.view?.findViewById<View>(R.id.keyboard_action_layout)) {
            submitSmsCode()
        } else if (view === this.view?.findViewById<View>(R.id.tokenization_sms_send_again_btn)) {
            // Send again clears the typed code and turns the action button off. It then calls
            // clearWallets on the view model and records the click with its OTP method property.
            pinCodeHandler?.clear()
            (this.view?.findViewById<View>(R.id.tokenization_sms_pincode) as SmsCodeView?)?.setEnteredPin(pinCodeHandler?.pin)
            updateKeyboardState()
            viewModel.clearWallets()
            val properties = JSONObject()
            properties.put("OTP Method", "CTA SMS OTP")
            AnalyticsTracker.trackEvent(activity as BaseActivity, properties, AnalyticsEvent.TokenizationClickOnSendAgainSMS)
        } else if (view === this.view?.findViewById<View>(R.id.tokenization_sms_back_iv)) {
            val properties = JSONObject()
            properties.put("Exit Point", "OTP Screen")
            AnalyticsTracker.trackEvent(activity as BaseActivity, properties, AnalyticsEvent.TokenizationExitFlow)
            // Back pops one entry from the activity's back stack without deleting the card, unlike
            // the close button.
            activity?.supportFragmentManager?.popBackStack()
        } else if (view === this.view?.findViewById<View>(R.id.tokenization_sms_close_iv)) {
            exitFlow()
        }
    }

    /**
     * The retriever is started on every view creation, before the layout is inflated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Listens for the code's SMS for five minutes; SMSReceiver hands it to CardEventHub.
        SmsRetriever.getClient(requireContext()).startSmsRetriever()
        return inflater.inflate(R.layout.fragment_tokenization_sms, container, false)
    }

    /**
     * Clears the keyboard's callbacks, if the view still exists, before the base class teardown.
     */
    override fun onDestroy() {
        view?.findViewById<NumericKeyboardBottomSheetView>(R.id.tokenization_sms_keyboard)
            ?.clearCallbacks()
        super.onDestroy()
    }

    /**
     * Has no body, so an empty statusText changes nothing on screen.
     */
    private fun onSmsCodeCleared() {}

    /**
     * Passed to initBottomSheet. Both methods are empty, so sliding and state changes of the sheet
     * have no effect here.
     */
    class TokenizationSmsSheetCallback :
        BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {}
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /**
     * Inner, so it can call recordCardDeleted on this fragment. The id given at creation tags both
     * outcome events.
     */
    inner class DeleteListener(private val id: String) :
        fr.welvivik.sdk.WelvivikListener {
        /**
         * The start of the operation is recorded as a success.
         */
        override fun onStarted() {
            recordCardDeleted(EventStatus.success, null, id)
        }

        override fun onFailed(error: fr.welvivik.sdk.WelvivikError?) {
            recordCardDeleted(EventStatus.failure, error?.message, id)
        }
    }

    companion object {
        /**
         * Takes no arguments; the fragment gets its data from the activity-scoped view model and
         * the shared wallet singletons.
         */
        fun newInstance(): TokenizationSmsFragment {
            return TokenizationSmsFragment()
        }
    }
}
