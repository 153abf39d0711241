/*
 * Collects and validates the personal details for a new account, then sends the registration
 * request and closes with a success result once the server accepts it. Text watchers, the date
 * picker, Facebook prefill and device-account autofill keep the shared fieldErrors list and
 * regData in step with the visible fields. onDone checks the terms checkbox and fieldErrors before
 * sendRegistration builds and enqueues the request. RegisterCallback then stores the session on
 * success, retries timeouts with a one-second delay, or records the error for the next
 * RegisterFailed analytics properties.
 */
package com.welbebex.core.ui.authentication.login.register

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import com.welbebex.core.LayoutIds
import com.welbebex.core.StringIds2
import com.welbebex.core.ViewIds
import com.welbebex.core.analytics.AnalyticsEvent
import com.welbebex.core.analytics.AnalyticsTracker
import com.welbebex.core.analytics.events.AttributionData
import com.welbebex.core.analytics.events.ConversionData
import com.welbebex.core.analytics.events.PropertiesProvider
import com.welbebex.core.analytics.events.RegistrationProperties
import com.welbebex.core.analytics.events.TrackingEvent
import com.welbebex.core.analytics2.MixpanelTracker
import com.welbebex.core.ui.view.ViewFader
import com.welbebex.core.db.dao.DbPrefDao
import com.welbebex.core.enums.FieldErrors
import com.welbebex.core.exception.exceptions.PayBoxException
import com.welbebex.core.exception.exceptions.PinEncryptionException
import com.welbebex.core.kit.WelbeBexAssets
import com.welbebex.core.logging.ErrorLogger
import com.welbebex.core.network.api2.routes.RegistrationRoute
import com.welbebex.core.network.api2.routes.registration.request.ExtendedRegistrationRequest
import com.welbebex.core.network.api2.routes.registration.request.RegistrationRequest
import com.welbebex.core.network.api2.routes.session.SessionRequest
import com.welbebex.core.network.common.response.base.PayBoxResponse
import com.welbebex.core.network.client.ApiServiceFactory
import com.welbebex.core.network.client.PayBoxCallback
import com.welbebex.core.integrity.SignatureErrorReporter
import com.welbebex.core.session.SessionManager
import com.welbebex.core.ui.authentication.login.BaseRegActivity
import com.welbebex.core.ui.views.EmailAutoCompleteTextView
import com.welbebex.core.ui.views.PbEditText
import com.welbebex.core.ui.views.PbTextView
import com.welbebex.core.ui.views.datepicker.DatePickerFragment
import com.welbebex.core.ui.views.datepicker.DatePickerFragment.DateChangedListener
import com.welbebex.core.ui.views.validation.StringTextWatcher
import com.welbebex.core.utils.RandomStrings
import com.welbebex.core.utils.misc2.DateUtils2
import com.welbebex.core.utils.legal.TermsLinks
import com.welbebex.core.utils.title.ValidationUtils.ContactChecks
import com.welbebex.core.utils.validation.bank.ModulusAccountChecker
import com.welbebex.core.utils.crypto.PinErrorHandler
import com.welbebex.core.utils.dialog.DialogFactory
import com.welbebex.core.utils.dialog.ErrorDialog
import com.welbebex.core.utils.ext.account.AccountUtils
import com.welbebex.core.utils.ext.actions.SupportContactHelper
import com.welbebex.core.utils.dimens.StringUtils
import com.welbebex.core.utils.device.KeyboardUtils
import com.welbebex.core.utils.gson.GsonProvider
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.json.JSONObject
import retrofit2.Call
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.security.SignatureException
import java.util.Calendar

/**
 * activity to enter the regdetails data separately
 */
class RegDetailsActivity : BaseRegActivity(), DateChangedListener, PropertiesProvider, View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Sends the registration again with the next attempt number. It reads both the activity and
     * the counter from the callback that failed, so every retry goes through a fresh
     * RegisterCallback.
     */
    private class RetryRegisterRunnable(
        private val callback: RegisterCallback
    ) : Runnable {
        override fun run() {
            callback.registerActivity.sendRegistration(callback.attempt + 1)
        }
    }

    /**
     * Handles one registration network call for the given attempt index, which starts at 0 from
     * submitRegistration. Each branch ends by finishing the activity, retrying, showing a dialog,
     * or recording failure details; all but the retry re-enable the form through
     * setFormEnabled2(false).
     */
    private class RegisterCallback(
        val registerActivity: RegDetailsActivity,
        val attempt: Int
    ) : PayBoxCallback.Listener.DefaultListener<SessionRequest>() {
        /**
         * Stores the returned session only when the body is non-null. The Mixpanel and analytics
         * calls still run on a null body and then record null for UID and balance.
         * finishWithResult runs last, so tracking happens before the activity closes.
         */
        override fun onSuccess(
            payboxResponse: SessionRequest?
        ) {
            super.onSuccess(payboxResponse)

            // show the done button again
            registerActivity.setFormEnabled2(false)
            payboxResponse?.let {
                SessionManager.storeLoginResponse(it)
            }

            // track the response
            MixpanelTracker.identifyRegistered(registerActivity)
            registerActivity.mixPanel?.people?.let {
                it.set("UID", payboxResponse?.uId)
            }
            registerActivity.mixPanel?.people?.let {
                it.set("Paybox Account Balance", payboxResponse?.userObject?.userFunds?.userBalance)
            }
            registerActivity.mixPanel?.registerSuperProperties(JSONObject().put("Paybox Account Balance", payboxResponse?.userObject?.userFunds?.userBalance))
            AnalyticsTracker.track(registerActivity, AnalyticsEvent.RegisterComplete)

            // terminate this activity with RESULT_OK
            registerActivity.finishWithResult()
        }

        /**
         * Records the throwable text first, so it is set whichever branch follows.
         */
        override fun onFailure(
            call: Call<PayBoxResponse<SessionRequest>>, t: Throwable
        ) {
            super.onFailure(call, t)


            // keep track and try again if its a timeout
            registerActivity.regWith = t.toString()

            // check if its a SocketTimeout (possibly wrapped twice)
            val cause = t.cause
            // Only the first two links of the cause chain are checked, not t itself. A
            // SocketTimeoutException wrapped once or twice counts as a timeout; an unwrapped one
            // falls into the plain failure branch.
            val cause2nd = if (cause != null) cause.cause else null
            val socketTimeout = (cause is SocketTimeoutException
                || cause2nd is SocketTimeoutException)
            val interrupted = (cause is InterruptedIOException
                || cause2nd is InterruptedIOException)
            // Retries only timeouts or interrupted I/O. Any other throwable is logged with the
            // entered email and reported as failed at once.
            if (socketTimeout || interrupted) {
                // Attempts 0, 1 and 2 schedule a retry, so a registration that keeps timing out is
                // sent up to four times before attempt 3 is reported as failed.
                if (attempt < 3) {
                    val retry = RetryRegisterRunnable(this)
                    // With a handler the retry waits 1000 ms; without one it is queued on the UI
                    // thread with no delay.
                    if (registerActivity.handler != null) {
                        registerActivity.handler!!.postDelayed(retry, 1000)
                    } else {
                        registerActivity.runOnUiThread(retry)
                    }
                } else {
                    ErrorLogger.logError(
                        PayBoxException(
                            "Register Failed (several Trials): "
                                + registerActivity.regData.email,
                            t
                        )
                    )
                    // onRegisterFailed re-enables the form and overwrites regWith and
                    // errorDescription with the throwable text before tracking.
                    registerActivity.onRegisterFailed(t)
                }
            } else {
                ErrorLogger.logError(PayBoxException("Register Failed: " + registerActivity.regData.email, t))
                registerActivity.onRegisterFailed(t)
            }
        }

        override fun onPayBoxError(
            payBoxResponse: PayBoxResponse<SessionRequest>
        ): Boolean {
            // Builds the failure text from the numeric code and the reject text, for example code
            // 400 gives "400 " followed by the reject text. errorDescription starts as this text
            // and may be replaced by a localized message below.
            registerActivity.regWith = payBoxResponse.code.toString() + " " + payBoxResponse.message.rejectText
            registerActivity.errorCode = payBoxResponse.code.toString()
            registerActivity.exceptionId = payBoxResponse.secondaryErrorCode
            registerActivity.errorDescription = registerActivity.regWith
            // Re-enables the form before any dialog opens, so the user can edit and resend after
            // closing it.
            registerActivity.setFormEnabled2(false)
            // Returns true for the four known secondary codes, each after showing its own dialog,
            // and false for every other code. Only the busy, already-registered and fallback
            // branches track RegisterFailed.
            if (payBoxResponse.isSecCode("USER_BUSY")) {
                val busyMessage = StringIds2.error_user_busy
                // The localized message replaces the server text so the analytics description
                // matches what the user sees.
                registerActivity.errorDescription = registerActivity.getString(busyMessage)
                AnalyticsTracker.track(registerActivity, AnalyticsEvent.RegisterFailed)
                // server is busy - show special error hint
                ErrorDialog.showErrorDialog(
                    registerActivity, WelbeBexAssets.getHostTitle(), busyMessage
                )
                return true
            } else if (payBoxResponse.isSecCode("USER_ALREADY_REGISTERED")) {
                val registeredMessage = StringIds2.error_user_already_registered
                registerActivity.errorDescription = registerActivity.getString(registeredMessage)
                AnalyticsTracker.track(registerActivity, AnalyticsEvent.RegisterFailed)
                ErrorDialog.showErrorDialog(registerActivity, StringIds2.error_title, registeredMessage)
                return true
            } else if (payBoxResponse.isSecCode("ID_ALREADY_ASSOCIATED")) {
                // The two-button dialog uses the activity as its click listener. The positive
                // button dismisses it and the negative one contacts support, as handled in
                // onClick(DialogInterface, Int).
                ErrorDialog.showErrorDialogWith2buttons(
                    registerActivity, StringIds2.id_already_associated_title, StringIds2.id_already_associated_message,
                    StringIds2.id_error_first_button, StringIds2.id_error_second_button, registerActivity
                )
                return true
            } else if (payBoxResponse.isSecCode("ID_IS_CORPORATE")) {
                ErrorDialog.showErrorDialogWith2buttons(
                    registerActivity, StringIds2.id_is_corporate_title, StringIds2.id_is_corporate_message,
                    StringIds2.id_error_first_button, StringIds2.id_error_second_button, registerActivity
                )
                return true
            } else {
                AnalyticsTracker.track(registerActivity, AnalyticsEvent.RegisterFailed)
                return false
            }
        }
    }

    /**
     * Tells the base activity which layout to inflate.
     */
    override fun getLayoutId(): Int {
        return LayoutIds.activity_reg_details
    }

    /**
     * Exposed as a plain Java field so RegDetailsActivityIcicle can save and restore it across
     * recreation. Set from the "quickReg" extra in initExtras.
     */
    @JvmField
    var quickRegActive: Boolean = false
    /**
     * errorCode, exceptionId and errorDescription hold details of the latest failure.
     * getPropertiesFor copies them into the RegisterFailed properties and then clears them, so
     * each value is reported once.
     */
    var errorCode: String? = null
    var exceptionId: String? = null
    var errorDescription: String? = null
    /**
     * Holds every required field that is not yet valid; registration may proceed only when it is
     * empty. Add calls are guarded by contains, so each entry appears at most once and a single
     * remove clears it.
     */
    val fieldErrors: ArrayList<FieldErrors> = ArrayList()
    /**
     * The two faders swap the done button and the progress bar while a request is running.
     */
    private var doneButtonHelper: ViewFader? = null
    private var progressHelper: ViewFader? = null

    /**
     * Starts with all five required fields marked invalid. Each one leaves the list only when a
     * watcher, the picker or a prefill accepts its value.
     */
    private fun initRequiredFields() {
        fieldErrors.add(FieldErrors.FirstName)
        fieldErrors.add(FieldErrors.LastName)
        fieldErrors.add(FieldErrors.Email)
        fieldErrors.add(FieldErrors.Birthday)
        fieldErrors.add(FieldErrors.PersonID)
    }

    /**
     * Social registrations prefill from the Facebook profile. Every other registration tries the
     * email accounts on the device instead.
     */
    private fun prefillFields() {
        if (regData.isSocialRegistration) {
            loginWithFacebook()
        } else {
            autofillEmailFromDevice()
        }
    }

    /**
     * Parses a "MM/dd/yyyy" string into a DateTime at the start of that day. For example
     * "07/14/1990" becomes 14 July 1990 at midnight local time. Null or empty input changes
     * nothing and returns null.
     */
    private fun parseBirthday(
        entitled: String?
    ): DateTime? {
        var birthday: DateTime? = null
        if (!StringUtils.isEmptyOrNull(entitled)) {
            val formatter: DateTimeFormatter = DateTimeFormat.forPattern("MM/dd/yyyy")
            try {
                // If parsing throws, the current time is used instead. The raw text still goes
                // into the field below.
                birthday = formatter.parseLocalDate(entitled).toDateTimeAtStartOfDay()
            } catch (e: Exception) {
                // default to today
                birthday = DateTime()
            }
            (findViewById<View?>(ViewIds.reg_birthday_et) as AppCompatEditText).setText(entitled)
            // Birthday leaves fieldErrors only when isAdult accepts the date, but regData receives
            // the date either way.
            if (DateUtils2.isAdult(birthday)) {
                fieldErrors.remove(FieldErrors.Birthday)
            }
            regData.setBirthday(birthday)
        }
        return birthday
    }

    /**
     * Copies the Facebook profile fields into the form and regData; a null profile leaves
     * everything unchanged. The email and name setters put text into the fields, so the watchers
     * also run and update regData.
     */
    private fun fillFromFacebook(
        jsonObject: JSONObject?,
        accessToken: AccessToken
    ) {
        if (jsonObject == null) {
            return
        }
        val fbId = jsonObject.optString("id")
        val email = jsonObject.optString("email")
        val firstName = jsonObject.optString("first_name")
        val lastName = jsonObject.optString("last_name")
        val birthday = jsonObject.optString("birthday")
        val gender = jsonObject.optString("gender")
        setEmailField(email)
        setNameFields(firstName, lastName)
        parseBirthday(birthday)
        regData.setGender(gender)
        regData.setSocialId(fbId)
        val fbToken = accessToken.token
        regData.setSocialToken(fbToken)

        // The profile picture URL is built from the Facebook id and requests the large size.
        regData.setPicture("https://graph.facebook.com/" + fbId + "/picture?type=large")
        var ageRangeText = ""
        val ageRange = jsonObject.optJSONObject("age_range")
        if (ageRange != null) {
            val min = ageRange.optString("min", "?")
            val max = ageRange.optString("max", "?")
            ageRangeText += "$min-$max"
        }
        val grantedPermissions = accessToken.permissions
        val hasEmailPermission = grantedPermissions.contains("email")
    }

    /**
     * Fills the email field only with a valid address and clears its error. The drop-down close
     * below is scheduled in every case.
     */
    private fun setEmailField(
        email: String?
    ) {
        if ((email != null
                    && ContactChecks.isEmailValid(email)
                    )
        ) {
            (findViewById<View?>(ViewIds.reg_email_actv) as EmailAutoCompleteTextView).setText(email)
            fieldErrors.remove(FieldErrors.Email)
        }
        // close the completion popup that may have opened
        (findViewById<View?>(ViewIds.reg_email_actv) as EmailAutoCompleteTextView).postDelayed(
            object : Runnable {
                // Looks the view up again when the 300 ms delay ends, because the activity may
                // have lost its content by then. The drop-down is dismissed only while it is
                // showing.
                override fun run() {
                    if (findViewById<View?>(ViewIds.reg_email_actv) != null
                        && (findViewById<View>(ViewIds.reg_email_actv) as AutoCompleteTextView).isPopupShowing()
                    ) {
                        (findViewById<View?>(ViewIds.reg_email_actv) as EmailAutoCompleteTextView).dismissDropDown()
                    }
                }
            }, 300
        )
    }

    /**
     * Fills and accepts both names only when both are non-null. It then hides the whole names
     * container, because the user no longer needs to type them.
     */
    private fun setNameFields(
        firstName: String?,
        lastName: String?
    ) {
        if ((firstName != null
                    && lastName != null)
        ) {
            fieldErrors.remove(FieldErrors.FirstName)
            fieldErrors.remove(FieldErrors.LastName)
            (findViewById<View?>(ViewIds.reg_firstName_et) as PbEditText).setText(firstName)
            (findViewById<View?>(ViewIds.reg_lastName_et) as PbEditText).setText(lastName)
            val topGroup = findViewById<LinearLayout>(ViewIds.reg_names_container_ll)!!
            topGroup.visibility = View.GONE
        }
    }

    /**
     * Wires the email field so that the IME Next action, or picking a suggestion, hides the
     * keyboard and opens the birthday picker. The birthday is never typed, so the picker acts as
     * the next field.
     */
    private fun setupEmailListeners() {
        (findViewById<View?>(ViewIds.reg_email_actv) as EmailAutoCompleteTextView).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    KeyboardUtils.hideKeyboard(v)
                    showDatePicker()
                    // Returning true consumes the action, so the keyboard's default focus move
                    // does not also happen.
                    return true
                }
                return false
            }
        })
        (findViewById<View?>(ViewIds.reg_email_actv) as EmailAutoCompleteTextView).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                p: AdapterView<*>?, v: View, pos: Int,
                id: Long
            ) {
                KeyboardUtils.hideKeyboard(v)
                showDatePicker()
            }

            override fun onNothingSelected(p: AdapterView<*>?) {
            }
        }
        // Checks the address on every text change. regData.email holds the text only while it is
        // valid and is nulled otherwise, so a stale valid address is never sent.
        val emailListener = object : StringTextWatcher() {
            override fun onTextChanged(
                text: String
            ) {
                val emailLayout = PbEditText.TextInputLayoutHelper.findTextInputLayout(
                    findViewById<View?>(ViewIds.reg_email_actv) as EmailAutoCompleteTextView
                )
                if (ContactChecks.isEmailValid(text)) {
                    emailLayout.setErrorEnabled(false)
                    fieldErrors.remove(FieldErrors.Email)
                    regData.email = text
                } else {
                    regData.email = null
                    emailLayout.setErrorEnabled(true)
                    emailLayout.setError(getString(StringIds2.error_invalid_email))
                    // Guarded so that repeated invalid keystrokes never add Email more than once.
                    if (!fieldErrors.contains(FieldErrors.Email)) {
                        fieldErrors.add(FieldErrors.Email)
                    }
                }
            }
        }
        (findViewById<View?>(ViewIds.reg_email_actv) as EmailAutoCompleteTextView).addTextChangedListener(emailListener)
    }

    /**
     * Passed to the status dialog as its runnable; running it does nothing.
     */
    private object NoOpRunnable : Runnable {
        override fun run() {
        }
    }

    /**
     * Called by the date picker with the chosen date. It shows the formatted date, updates the
     * Birthday error by the adult check, and stores the date in regData even when it fails that
     * check.
     */
    override fun onDateSet2(year: Int, month: Int, day: Int) {
        val bday = DateUtils2.createDate(year, month, day)
        (findViewById<View?>(ViewIds.reg_birthday_et) as AppCompatEditText).setText(DateUtils2.formatDayMonthYear(bday))
        if (DateUtils2.isAdult(bday)) {
            fieldErrors.remove(FieldErrors.Birthday)
        } else {
            if (!fieldErrors.contains(FieldErrors.Birthday)) {
                fieldErrors.add(FieldErrors.Birthday)
            }
        }
        regData.birthday = bday
    }

    /**
     * Attaches the same pattern to first name, last name and ID number. Valid text is copied to
     * regData and its error cleared; invalid text nulls the regData value, shows the error and
     * adds the field to fieldErrors.
     */
    private fun setupFieldWatchers() {
        val firstNameListener = object : StringTextWatcher() {
            override fun onTextChanged(
                text: String
            ) {
                val firstNameLayout = PbEditText.TextInputLayoutHelper.findTextInputLayout(
                    findViewById<View?>(ViewIds.reg_firstName_et) as PbEditText?
                )

                // valid
                if (ContactChecks.isFormatValid(text)) {
                    regData.firstName = text
                    firstNameLayout.setErrorEnabled(false)
                    fieldErrors.remove(FieldErrors.FirstName)
                } else { // invalid
                    regData.firstName = null
                    firstNameLayout.setErrorEnabled(true)
                    firstNameLayout.setError(getString(StringIds2.error_invalid_first_name))
                    if (!fieldErrors.contains(FieldErrors.FirstName)) {
                        fieldErrors.add(FieldErrors.FirstName)
                    }
                }
            }
        }
        (findViewById<View?>(ViewIds.reg_firstName_et) as PbEditText).addTextChangedListener(firstNameListener)
        val lastNameListener = object : StringTextWatcher() {
            override fun onTextChanged(
                text: String
            ) {
                val lastNameLayout = PbEditText.TextInputLayoutHelper.findTextInputLayout(
                    findViewById<View?>(ViewIds.reg_lastName_et) as PbEditText?
                )
                // valid
                if (ContactChecks.isFormatValid(text)) {
                    regData.lastName = text
                    // The last-name and ID watchers blank the error text before disabling it; the
                    // first-name watcher only disables it.
                    lastNameLayout.setError("")
                    lastNameLayout.setErrorEnabled(false)
                    fieldErrors.remove(FieldErrors.LastName)
                } else { // invalid
                    regData.lastName = null
                    lastNameLayout.setErrorEnabled(true)
                    lastNameLayout.setError(getString(StringIds2.error_invalid_last_name))
                    if (!fieldErrors.contains(FieldErrors.LastName)) {
                        fieldErrors.add(FieldErrors.LastName)
                    }
                }
            }
        }
        (findViewById<View?>(ViewIds.reg_lastName_et) as PbEditText).addTextChangedListener(lastNameListener)
        val identificationNr = object : StringTextWatcher() {
            override fun onTextChanged(
                text: String
            ) {
                val pidLayout = PbEditText.TextInputLayoutHelper.findTextInputLayout(
                    findViewById<View?>(ViewIds.reg_idNumber_et) as PbEditText?
                )
                // Runs the modulus check on every change and writes the result to the
                // "fake_id_inserted" preference, which holds the result of the most recent
                // keystroke.
                val b = ModulusAccountChecker.isValidModulusAccount(text)
                DbPrefDao.putBoolean("fake_id_inserted", b)

                // valid
                if (b) {
                    regData.idNumber = text
                    pidLayout.setError("")
                    pidLayout.setErrorEnabled(false)
                    fieldErrors.remove(FieldErrors.PersonID)
                } else { // invalid
                    regData.idNumber = null
                    pidLayout.setErrorEnabled(true)
                    pidLayout.setError(getString(StringIds2.error_invalid_id_number))
                    if (!fieldErrors.contains(FieldErrors.PersonID)) {
                        fieldErrors.add(FieldErrors.PersonID)
                    }
                }
            }
        }
        (findViewById<View?>(ViewIds.reg_idNumber_et) as PbEditText).addTextChangedListener(identificationNr)
        (findViewById<View?>(ViewIds.reg_lastName_et) as PbEditText).setOnEditorActionListener(LastNameEditorActionListener)
        (findViewById<View?>(ViewIds.reg_idNumber_et) as PbEditText).setOnEditorActionListener(IdNumberEditorActionListener)
    }

    /**
     * Listeners are attached before prefillFields runs. Text set by Facebook or autofill therefore
     * passes through the watchers and reaches regData.
     */
    private fun setupListeners() {
        setupEmailListeners()
        setupFieldWatchers()
        (findViewById<View?>(ViewIds.checkbox_marketing) as AppCompatCheckBox).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                check: CompoundButton?, inputNewsPapers: Boolean
            ) {
                // Only changes are copied, so the checkbox's initial state never reaches regData.
                regData.setMarketingChecked(inputNewsPapers)
            }
        })
        prefillFields()
    }

    /**
     * Uses the Gmail address found among the device email accounts when it is valid. With no
     * accounts at all nothing happens, including the drop-down close.
     */
    private fun autofillEmailFromDevice() {
        // lookup device emails
        val emailList = AccountUtils.getEmailAccounts(this)
        if (emailList.size > 0) {
            // prefer gmail if its inside
            var emailFromDevice = AccountUtils.getGmailAddress(emailList)
            if ((emailFromDevice != null
                        && ContactChecks.isEmailValid(emailFromDevice)
                        )
            ) {
                fieldErrors.remove(FieldErrors.Email)
                (findViewById<View?>(ViewIds.reg_email_actv) as EmailAutoCompleteTextView).setText(emailFromDevice)
            } else if (!StringUtils.isEmptyOrNull(emailFromDevice)) {
                // Logs only an address that is non-empty but invalid; a missing address is skipped
                // silently.
                ErrorLogger.logError(PayBoxException("Autofill didn't work for $emailFromDevice"))
            }
            // close the completion popup that may have opened
            (findViewById<View?>(ViewIds.reg_email_actv) as EmailAutoCompleteTextView).postDelayed(
                object : Runnable {
                    override fun run() {
                        if (findViewById<View?>(ViewIds.reg_email_actv) != null
                            && (findViewById<View>(ViewIds.reg_email_actv) as AutoCompleteTextView).isPopupShowing()
                        ) {
                            (findViewById<View?>(ViewIds.reg_email_actv) as EmailAutoCompleteTextView).dismissDropDown()
                        }
                    }
                }, 300
            )
        }
    }

    /**
     * Shows a status dialog and asks the Graph API for the current user's profile in the
     * background. The callback fills the form and dismisses the dialog.
     */
    private fun loginWithFacebook() {
        mDialog = DialogFactory.showStatusBarDialog(this@RegDetailsActivity, NoOpRunnable)

        val accessToken = AccessToken.getCurrentAccessToken()
        val facebookPermissionsRequest = GraphRequest.newMeRequest(
            accessToken,
            object : GraphRequest.GraphJSONObjectCallback {
                override fun onCompleted(
                    jsonObject: JSONObject?,
                    graphResponse: GraphResponse?
                ) {
                    // The non-null assertion throws if there is no current Facebook access token.
                    fillFromFacebook(jsonObject, accessToken!!)
                    mDialog.dismiss()
                }
            }
        )
        val parameters = Bundle()
        // These fields decide which keys fillFromFacebook can find in the response.
        parameters.putString(
            "fields", "id, first_name, last_name, location, gender, email, age_range"
        )
        facebookPermissionsRequest.parameters = parameters
        facebookPermissionsRequest.executeAsync()
    }

    /**
     * Tracks that the details were entered, then sends attempt 0. Retries count up from there
     * inside RegisterCallback.
     */
    private fun submitRegistration() {
        AnalyticsTracker.track(this, AnalyticsEvent.RegisterDetailsTyped)

        // first attempt
        sendRegistration(0)
    }

    /**
     * On Next, hides the keyboard and consumes the action; other actions return false and keep
     * their default behaviour.
     */
    private object LastNameEditorActionListener : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    KeyboardUtils.hideKeyboard(v)
                    return true
                }
                else -> return false
            }
        }
    }

    /**
     * Same behaviour as the last-name listener, attached to the ID number field.
     */
    private object IdNumberEditorActionListener : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    KeyboardUtils.hideKeyboard(v)
                    return true
                }
                else -> return false
            }
        }
    }

    /**
     * Supplies the properties for a tracking event. RegisterCompleteAF is built from regData;
     * every other event uses the base properties, cast to a HashMap.
     */
    @Throws(Exception::class)
    override fun getPropertiesFor(
        event: TrackingEvent
    ): HashMap<String, Any> {
        val result: HashMap<String, Any>
        when (event) {
            TrackingEvent.RegisterCompleteAF -> {
                result = RegistrationProperties.buildProperties(regData)
            }
            else -> {
                result = super.getPropertiesFor(event) as HashMap<String, Any>
            }
        }
        return result
    }


    /**
     * Re-enables the form and records the throwable text as both regWith and the error description
     * before tracking, so the failure details are in place when the properties are read.
     */
    private fun onRegisterFailed(t: Throwable) {
        this.setFormEnabled2(false)
        regWith = t.toString()
        errorDescription = t.toString()
        AnalyticsTracker.track(this, AnalyticsEvent.RegisterFailed)
    }

    /**
     * The flag is inverted inside: true means a request is running. It disables the four inputs,
     * shows the progress bar and hides the done button. False enables the inputs and brings the
     * done button back.
     */
    private fun setFormEnabled2(
        formEnabled: Boolean
    ) {
        try {
            val formDisabled = !formEnabled

            // form elements are locked while the registration is running
            (findViewById<View?>(ViewIds.reg_email_actv) as EmailAutoCompleteTextView).isEnabled = formDisabled
            (findViewById<View?>(ViewIds.reg_firstName_et) as PbEditText).isEnabled = formDisabled
            (findViewById<View?>(ViewIds.reg_lastName_et) as PbEditText).isEnabled = formDisabled
            (findViewById<View?>(ViewIds.reg_birthday_et) as AppCompatEditText).isEnabled = formDisabled

            // Fades the done button's parent rather than the button itself, together with the
            // progress bar.
            if (formDisabled) { // show done button - hide progress
                doneButtonHelper?.show((findViewById<View?>(ViewIds.reg_done_btn) as TextView).parent as View)
                progressHelper?.hide(findViewById<ProgressBar>(ViewIds.reg_progress_pb))
            } else { // hide done button - show progress
                progressHelper?.show(findViewById<ProgressBar>(ViewIds.reg_progress_pb))
                doneButtonHelper?.hide((findViewById<View?>(ViewIds.reg_done_btn) as TextView).parent as View)
            }
        } catch (e: NullPointerException) {
            // Null pointer failures are logged only while the activity is not finishing, so
            // teardown during a request stays quiet.
            if (!isFinishing) {
                ErrorLogger.logError(e)
            }
        }
    }

    /**
     * Uses the extended request with attribution when conversion data exists and is non-empty, and
     * the plain request otherwise. The signature and PIN errors return before the form is locked
     * and before any network call.
     */
    private fun sendRegistration(
        tries: Int
    ) {
        var registrationRequest: RegistrationRequest
        val abData = ConversionData.getConversionData()
        try {
            // app attribution part of the registration request
            if (abData == null || abData.length() == 0) {
                // normal
                registrationRequest = RegistrationRequest(mApp, regData)
            } else {
                // extended
                val attribution = AttributionData.fromJson(abData)
                registrationRequest = ExtendedRegistrationRequest(mApp, regData, attribution)
            }
        } catch (e: SignatureException) {
            SignatureErrorReporter.reportSignatureError(e, this)
            return
        } catch (e: PinEncryptionException) {
            PinErrorHandler.showPinError(e, this)
            return
        }

        // lock the form while sending
        setFormEnabled2(true)
        // The callback carries the attempt count, so a timeout can resend with tries + 1. The form
        // is unlocked by the callback, not here.
        ApiServiceFactory
            .create2(this, RegistrationRoute::class.java)
            .setNewUserDataV2(
                registrationRequest,
                regData.regType
            )
            .enqueue(PayBoxCallback(this, RegisterCallback(this, tries)))
    }

    /**
     * Reads the quick registration flag from the launch extras, defaulting to false when absent.
     */
    protected override fun initExtras(
        args: Bundle
    ) {
        super.initExtras(args)
        quickRegActive = args.getBoolean("quickReg", false)
    }

    /**
     * Creates the faders before any setFormEnabled2 call can use them. Required fields, listeners,
     * terms links, the analytics event and quick registration are set up only on a fresh start.
     * The click listeners are attached on every creation.
     */
    protected override fun onCreated(
        savedInstanceState: Bundle?
    ) {
        super.onCreated(savedInstanceState)

        doneButtonHelper = ViewFader()
        progressHelper = ViewFader()
        // After recreation, fieldErrors is not rebuilt here and the quick registration flow is not
        // started again.
        if (savedInstanceState == null) {
            initRequiredFields()
            setupListeners()
            TermsLinks.linkTermsText(this, regData.countryCode, findViewById<PbTextView>(ViewIds.reg_terms_tv))

            AnalyticsTracker.track(this, AnalyticsEvent.RegPickedMethod)

            // quick registration fills the form with random data and submits it
            if (quickRegActive) {
                // Waits 200 ms, then types random values into the email and name fields, whose
                // watchers validate them. The birthday is set directly because that field has no
                // watcher.
                mHandler.postDelayed(object : Runnable {
                    override fun run() {
                        (findViewById<View?>(ViewIds.reg_email_actv) as EmailAutoCompleteTextView).setText(
                            RandomStrings.randomLetters(6, 6L) + "@"
                                    + RandomStrings.randomLetters(5, 6L) + "."
                                    + RandomStrings.randomLetters(3, 3L)
                        )
                        (findViewById<View?>(ViewIds.reg_firstName_et) as PbEditText).setText(
                            RandomStrings.randomLetters(
                                5,
                                6L
                            )
                        )
                        (findViewById<View?>(ViewIds.reg_lastName_et) as PbEditText).setText(
                            RandomStrings.randomLetters(
                                3,
                                6L
                            )
                        )
                        // A date 24 years back is used as the quick-registration birthday and goes
                        // through the same adult check as a picked date.
                        val birthday = DateUtils2.now().minusYears(24)
                        (findViewById<View?>(ViewIds.reg_birthday_et) as AppCompatEditText).setText(DateUtils2.formatDayMonthYear(birthday))
                        if (DateUtils2.isAdult(birthday)) {
                            fieldErrors.remove(FieldErrors.Birthday)
                        } else {
                            if (!fieldErrors.contains(FieldErrors.Birthday)) {
                                fieldErrors.add(FieldErrors.Birthday)
                            }
                        }
                        regData.birthday = birthday
                        (findViewById<View?>(ViewIds.checkbox_tos) as AppCompatCheckBox).setChecked(
                            true
                        ) // accept TOS

                        // Presses done 200 ms after filling, which runs the same checks as a tap.
                        mHandler.postDelayed(object : Runnable {
                            override fun run() {
                                onDone(findViewById(ViewIds.reg_done_btn))
                            }
                        }, 200)
                    }
                }, 200)
            }
        }
        (findViewById<View?>(ViewIds.reg_done_btn) as TextView).setOnClickListener(this)
        (findViewById<View?>(ViewIds.reg_birthday_et) as AppCompatEditText).setOnClickListener(this)
    }

    /**
     * Tells the two clickable views apart by identity: the done button submits and the birthday
     * field opens the picker.
     */
    override fun onClick(view: View?) {
        if (view === findViewById<View?>(ViewIds.reg_done_btn)) {
            this.onDone(view)
        } else if (view === findViewById<View?>(ViewIds.reg_birthday_et)) {
            this.showDatePicker()
        }
    }

    /**
     * Checks in a fixed order: the terms checkbox first, then fieldErrors, then a null birthday.
     * Only when all pass does it submit. Otherwise one dialog names the first invalid field in the
     * order Email, Birthday, FirstName, LastName, PersonID.
     */
    fun onDone(
        view: View?
    ) {
        if (view is TextView) {
            KeyboardUtils.hideKeyboard(view)
        }
        // The terms check comes first, so the RegisterFailed field name reports "TOS" even when
        // other fields are also invalid.
        val tosChecked = (findViewById<View?>(ViewIds.checkbox_tos) as AppCompatCheckBox).isChecked
        if (!tosChecked) {
            // tell user that he needs to accept TOS
            AnalyticsTracker.track(this, AnalyticsEvent.RegisterFailed)
            ErrorDialog.showErrorDialog(this, StringIds2.error_title, StringIds2.error_tos_not_accepted)
            return
        } else if (fieldErrors.isEmpty()) {// success only if list is empty -> success
            // right choice - its validated - go on
            if (regData.birthday == null) {
                // tell user that he needs to enter a valid birthday
                ErrorDialog.showErrorDialog(this, StringIds2.error_title, StringIds2.error_invalid_birthday)
                ErrorLogger.logError(
                    PayBoxException(
                        "Birthday is null at this point - why?"
                    )
                )
                return // stop here
            }
            // entry id was checked when it was entered
            submitRegistration()
        } else {
            // tell user which field is invalid
            if (fieldErrors.contains(FieldErrors.Email)) {
                AnalyticsTracker.track(this, AnalyticsEvent.RegisterFailed)
                ErrorDialog.showErrorDialog(this, StringIds2.error_title, StringIds2.error_invalid_email)
            } else if (fieldErrors.contains(FieldErrors.Birthday)) {
                AnalyticsTracker.track(this, AnalyticsEvent.RegisterFailed)
                ErrorDialog.showErrorDialog(this, StringIds2.error_title, StringIds2.error_invalid_birthday)
            } else if (fieldErrors.contains(FieldErrors.FirstName)) {
                AnalyticsTracker.track(this, AnalyticsEvent.RegisterFailed)
                ErrorDialog.showErrorDialog(this, StringIds2.error_title, StringIds2.error_invalid_first_name)
            } else if (fieldErrors.contains(FieldErrors.LastName)) {
                AnalyticsTracker.track(this, AnalyticsEvent.RegisterFailed)
                ErrorDialog.showErrorDialog(this, StringIds2.error_title, StringIds2.error_invalid_last_name)
            } else if (fieldErrors.contains(FieldErrors.PersonID)) {
                AnalyticsTracker.track(this, AnalyticsEvent.RegisterFailed)
                ErrorDialog.showErrorDialog(this, StringIds2.error_title, StringIds2.error_invalid_id_number)
            }
        }
    }

    /**
     * Opens the date picker at the stored birthday, or at the date 24 years ago when none is set.
     * The callback arrives in onDateSet2.
     */
    fun showDatePicker() {
        // preselect the entered birthday, else the date 24 years ago
        val c: Calendar = java.util.Calendar.getInstance()
        var tsPreSelect = DateUtils2.now().minusYears(24)
            .millis
        val birthday = regData.birthday
        if (birthday != null) {
            tsPreSelect = birthday.millis
        }
        c.setTimeInMillis(tsPreSelect)
        val pickerArguments = Bundle()
        // The month comes from Calendar.MONTH and is therefore zero-based; for example March is
        // passed as 2.
        pickerArguments.putInt("Year", c.get(Calendar.YEAR))
        pickerArguments.putInt("Month", c.get(Calendar.MONTH))
        pickerArguments.putInt("Day", c.get(Calendar.DAY_OF_MONTH))
        val datePicker =
            DatePickerFragment.newInstance(
                android.R.style.Theme_Holo_Light, pickerArguments, null,
                null
            )

        datePicker.show(supportFragmentManager, "datePicker")
    }

    /**
     * Adds sign-up method, marketing and UID details for the completion event. For RegisterFailed
     * it adds the failing field and the stored error details, using the same precedence as onDone.
     * Other events return the base properties unchanged.
     */
    override fun getPropertiesFor(
        event: AnalyticsEvent?
    ): JSONObject {
        var fieldName = ""
        val result = super.getPropertiesFor(event)
        if (event != null) {
            when (event) {
                AnalyticsEvent.RegPickedMethod -> {
                    result.put(
                        "Sign Up Method",
                        if (regData.isSocialRegistration) "Facebook" else "Email"
                    )
                }
                AnalyticsEvent.RegisterComplete -> {
                    result.put(
                        "Sign Up Method",
                        if (regData.isSocialRegistration) "Facebook" else "Email"
                    )
                    // With org.json, putting a null value removes the key, so the marketing flag
                    // is left out when there is no user or no props.
                    result.put(
                        "Accept Marketing",
                        SessionManager.getUser()?.props?.isMarketingApproved
                    )
                    result.put("UID", SessionManager.getUid())
                }
                AnalyticsEvent.RegisterFailed -> {
                    result.put("Screen Name", "Registration Screen")
                    // For example, with the terms box ticked and fieldErrors holding LastName and
                    // Email, the field name is "Email", because Email is checked before LastName.
                    fieldName = if (findViewById<View?>(ViewIds.checkbox_tos) != null
                        && !(findViewById<View>(ViewIds.checkbox_tos) as AppCompatCheckBox).isChecked
                    )
                        "TOS"
                    else if (fieldErrors.contains(FieldErrors.Email))
                        FieldErrors.Email.toString()
                    else if (fieldErrors.contains(FieldErrors.Birthday))
                        FieldErrors.Birthday.toString()
                    else if (fieldErrors.contains(FieldErrors.FirstName))
                        FieldErrors.FirstName.toString()
                    else if (fieldErrors.contains(FieldErrors.LastName))
                        FieldErrors.LastName.toString()
                    else if (fieldErrors.contains(FieldErrors.PersonID))
                        "ID"
                    else
                        ""
                    result.put("Field Name", fieldName)
                    result.put("Error Description", this.errorDescription)
                    result.put("Error Code", this.errorCode)
                    result.put("Exception ID", this.exceptionId)
                    // Clearing here makes the error details one-shot: a later RegisterFailed
                    // without new details reports none.
                    this.errorDescription = null
                    this.errorCode = null
                    this.exceptionId = null
                }
                else -> {
                }
            }
        }
        return result
    }

    /**
     * Handles the two-button ID dialogs: the positive button only dismisses, and the negative
     * button starts a support contact.
     */
    override fun onClick(
        _dialog: DialogInterface?, _button: Int
    ) {
        when (_button) {
            DialogInterface.BUTTON_POSITIVE -> if (_dialog != null) {
                _dialog.dismiss()
            }

            DialogInterface.BUTTON_NEGATIVE -> SupportContactHelper.callSupport(this)
        }
    }

    /**
     * Launches this screen for a result from another registration step.
     */
    companion object {
        @JvmStatic
        fun start(
            _activity: BaseRegActivity,
            _quickRegActive: Boolean
        ) {
            val newIntent =
                Intent(
                    _activity,
                    RegDetailsActivity::class.java
                )
            // The caller's regData is serialized to JSON with Gson and passed under the "regData"
            // extra.
            val loginData = GsonProvider.getGson().toJson(_activity.regData)
            newIntent.putExtra("regData", loginData)
            newIntent.putExtra("quickReg", _quickRegActive)
            // The caller receives the outcome in its activity result under request code 7003.
            _activity.startActivityForResult(newIntent, 7003)
        }
    }
}
