/*
 * Runs the SMS code step of login: the user types the code on an on-screen keypad into
 * regData.pinCode, and submitting sends it through SmsLoginFlow step 2. A validated code leads to
 * step 3 login for an existing user, or to the registration provider screen for a new one. A
 * countdown driven by one handler Runnable decides when the resend button may appear, and its
 * value survives recreation through the saved state. PinEntry change callbacks (onChanged) keep
 * the continue and resend buttons in step with the typed code; they are registered in onResume and
 * removed in onPause. requestStep3 runs on the SmsLoginFlow that step 2 created, so it has no
 * effect unless a step 2 request came first.
 */
package com.welbebex.core.ui.authentication.login

import android.content.Intent
import android.os.Bundle
import android.telephony.SmsMessage
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.welbebex.core.R
import com.welbebex.core.WelbeBexKit
import com.welbebex.core.LayoutIds
import com.welbebex.core.StringIds2
import com.welbebex.core.ViewIds
import com.welbebex.core.analytics.AnalyticsEvent
import com.welbebex.core.analytics.AnalyticsTracker
import com.welbebex.core.analytics.events.AppsFlyerTracker
import com.welbebex.core.analytics.events.TrackingEvent
import com.welbebex.core.analytics2.MixpanelPropertiesProvider
import com.welbebex.core.analytics2.MixpanelTracker
import com.welbebex.core.ui.view.ViewFader
import com.welbebex.core.exception.exceptions.PinEncryptionException
import com.welbebex.core.integrity.SignatureErrorReporter
import com.welbebex.core.logging.ErrorLogger
import com.welbebex.core.network.api2.routes.login.LoginResultAlt
import com.welbebex.core.network.api2.routes.login.PhoneValidationResult
import com.welbebex.core.network.common.response.base.PayBoxResponse
import com.welbebex.core.network.common.response.base.PbMessage
import com.welbebex.core.receivers.SMSReceiver
import com.welbebex.core.session.SessionManager
import com.welbebex.core.ui.authentication.login.register.RegProviderActivity
import com.welbebex.core.ui.views.PbButton
import com.welbebex.core.ui.views.PbTextView
import com.welbebex.core.utils.android.permissions.PermissionHelper
import com.welbebex.core.utils.crypto.PinErrorHandler
import com.welbebex.core.utils.dialog.ErrorDialog
import com.welbebex.core.utils.ext.actions.SupportContactHelper
import com.welbebex.core.utils.dimens.StringUtils
import com.welbebex.core.utils.gson.GsonProvider
import com.welbebex.core.utils.misc.AccessibilityAnnouncer
import com.welbebex.core.utils.root.RootState
import com.welbebex.core.utils.root.attestation.AttestationUtils
import com.welbebex.core.utils.misc2.KitStatus
import com.welbebex.core.utils.limits.LimitsRepository
import java.security.SignatureException
import org.json.JSONObject
import org.michaelevans.aftermath.OnActivityResult
import com.segunfamisa.icicle.IIcicleDelegate

class LoginSmsActivity : BaseRegActivity(), PinEntry.PinListener, View.OnClickListener, MixpanelPropertiesProvider {

    //region FIELDS
    private var counter = 0
    /**
     * True while a verification or login request is in flight; onKeyPadClick ignores every key
     * while it is set.
     */
    private var isLoading = false
    /**
     * Mirrors the resumed state so tickCounter stops rescheduling itself once onPause has run.
     */
    private var isResumed = false
    private var resendButtonEffect: ViewFader? = null
    private var continueButtonEffect: ViewFader? = null
    private var attemptsBadgeEffect: ViewFader? = null
    /**
     * Replaced by a new flow on each submit in requestPinVerification; requestLogin calls step 3
     * on this same instance through a safe call, so nothing is requested while it is null.
     */
    private var verifyCall: SmsLoginFlow? = null
    /**
     * uid and balance are filled on step 3 success just before the LoggedIn event is tracked, so
     * getPropertiesFor can read them for that event.
     */
    private var uid: String? = null
    private var balance: Double? = null
    @JvmField
    var quickRegActive = false
    /**
     * Indexed by digit value: slot n holds the keypad key for digit n, as filled in
     * bindKeypadViews.
     */
    private val pinDigitViews = arrayOfNulls<TextView>(10)
    /**
     * Set to false when step 2 starts and back to true by most of its outcomes; it is saved and
     * restored by the Icicle delegate below.
     */
    @JvmField
    var apiFinished = false
    private val smsListener: SMSReceiver.SmsListener = SmsIgnoringListener
    //endregion

    // View accessors for the layout's views
    private val pinCodeTv: PbTextView get() = findViewById<PbTextView>(ViewIds.loginSmsPinCodeTv)!!
    private val counterTv: PbTextView get() = findViewById<PbTextView>(ViewIds.loginSmsCounterTv)!!
    private val timerLl: LinearLayout get() = findViewById<LinearLayout>(ViewIds.loginSmsTimerLl)!!
    private val progressBar: ProgressBar get() = findViewById<ProgressBar>(ViewIds.loginSmsProgressBarPb)!!
    private val attemptsBadgeCountTv: TextView get() = findViewById<TextView>(ViewIds.attemptsBadgeCountTv)!!
    /**
     * These two accessors are nullable, unlike the ones above, so setLoading checks continueBtn
     * before it touches the other views.
     */
    private val continueBtn: PbButton? get() = findViewById(ViewIds.loginSmsContinueBtn)
    private val resendBtn: PbButton? get() = findViewById(ViewIds.loginSmsResendBtn)

    private class PermissionCallbacks : PermissionHelper.PermissionCallback {

        override fun onAllowed() { return }

        override fun onDenied() { return }
    }

    /**
     * A single Runnable instance, so onPause can remove the pending post by reference.
     */
    private val counterTick = Runnable {
        tickCounter()
    }

    /**
     * Counts down one step per call. Above zero it decrements, shows the new value and posts the
     * next tick only while resumed. At exactly zero it hides the timer row and re-evaluates the
     * resend button. Example: at counter 1 the value becomes 0, "0" is shown and one more tick is
     * posted, which then takes the zero branch.
     */
    private fun tickCounter() {
        if (counter > 0) {
            counter--
            counterTv.text = counter.toString()
            if (isResumed) scheduleTick()
        } else if (counter == 0) {
            onTimerFinished()
        }
    }

    /**
     * Posts the next tick one second later on the shared handler.
     */
    private fun scheduleTick() {
        mHandler.postDelayed(counterTick, 1000)
    }

    private fun onTimerFinished() {
        timerLl.visibility = View.GONE
        updateResendButton()
    }


    private object SmsIgnoringListener : SMSReceiver.SmsListener {
        override fun onSmsReceived(sms: SmsMessage) {
            // do nothing
        }
    }

    /**
     * Mirrors registerSmsListener: both act only when the companion flag read from resources in
     * onCreated is set.
     */
    private fun unregisterSmsListener() {
        if (smsReceiverEnabled) {
            SMSReceiver.removeListener(smsListener)
        }
    }

    /**
     * The isLoading flag is always updated. The continue button, progress bar and PIN text are
     * changed only when the layout has a continue button. While loading, the progress bar takes
     * the PIN text's place.
     */
    fun setLoading(isLoading: Boolean) {
        val isEnabled = !isLoading
        this.isLoading = isLoading

        if (continueBtn != null) {
            continueBtn!!.isEnabled = isEnabled
            progressBar.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
            pinCodeTv.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * PinListener callback for changes to regData.pinCode. A complete code fades in the continue
     * button and an incomplete one hides it. The resend button is re-evaluated every time. Then
     * the content description is rebuilt as the code followed by " - " and the label, and the code
     * is announced for accessibility.
     */
    override fun onChanged() {
        val threeLines = regData.pinCode
        if (threeLines.isComplete) {
            updateContinueButton()
        } else {
            resetContinueButton()
        }
        updateResendButton()

        if (threeLines.isEmpty) {
            pinCodeTv.contentDescription = getString(StringIds2.pinCodeDescription)
        } else {
            pinCodeTv.contentDescription = regData.pinCode.toString() + " - " + getString(StringIds2.pinCodeDescription)
        }

        AccessibilityAnnouncer.sendEvent(mApp, pinCodeTv::class.java.name, threeLines.toString())
    }

    // region Navigation
    private fun submitPin() {
        // Rooted devices get a dialog and no request is sent.
        if (RootState.isRootDetected()) {
            AttestationUtils.showRootedDialog(mApp, this)
            return
        }
        val pinCode = regData.pinCode
        // An incomplete code shows an error dialog instead. Encryption and signature failures
        // thrown while building the request are reported here and not propagated.
        if (pinCode.isComplete) {
            AnalyticsTracker.track(this, AnalyticsEvent.RegisterPinTyped)
            try {
                requestPinVerification()
            } catch (exception: PinEncryptionException) {
                PinErrorHandler.showPinError(exception, this)
            } catch(signatureEx: SignatureException) {
                SignatureErrorReporter.reportSignatureError(signatureEx, this)
            }
        } else {
            ErrorDialog.showErrorDialog(this, StringIds2.invalidPinMessage)
        }
    }

    /**
     * Returns true whenever the response carries a message. A positive attempts count shows a
     * dialog made of the prefix, a newline, the count and the suffix, and the badge shows the
     * count; for example, 2 shows "2" on the badge. A zero or missing count shows a generic dialog
     * whose action closes the screen with result 8. With no message it returns false.
     */
    fun showAttemptsError(response: PayBoxResponse<*>): Boolean {
        val message: PbMessage? = response.message
        if (message != null) {
            val attempts = message.attempts
            if (attempts != null && attempts > 0) {
                val attemptMessage = this.getString(StringIds2.attemptsErrorPrefix) +
                        "\n" + attempts + " " + this.getString(StringIds2.attemptsErrorSuffix)
                ErrorDialog.showErrorDialog(this, getString(StringIds2.attemptsErrorTitle), attemptMessage, 0)
                attemptsBadgeCountTv.text = attempts.toString()
                attemptsBadgeCountTv.contentDescription = attemptMessage
                this.attemptsBadgeEffect?.show(attemptsBadgeCountTv)
                return true
            } else {
                ErrorDialog.showErrorDialog(this, StringIds2.genericErrorTitle, StringIds2.genericErrorMessage, Runnable { closeWithError() })
                return true
            }
        }
        return false
    }

    /**
     * Result code 8 goes back to the activity that started this screen.
     */
    private fun closeWithError() {
        this.setResult(8)
        this.finish()
    }

    /**
     * For an existing user, step 3 login starts and the loading state stays on. For a new user,
     * loading stops and the registration provider screen opens with the quick-registration flag.
     */
    private fun handlePinResponse(result: PhoneValidationResult) {
        AnalyticsTracker.track(this, AnalyticsEvent.AuthenticationEnterVerificationNumber)
        if (result.isUserExists) {
            try {
                this.requestLogin()
            } catch (signatureEx: SignatureException) {
                SignatureErrorReporter.reportSignatureError(signatureEx, this)
            } catch (ex: PinEncryptionException) {
                PinErrorHandler.showPinError(ex, this)
            }
        } else {
            this.setLoading(false)
            RegProviderActivity.launch(this, quickRegActive)
        }

    }

    /**
     * Empties the code and redraws the field. Step 2 calls this after a rejected code or a
     * wrong-auth error.
     */
    private fun resetPin() {
        val threeLines = regData.pinCode
        threeLines.clear()
        threeLines.display(pinCodeTv)
    }

    @Throws(SignatureException::class, PinEncryptionException::class)
    private fun requestLogin() {
        // On success the login response is stored and the Mixpanel user identified. uid and
        // balance are set before LoggedIn is tracked, so the analytics properties include them.
        // balance is null if the user object or its funds are missing.
        verifyCall?.requestStep3(this, object : SmsLoginFlow.Step3Callback {
            override fun onError(e: Throwable) {
                setLoading(false)
            }

            override fun onStep3Success(result: LoginResultAlt) {
                this@LoginSmsActivity.setLoading(false)
                SessionManager.storeLoginResponse(result)
                MixpanelTracker.identifyUser(this@LoginSmsActivity)

                this@LoginSmsActivity.uid = result.uId

                this@LoginSmsActivity.balance = result.userObject?.userFunds?.userBalance
                AnalyticsTracker.track(this@LoginSmsActivity, AnalyticsEvent.LoggedIn)

                AppsFlyerTracker.getInstance().trackEvent2(this@LoginSmsActivity, TrackingEvent.LoggedIn)

                finishWithResult()

            }

            override fun onPayBoxError(response: PayBoxResponse<LoginResultAlt>): Boolean {
                setLoading(false)

                // Either flag routes to the attempts handling, whose result is returned; any other
                // error returns false.
                if (response.isWrongAuth or response.isUnauthorized) {
                    return showAttemptsError(response)
                }

                return false
            }
        })
    }

    @Throws(PinEncryptionException::class, SignatureException::class)
    private fun requestPinVerification() {
        // Cleared before the request so that the callbacks below can mark completion.
        apiFinished = false
        verifyCall = SmsLoginFlow(this, object : SmsLoginFlow.Step2Callback {
            override fun onPayBoxError(response: PayBoxResponse<PhoneValidationResult>): Boolean {
                setLoading(false)

                // A wrong or unauthorized code also clears the typed digits before the attempts
                // dialog appears.
                if (response.isWrongAuth or response.isUnauthorized) {
                    resetPin()
                    return showAttemptsError(response)
                }
                this@LoginSmsActivity.apiFinished = true
                return false
            }

            override fun onError(e: Throwable) {
                setLoading(false)
                this@LoginSmsActivity.apiFinished = true
            }

            override fun onStep2Success(result: PhoneValidationResult) {
                // "validated" continues to handlePinResponse, "timeout" only stops loading and
                // keeps the code, and "rejected" stops loading and clears the code.
                when (result.validationResult) {
                    "validated" -> handlePinResponse(result)
                    "timeout" -> setLoading(false)
                    "rejected" -> {
                        setLoading(false)
                        resetPin()
                    }
                    else -> {
                    }
                }
                this@LoginSmsActivity.apiFinished = true
            }
        })
        verifyCall?.requestStep2()
        setLoading(true)
    }
    //endregion

    // region Display

    private fun updateContinueButton() {
        // Also hides the attempts badge if it is visible, so completing a new code clears an
        // earlier attempts warning.
        continueButtonEffect?.show(findViewById<Button>(ViewIds.loginSmsContinueBtn))
        if (findViewById<TextView>(ViewIds.attemptsBadgeCountTv)!!.visibility == View.VISIBLE) {
            attemptsBadgeEffect?.hide(findViewById<TextView>(ViewIds.attemptsBadgeCountTv))
        }
    }

    private fun resetContinueButton() {
        continueButtonEffect?.hide(findViewById<Button>(ViewIds.loginSmsContinueBtn))
    }

    /**
     * The resend button shows only when the code is incomplete and the countdown has reached zero.
     * Example: with counter at 12 it stays hidden; at 0 with a partial code it appears.
     */
    private fun updateResendButton() {
        val threeLines = regData.pinCode
        val isIncomplete = !threeLines.isComplete
        val isExpired = counter == 0

        if (isIncomplete && isExpired) {
            resendButtonEffect?.show(findViewById<Button>(ViewIds.loginSmsResendBtn))
        } else {
            resendButtonEffect?.hide(findViewById<Button>(ViewIds.loginSmsResendBtn))
        }
    }

    // endregion

    fun onKeyPadClick(v: View) {
        // Each key's tag holds either "del" or a digit string. Empty tags and taps during loading
        // are ignored, and non-numeric tags are logged and dropped.
        val character = v.tag as String
        if (isLoading || StringUtils.isEmptyOrNull(character)) {
            return
        }
        val threeLines = regData.pinCode
        if (character == "del") {
            threeLines.deleteLast()
        } else {
            try {
                threeLines.append(character.toInt())
            } catch (exception: NumberFormatException) {
                ErrorLogger.log(exception)
            }

        }
        // Redraws the code after every change so the text field matches pinCode.
        threeLines.display(pinCodeTv)
    }

    //region Life Cycle
    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        // Stored in the companion object, so the value read by the latest onCreated is shared by
        // all instances.
        smsReceiverEnabled = resources.getBoolean(R.bool.smsReceiverEnabled)
        resendButtonEffect = ViewFader()
        continueButtonEffect = ViewFader()
        attemptsBadgeEffect = ViewFader()

        val limits = LimitsRepository.getLimits(this)
        // The countdown starts from the OTP timeout limit, or from 60 when there are no limits or
        // no timeout.
        counter = (limits?.enterOTPTimeout ?: 60).toInt()

        setupPinView()

        // Runs on the first creation only: the badge starts hidden and SMS permission is
        // requested. On recreation the counter comes from the saved state instead.
        if (savedInstanceState == null) {

            attemptsBadgeCountTv.visibility = View.GONE
            if (!finished && regData != null) {

                if ((KitStatus.kitEnabled || quickRegActive) && WelbeBexKit.BuildInfo.isDevelopmentBuild()) {
                    val threeLines = regData.pinCode
                    threeLines.append(1)
                    threeLines.append(2)
                    threeLines.append(3)
                    threeLines.append(4)
                    threeLines.display(pinCodeTv)
                    regData.pinCode = threeLines
                    continueBtn!!.visibility = View.VISIBLE
                    if (quickRegActive) {
                        submitPin()
                    }
                }

                if (smsReceiverEnabled) {
                    PermissionHelper.requestSmsPermission(this, PermissionCallbacks())
                }
            }
        }

        // Set on every creation. onClick tells the two buttons apart by comparing v against these
        // same accessors.
        continueBtn!!.setOnClickListener(this)
        resendBtn!!.setOnClickListener(this)
    }

    override fun initExtras(extras: Bundle) {
        super.initExtras(extras)
        // Read with a default of false; start() puts this flag under the same key.
        quickRegActive = extras.getBoolean("quickReg", false)
    }

    override fun onClick(v: View?) {
        when {
            v == continueBtn -> submitPin()
            // The resend button opens the support region dialog for the entered phone number.
            v == resendBtn -> SupportContactHelper.showRegionDialog(this, regData.phoneNum)
        }
    }

    override fun onSaveInstanceState(state: Bundle) {
        // Saved so that a recreated screen continues the countdown from the same second.
        state.putInt("counter", counter)
        super.onSaveInstanceState(state)
    }

    override fun onRestoreInstanceState(state: Bundle) {
        super.onRestoreInstanceState(state)
        // Runs after onCreated has set the counter from the limits, so the saved value replaces
        // it.
        counter = state.getInt("counter")
        counterTv.text = counter.toString()
    }


    override fun onResume() {
        super.onResume()
        // isResumed is set before the first tick is posted so that the tick can reschedule itself.
        // The pinCode listener added here is removed in onPause, and the keypad listeners are
        // bound again on each resume.
        setResumed(true)
        scheduleTick()
        registerSmsListener()
        if (regData.pinCode != null) {
            regData.pinCode.addListener(this)
        }

        bindKeypadViews()

    }

    override fun onPause() {
        super.onPause()
        setResumed(false)
        // Removes the pending tick so the countdown pauses; counter keeps its value until the next
        // resume.
        mHandler.removeCallbacks(counterTick)
        unregisterSmsListener()
        if (regData.pinCode != null) {
            regData.pinCode.removeListener(this)
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds.loginSms
    }

    /**
     * For LoggedIn it sets the Mixpanel people UID and balance and registers the balance as a
     * super property. The superclass's properties are returned unchanged.
     */
    override fun getPropertiesFor(event: AnalyticsEvent?): JSONObject {
        val superProperties = super.getPropertiesFor(event)
        when (event) {
            AnalyticsEvent.LoggedIn -> {
                mixPanel?.people?.set("UID", uid)
                mixPanel?.people?.set("Paybox Account Balance", balance)
                mixPanel?.registerSuperProperties(JSONObject().put("Paybox Account Balance", balance))
            }
            else -> {
            }
        }
        return superProperties
    }
    //endregion

    //region Helpers

    private fun setupPinView() {
        pinCodeTv.contentDescription = getString(StringIds2.pinCodeDescription)
        AccessibilityAnnouncer.sendEvent(mApp, localClassName, getString(StringIds2.screenOpenedMessage))
    }

    /**
     * Each row is found first and its digit keys are looked up inside it. The delete key uses the
     * same click handler as the digits.
     */
    private fun bindKeypadViews() {
        val firstRow = findViewById<LinearLayout>(ViewIds.first)!!
        pinDigitViews[1] = firstRow.findViewById(ViewIds.pinDigit1)
        pinDigitViews[2] = firstRow.findViewById(ViewIds.pinDigit2)
        pinDigitViews[3] = firstRow.findViewById(ViewIds.pinDigit3)

        val secondRow = findViewById<LinearLayout>(ViewIds.second)!!
        pinDigitViews[4] = secondRow.findViewById(ViewIds.pinDigit4)
        pinDigitViews[5] = secondRow.findViewById(ViewIds.pinDigit5)
        pinDigitViews[6] = secondRow.findViewById(ViewIds.pinDigit6)

        val thirdRow = findViewById<LinearLayout>(ViewIds.third)!!
        pinDigitViews[7] = thirdRow.findViewById(ViewIds.pinDigit7)
        pinDigitViews[8] = thirdRow.findViewById(ViewIds.pinDigit8)
        pinDigitViews[9] = thirdRow.findViewById(ViewIds.pinDigit9)

        val fourthRow = findViewById<LinearLayout>(ViewIds.fourth)!!
        pinDigitViews[0] = fourthRow.findViewById(ViewIds.pinDigit0)
        val pinDeleteView = fourthRow.findViewById<TextView>(ViewIds.pinDelete)!!

        for (index in 0..9) {
            pinDigitViews[index]?.setOnClickListener { onKeyPadClick(it); }
        }
        pinDeleteView.setOnClickListener { onKeyPadClick(it) }
    }

    private fun registerSmsListener() {
        if (smsReceiverEnabled) {
            SMSReceiver.addListener(smsListener)
        }
    }

    private fun setResumed(isResumed: Boolean) {
        this.isResumed = isResumed
    }
    //endregion

    companion object {
        /**
         * Shared by all instances; onCreated sets it from resources before the listener and
         * permission code read it.
         */
        private var smsReceiverEnabled = false

        /**
         * Sends regData as JSON under "regData" along with the quick-registration flag, and starts
         * the screen for result with request code 7003.
         */
        fun start(activity: BaseRegActivity, quickReg: Boolean) {
            val intent = Intent(activity, LoginSmsActivity::class.java)
            intent.putExtra("regData", GsonProvider.getGson().toJson(activity.regData))
            intent.putExtra("quickReg", quickReg)
            activity.startActivityForResult(intent, 7003)
        }
    }

    /**
     * Any RESULT_OK delivered for request code 7003 also finishes this screen with a result; other
     * result codes leave it open.
     */
    @OnActivityResult(7003)
    fun onRegisteredOrLoggedIn(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            finishWithResult()
        }
    }
}

/**
 * Saves and restores the API-finished and quick-registration flags with the instance state.
 */
class `LoginSmsActivity$$Icicle`<T : LoginSmsActivity> : IIcicleDelegate<T> {
    /**
     * freeze and thaw must use the same keys; a missing key thaws as false.
     */
    override fun freeze(instance: T, state: Bundle) {
        state.putBoolean("mApiFinished", instance.apiFinished)
        state.putBoolean("mQuickRegActive", instance.quickRegActive)
    }

    override fun thaw(instance: T, state: Bundle) {
        instance.apiFinished = state.getBoolean("mApiFinished")
        instance.quickRegActive = state.getBoolean("mQuickRegActive")
    }
}
