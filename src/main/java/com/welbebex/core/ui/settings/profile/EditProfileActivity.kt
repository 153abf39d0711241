/*
 * Lets a logged-in user edit a profile draft held in an EditProfileRequest and send it to the user
 * route. The draft covers name, city, birthday, gender, picture and personal message. It is built
 * from the session user on a fresh start, or rebuilt from the saved Bundle after recreation. Text
 * watchers, radio listeners, the date picker, photo upload and the Facebook Graph import all write
 * straight into the draft, and refreshView then rebinds the widgets from it. Saving validates
 * first and sends only a changed draft; closing after a successful save happens in
 * onRefreshActivity, while Back and Up both pass through onBackPressed.
 */
package com.welbebex.core.ui.settings.profile

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.welbebex.core.WelbeBexKit
import com.welbebex.core.R
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker
import com.welbebex.core.analytics.googleanalytics.GoogleScreenNames
import com.welbebex.core.network.client.ApiServiceFactory
import com.welbebex.core.network.client.PayBoxCallback
import com.welbebex.core.integrity.SignatureErrorReporter
import com.welbebex.core.response.ShareResponse
import com.welbebex.core.enums.Gender
import com.welbebex.core.exception.exceptions.PayBoxException
import com.welbebex.core.image.ImageLoaderProvider
import com.welbebex.core.image.upload.ImageUploader
import com.welbebex.core.kit.WelbeBexAssets
import com.welbebex.core.kit.WelbeBexLibs
import com.welbebex.core.logging.ErrorLogger
import com.welbebex.core.network.api2.routes.UserRoute
import com.welbebex.core.network.api2.routes.user.EditProfileRequest
import com.welbebex.core.network.common.response.base.PayBoxResponse
import com.welbebex.core.session.SessionManager
import com.welbebex.core.types.user.PbUser
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.images.ImagePickerDialog
import com.welbebex.core.ui.sync2.trigger.SyncTrigger
import com.welbebex.core.ui.views.PbButton
import com.welbebex.core.ui.views.datepicker.ICSDateDialogFragment
import com.welbebex.core.ui.views.validation.StringTextWatcher
import com.welbebex.core.utils.dialog.DialogFactory
import com.welbebex.core.utils.dialog.ErrorDialog
import com.welbebex.core.utils.dimens.StringUtils
import com.welbebex.core.utils.misc2.DateUtils2
import com.welbebex.core.utils.helpers.limits.LimConHelper
import com.welbebex.core.utils.title.ValidationUtils
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.security.SignatureException
import java.util.Calendar

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.json.JSONObject

import retrofit2.Call

class EditProfileActivity : BaseActivity(), ImagePickerDialog.ImagePickerCallback, ICSDateDialogFragment.DateChangedListener, View.OnClickListener {
    /**
     * Editable draft that every handler reads and writes. It is null when there is no session user
     * or loading failed, and most writes use safe calls, so they do nothing while it is null.
     */
    private var body: EditProfileRequest? = null
    /**
     * Set only after a save response whose result is true; onRefreshActivity reads it to dismiss
     * the progress dialog, show the toast and finish.
     */
    private var profileSaved: Boolean = false

    /**
     * Raised when a Facebook import or a photo upload starts. While it is true, bindFields leaves
     * the personal message field and draft as they are instead of reloading them from the session
     * user.
     */
    private var fbSyncInProgress: Boolean = false
    /**
     * Remembers which import was asked for, so onFbAccessTokenChanged can replay it with the same
     * mode once a login round trip delivers a token.
     */
    private var fbMode: ProfileExportType? = null

    override fun shouldBeLoggedInForActivity(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.edit_profile_activity
    }

    /**
     * On a fresh start the draft comes from the session here; after recreation,
     * onRestoreInstanceState supplies it instead, so loading is skipped.
     */
    override fun onCreated(savedInstanceState: Bundle?) {
        setTitle(R.string.edit_profile_title)
        GoogleAnalyticsTracker.trackScreenView(GoogleScreenNames.editPersonalProfileScreen)
        if (savedInstanceState == null) {
            loadBody()
        }

        if (WelbeBexKit.isDemoApp()) {
            (findViewById<View>(R.id.editProfile_container_social_ll) as LinearLayout).visibility = View.GONE
        }

        // The personal message field is shown only for business sessions, but bindFields still
        // attaches its watcher in both cases.
        if (SessionManager.isBusiness()) {
            (findViewById<View>(R.id.editProfile_personalMsg_et) as AppCompatEditText).visibility = View.VISIBLE
        } else {
            (findViewById<View>(R.id.editProfile_personalMsg_et) as AppCompatEditText).visibility = View.GONE
        }

        (findViewById<View>(R.id.editProfile_birthday_et) as AppCompatTextView)
                .setOnClickListener(this)
        (findViewById<View>(R.id.editProfile_camera_fab) as FloatingActionButton)
                .setOnClickListener(this)

        // All four click targets share the single onClick, which tells them apart by view
        // identity.
        findViewById<PbButton>(R.id.editProfile_facebook_btn).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.editProfile_clearBirthday_img).setOnClickListener(this)
    }

    /**
     * Writes the draft into outState; when the draft is null, the method returns without calling
     * super, so nothing is saved for that case.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        var state: Bundle? = outState
        if (body != null) {
            body!!.toBundle(outState)
        } else {
            state = null
        }
        if (state != null) {
            super.onSaveInstanceState(state)
        }
    }

    /**
     * Replays the pending import with the new token, using the mode stored in fbMode by
     * startFacebookLogin.
     */
    protected override fun onFbAccessTokenChanged(currentAccessToken: AccessToken) {
        super.onFbAccessTokenChanged(currentAccessToken)
        requestFacebookData(currentAccessToken, fbMode, false)
    }

    /**
     * Shows a status bar dialog whose runnable rebinds the views from the draft with the given
     * refresh flag, then fires an async Graph "me" request. The callback copies the response into
     * the draft according to exportType and dismisses the dialog.
     */
    private fun requestFacebookData(accessToken: AccessToken?, exportType: ProfileExportType?, refresh: Boolean) {
        val mCallback: GraphRequest.GraphJSONObjectCallback? = object : GraphRequest.GraphJSONObjectCallback {
            override fun onCompleted(`object`: JSONObject, response: GraphResponse?) {
                applyFacebookProfile(`object`, exportType, accessToken)
                mDialog.dismiss()
            }
        }

        val statusBarDialogRunnable = Runnable {
            refreshView(refresh)
        }
        mDialog = DialogFactory.showStatusBarDialog(this, statusBarDialogRunnable)

        @Suppress("DEPRECATION")
        val request: GraphRequest? = GraphRequest.newMeRequest(accessToken, mCallback)
        val parameters: Bundle? = Bundle()
        // Graph returns only the listed fields; the picture is requested at large size.
        parameters!!.putString("fields", "id, name, location, gender, first_name, last_name, picture.type(large)")
        request!!.setParameters(parameters)
        request.executeAsync()
    }

    /**
     * Copies a birthday from the Graph JSON into the draft. optString yields an empty string for a
     * missing key, so the empty check leaves the stored birthday untouched in that case. The
     * pattern is month first, so "07/21/1990" means 21 July 1990.
     */
    private fun parseBirthday(jo: JSONObject) {
        val str: String? = jo.optString("birthday")
        if (!StringUtils.isEmptyOrNull(str)) {
            val fmt: DateTimeFormatter? = DateTimeFormat.forPattern("MM/dd/yyyy")
            var dt: DateTime? = null
            try {
                dt = fmt!!.f(str!!).t()
            } catch (x: Exception) {
                // On any parse error, the current moment is stored rather than keeping the old
                // birthday.
                dt = DateTime()
            }
            body?.birthday = (dt)
        }
    }

    /**
     * FULL_DATA overwrites picture, Facebook token, Facebook id, both names, birthday and gender.
     * PROFILE_PIC replaces only the picture, and any other mode, including null, changes nothing.
     * A null data object throws at the first line.
     */
    private fun applyFacebookProfile(data: JSONObject?, exportType: ProfileExportType?, accessToken: AccessToken?) {
        val id: String? = data!!.optString("id")
        if (exportType == ProfileExportType.FULL_DATA) {
            // The picture URL is built from the Graph user id, not from the picture field in the
            // response.
            body?.picture = ("https://graph.facebook.com/" + id + "/picture?type=large")
            body?.fbToken = accessToken!!.token
            body?.fbUId = id
            // Names are trimmed the same way as the text watchers trim typed input.
            val firstName: String? = StringUtils.trimWhitespace(data.optString("first_name"))
            val lastName: String? = StringUtils.trimWhitespace(data.optString("last_name"))
            body?.firstName = (firstName)
            body?.lastName = (lastName)

            parseBirthday(data)

            applyFacebookGender(data)

            GoogleAnalyticsTracker.sendEvent("PersonalProfile", "Result", "PersonalProfile-FacebookDetails")
        } else if (exportType == ProfileExportType.PROFILE_PIC) {
            body?.picture = ("https://graph.facebook.com/" + id + "/picture?type=large")
        }
    }

    /**
     * Stores the mode and raises fbSyncInProgress first, so both are in place whichever path
     * delivers the data. Without a current token it starts a login with permissions taken from
     * LimConHelper, and the data then arrives through onFbAccessTokenChanged. With a token it
     * requests the data at once.
     */
    private fun startFacebookLogin(m1: ProfileExportType?) {
        fbMode = m1
        fbSyncInProgress = true
        if (AccessToken.getCurrentAccessToken() == null) {
            @Suppress("DEPRECATION")
            val manager = LoginManager.getInstance()
            val permissions: List<String>? = LimConHelper.getLimits(this).facebookPermissions.value
            manager.logInWithReadPermissions(this, permissions)
        } else {
            val token: AccessToken? = AccessToken.getCurrentAccessToken()
            requestFacebookData(token, fbMode, false)
        }
    }

    /**
     * @param f Profile object from Facebook
     */
    private fun applyFacebookGender(f: JSONObject?) {
        // "male" must match exactly, while "female" is matched as a substring. Any other value,
        // including the empty string returned for a missing key, leaves the draft's gender
        // unchanged.
        val gender = f!!.optString("gender")
        if (gender.contentEquals("male")) {
            body?.gender = (Gender.MALE)
        } else if (gender.contains("female")) {
            body?.gender = (Gender.FEMALE)
        }
    }

    /**
     * Does nothing without a draft. The avatar is reloaded only for a non-empty picture, so an
     * empty one leaves whatever image is showing.
     */
    private fun refreshView(recreated: Boolean) {
        if (body == null) {
            return
        }

        if (!StringUtils.isEmptyOrNull(body!!.picture)) {
            ImageLoaderProvider.getInstance().loadIfNotEmpty(body!!.picture, findViewById<View>(R.id.editProfile_avatar_img) as AppCompatImageView)
        }
        bindFields(recreated)
        bindGenderButtons()
    }

    /**
     * Email and phone come from the session user, not the draft, and are only displayed here. The
     * method ends in refreshView through bindGenderListeners.
     */
    private fun loadUserData(recreated: Boolean) {
        val user = SessionManager.user
        val phone: String? = user?.phoneNum

        val email: String? = user?.email

        (findViewById<View>(R.id.editProfile_email_et) as EditText).setText(email)
        (findViewById<View>(R.id.editProfile_phone_et) as EditText).setText(phone)
        (findViewById<View>(R.id.editProfile_mail_ll) as LinearLayout).contentDescription =
                getString(R.string.email) + " " + email + " " + getString(R.string.accessibility_double_tap_to_edit)
        (findViewById<View>(R.id.editProfile_phone_ll) as LinearLayout).contentDescription =
                getString(R.string.phone) + " " + phone + " " + getString(R.string.accessibility_double_tap_to_edit)

        bindGenderListeners(user, recreated)
    }

    /**
     * If building the draft throws SignatureException, the reporter shows the error and body keeps
     * its previous value, which is null on a first load.
     */
    private fun loadBody() {
        try {
            val user = SessionManager.user
            body = user?.getEditProfile(mApp)
        } catch (e: SignatureException) { SignatureErrorReporter.showSignatureError(e, this, true) }
    }

    /**
     * Watchers are removed before setText so that binding neither echoes programmatic text back
     * into the draft nor stacks a second copy of each watcher. This matters because the method
     * runs on every refresh. An exception while removing is printed and binding continues.
     */
    private fun bindFields(recreated: Boolean) {
        try {
            (findViewById<View>(R.id.editProfile_firstName_et) as AppCompatEditText)
                    .removeTextChangedListener(firstNameWatcher)
            (findViewById<View>(R.id.editProfile_lastName_et) as AppCompatEditText)
                    .removeTextChangedListener(lastNameWatcher)
            (findViewById<View>(R.id.editProfile_city_et) as AppCompatEditText)
                    .removeTextChangedListener(cityWatcher)
            (findViewById<View>(R.id.editProfile_personalMsg_et) as AppCompatEditText)
                    .removeTextChangedListener(personalMsgWatcher)
        } catch (x: Exception) {
            x.printStackTrace()
        }

        (findViewById<View>(R.id.editProfile_city_et) as EditText).onFocusChangeListener = CityFocusListener

        (findViewById<View>(R.id.editProfile_firstName_et) as EditText).setText(body?.firstName)
        (findViewById<View>(R.id.editProfile_lastName_et) as EditText).setText(body?.lastName)
        (findViewById<View>(R.id.editProfile_city_et) as EditText).setText(body?.city)

        // Reloads the personal message from the session user's business data, strips newlines and
        // copies it into the draft. For example, "Hi\nthere" becomes "Hithere". This happens only
        // on refreshes not flagged as recreated and with no import or upload in progress. onResume
        // passes false, so each resume replaces an edited message with the session value.
        val user = SessionManager.user
        val pMessage: String? = user?.businessData?.pMessage
        if (pMessage != null && pMessage.isNotEmpty() && !recreated && !fbSyncInProgress) {
            val finalMessage = pMessage.replace("\n", "")
            (findViewById<View>(R.id.editProfile_personalMsg_et) as AppCompatEditText).setText(finalMessage)
            (findViewById<View>(R.id.editProfile_personalMsg_et) as AppCompatEditText).hint = null
            body?.pMessage = finalMessage
            fbSyncInProgress = false
        }
        // The field shows the birthday day first, while the accessibility description reads it
        // month first. For example, 21 July 1990 is displayed as "21/07/1990" and described as
        // "07/21/1990". The clear button is visible only while a birthday exists.
        val birthday: DateTime? = body?.birthday
        val formattedDate: String?
        if (birthday != null) {
            formattedDate = birthday.toString("dd/MM/yyyy")
            (findViewById<View>(R.id.editProfile_birthday_et) as AppCompatTextView).text = formattedDate
            (findViewById<View>(R.id.editProfile_clearBirthday_img) as AppCompatImageView).visibility = View.VISIBLE
        } else {
            formattedDate = ""
            (findViewById<View>(R.id.editProfile_birthday_et) as AppCompatTextView?)?.text = formattedDate
            (findViewById<View>(R.id.editProfile_clearBirthday_img) as AppCompatImageView).visibility = View.GONE
        }

        (findViewById<View>(R.id.editProfile_birthday_ll) as LinearLayout).contentDescription =
                getString(R.string.birthday) + " " + (birthday?.toString("MM/dd/yyyy") ?: "") + " " + getString(R.string.accessibility_double_tap_to_select)

        (findViewById<View>(R.id.editProfile_firstName_et) as AppCompatEditText).addTextChangedListener(firstNameWatcher)
        (findViewById<View>(R.id.editProfile_lastName_et) as AppCompatEditText).addTextChangedListener(lastNameWatcher)
        (findViewById<View>(R.id.editProfile_city_et) as AppCompatEditText).addTextChangedListener(cityWatcher)
        (findViewById<View>(R.id.editProfile_personalMsg_et) as AppCompatEditText).addTextChangedListener(personalMsgWatcher)
    }

    /**
     * Checked states are set before the listeners at the end are attached, so whichever listener
     * was attached earlier sees these programmatic changes. After loadUserData, that is
     * GenderCheckedListener, which sends an analytics event. MALE_FEMALE unchecks both buttons,
     * and any other value leaves them as they were.
     */
    private fun bindGenderButtons() {
        val gender: Gender? = body?.gender
        if (gender == null) {
            (findViewById<View>(R.id.editProfile_male_rb) as RadioButton).isChecked = false
            (findViewById<View>(R.id.editProfile_female_rb) as RadioButton).isChecked = false
        } else {
            when (gender) {
                Gender.MALE -> (findViewById<View>(R.id.editProfile_male_rb) as RadioButton).isChecked = true
                Gender.FEMALE -> (findViewById<View>(R.id.editProfile_female_rb) as RadioButton).isChecked = true
                Gender.MALE_FEMALE -> {
                    (findViewById<View>(R.id.editProfile_male_rb) as RadioButton).isChecked = false
                    (findViewById<View>(R.id.editProfile_female_rb) as RadioButton).isChecked = false
                }
                else -> { }
            }
        }
        (findViewById<View>(R.id.editProfile_male_rb) as RadioButton).setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                body?.gender = (Gender.MALE)
            }
        }

        (findViewById<View>(R.id.editProfile_female_rb) as RadioButton).setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                body?.gender = (Gender.FEMALE)
            }
        }
    }

    /**
     * Attaches the analytics-only listener and then refreshes. During that refresh,
     * bindGenderButtons swaps it for the draft-writing listeners after setting the checks.
     */
    private fun bindGenderListeners(user: PbUser?, recreated: Boolean) {
        (findViewById<View>(R.id.editProfile_male_rb) as RadioButton).setOnCheckedChangeListener(GenderCheckedListener)
        (findViewById<View>(R.id.editProfile_female_rb) as RadioButton).setOnCheckedChangeListener(GenderCheckedListener)

        refreshView(recreated)
    }

    /**
     * Checks run in order, and the first failure shows its error dialog and returns false: first
     * name, last name, presence of a birthday, then adulthood. The presence check comes before the
     * age check, so a cleared birthday reports as missing rather than underage.
     */
    private fun validateProfile(): Boolean {
        if (!ValidationUtils.isFormatValid(body?.firstName)) {
            ErrorDialog.showErrorDialog(this, R.string.error_first_name_invalid)
            return false
        }
        if (!ValidationUtils.isFormatValid(body?.lastName)) {
            ErrorDialog.showErrorDialog(this, R.string.error_last_name_invalid)
            return false
        }
        if (body?.birthday == null) {
            ErrorDialog.showErrorDialog(this, R.string.error_birthday_missing)
            return false
        }
        if (!DateUtils2.isAdult(body?.birthday)) {
            ErrorDialog.showErrorDialog(this, R.string.error_birthday_underage)
            return false
        }

        return true
    }

    /**
     * Validation runs before the null check on the draft. A draft with no changes goes to
     * onBackPressed, which finishes the screen without sending anything.
     */
    private fun saveProfile() {
        if (!validateProfile()) {
            return
        }

        if (body == null) {
            return
        }

        if (body!!.isChanged) {
            // The dialog gets a no-op runnable. This callback neither dismisses the dialog nor
            // finishes; onRefreshActivity does both once profileSaved is true.
            mDialog = DialogFactory.showStatusBarDialog(this, NoOpRunnable)
            ApiServiceFactory.create2(this, UserRoute::class.java).setUserProfile(body!!)
                    .enqueue(PayBoxCallback<ShareResponse>(this@EditProfileActivity, object : PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                        override fun onFailure(call: Call<PayBoxResponse<ShareResponse>>, t: Throwable) {
                            super.onFailure(call, t)
                        }

                        override fun onPayBoxError(resp: PayBoxResponse<ShareResponse>?): Boolean {
                            return super.onPayBoxError(resp)
                        }

                        override fun onSuccess(resp: ShareResponse) {
                            super.onSuccess(resp)
                            GoogleAnalyticsTracker.sendEvent("PersonalProfile", "Result", "PersonalProfile-Edited")
                            // A success response whose result is false leaves profileSaved unset,
                            // so the screen stays open.
                            if (resp.result) {
                                profileSaved = true

                                // A sync is queued after a confirmed save.
                                SyncTrigger.enqueueSync(this@EditProfileActivity.mApp)
                            }
                        }
                    }))
        } else {
            onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home is not consumed here: after onUpClicked runs, the call still falls through to
            // super.
            android.R.id.home -> {
                onUpClicked()
            }

            R.id.action_save -> {
                saveProfile()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_info, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }

    override fun shouldPollInActivity(): Boolean {
        return false
    }

    /**
     * After a confirmed save this dismisses, toasts and finishes. loadUserData(true) still runs
     * afterwards, and its recreated flag stops the session message from overwriting the draft.
     */
    override fun onRefreshActivity() {
        if (profileSaved) {
            mDialog.dismiss()

            Toast.makeText(mApp, R.string.profile_updated, Toast.LENGTH_LONG).show()

            finish()
        }

        loadUserData(true)
    }

    /**
     * The platform calls this after onCreate and before onResume, so the loadUserData call in
     * onResume binds the restored draft. A Bundle without a draft falls back to the session user.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        body = EditProfileRequest.fromBundle(savedInstanceState)
        if (body == null) {
            loadBody()
        }
    }

    override fun onResume() {
        super.onResume()

        loadUserData(false)
    }

    /**
     * Clears the avatar while uploading and raises fbSyncInProgress, so refreshes leave the
     * personal message alone.
     */
    private fun uploadPhoto(picturePath: String) {
        mDialog = DialogFactory.showStatusBarDialog(this, null)

        @Suppress("DEPRECATION")
        val profileImage: AppCompatImageView = (findViewById<View>(R.id.editProfile_avatar_img) as AppCompatImageView)
        profileImage.setImageBitmap(null)

        fbSyncInProgress = true

        ImageUploader.uploadPicture(this, picturePath, object : ImageUploader.UploadCallback {
            override fun onUploaded(imageUrl: String) {
                // The dialog is dismissed only when canDismissDialog allows it; the URL is applied
                // in either case.
                if (this@EditProfileActivity.canDismissDialog()) {
                    mDialog.dismiss()
                }

                applyAvatarUrl(imageUrl)
            }

            override fun onFailed(runtimeException: Throwable) {
                ErrorLogger.logException(runtimeException)

                // Views are touched only on the UI thread. refreshView reloads the avatar from the
                // draft's previous picture, if it has one.
                this@EditProfileActivity.runOnUiThread {
                    mDialog.dismiss()

                    Toast.makeText(this@EditProfileActivity, R.string.profile_photo_upload_failed, Toast.LENGTH_SHORT).show()

                    refreshView(false)
                }
            }
        })
    }

    /**
     * Putting the URL in the draft is what sends the new picture with the next save.
     */
    private fun applyAvatarUrl(url: String) {
        body?.picture = (url)

        ImageLoaderProvider.getInstance().loadIfNotEmpty(url, (findViewById<View>(R.id.editProfile_avatar_img) as AppCompatImageView))

        Toast.makeText(this, R.string.profile_photo_uploaded, Toast.LENGTH_SHORT).show()
    }

    override fun onCameraImage(picturePath: String) {
        GoogleAnalyticsTracker.sendEvent("PersonalProfile", "Result", "PersonalProfile-AddPhoto")

        // Paths beginning with "http", which also covers "https", are rejected with an error
        // dialog and nothing is uploaded. Gallery paths get no such check.
        if (picturePath.startsWith("http")) {
            ErrorLogger.log("Tried uploading http photo")
            ErrorDialog.showErrorDialog(this, WelbeBexAssets.getHostTitle(), R.string.error_photo_remote)
            return
        }

        uploadPhoto(picturePath)
    }

    override fun onGalleryImage(picturePath: String) {
        GoogleAnalyticsTracker.sendEvent("PersonalProfile", "Result", "PersonalProfile-AddPhoto")
        uploadPhoto(picturePath)
    }

    /**
     * The month is passed on as the picker reports it; onClick seeds the picker with
     * Calendar.MONTH, which counts January as 0.
     */
    override fun onDateSet2(year: Int, month: Int, day: Int) {
        GoogleAnalyticsTracker.sendEvent("PersonalProfile", "Result", "PersonalProfile-EditBirthday")
        body?.birthday = DateUtils2.createDate(year, month, day)
        refreshView(false)
    }

    /**
     * Imports only the Facebook profile picture, not the other fields.
     */
    override fun onFacebookPicked() {
        GoogleAnalyticsTracker.sendEvent("PersonalProfile", "Result", "PersonalProfile-AddPhoto")
        startFacebookLogin(ProfileExportType.PROFILE_PIC)
    }

    /**
     * A missing draft is logged and ends in a dialog that finishes the screen. Unsaved changes
     * open a choice: Save runs saveProfile, which keeps the screen open if validation fails, and
     * Discard finishes without saving.
     */
    override fun onBackPressed() {
        if (body == null) {
            ErrorLogger.logException(NullPointerException("EditProfileRequest is null, no clue why. Gracefully quit activity."))
            ErrorDialog.showErrorDialogFinish(this, R.string.error_generic, R.string.error_profile_missing)
            return
        }

        if (body!!.isChanged) {
            AlertDialog.Builder(this)
                    .setTitle(WelbeBexAssets.getHostTitle())
                    .setMessage(getString(R.string.edit_profile_unsaved_changes))
                    .setPositiveButton(R.string.save) { dialog, which -> saveProfile() }
                    .setNegativeButton(R.string.discard) { dialog, which -> finish() }
                    .show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onUpClicked() {
        onBackPressed()
    }

    override fun onClick(view: View?) {
        // Each branch compares the clicked view by identity with the view found for its id.
        if (view === findViewById<View>(R.id.editProfile_birthday_et)) {
            if (body == null) {
                ErrorDialog.showErrorDialogFinish(this, R.string.error_generic, R.string.error_profile_missing_birthday)
                return
            }

            val dateTime = Bundle()
            val cal = Calendar.getInstance()
            // The picker starts at the stored birthday or at the current time. Negative millis,
            // that is a birthday before the 1970 epoch, are clamped to 0, so the picker then opens
            // at the epoch as seen in the device time zone.
            cal.timeInMillis = (if (body?.birthday != null) body?.birthday?.millis ?: 0L else System.currentTimeMillis())
                    .coerceAtLeast(0L)
            // The fragment receives the date under these keys.
            dateTime.putInt("Year", cal.get(Calendar.YEAR))
            dateTime.putInt("Month", cal.get(Calendar.MONTH))
            dateTime.putInt("Day", cal.get(Calendar.DAY_OF_MONTH))
            val fragment = ICSDateDialogFragment.newInstance(android.R.style.Theme_Holo_Light, dateTime,
                    null, null)
            fragment.show(supportFragmentManager, "datePicker")
        } else if (view === findViewById<View>(R.id.editProfile_camera_fab)) {
            // The activity is the picker's callback, so a chosen image comes back through
            // onCameraImage, onGalleryImage or onFacebookPicked.
            mImagePickerDialog = ImagePickerDialog.create(this, true, false, false)
        } else if (view === findViewById<View>(R.id.editProfile_facebook_btn)) {
            // An uninitialized Facebook library raises PayBoxException from the click instead of
            // showing a dialog.
            if (!WelbeBexLibs.Facebook.isInitialized()) {
                throw PayBoxException("Facebook SDK not initialized")
            }

            startFacebookLogin(ProfileExportType.FULL_DATA)
        } else if (view === findViewById<View>(R.id.editProfile_clearBirthday_img)) {
            // Clearing the birthday also hides the clear button on refresh. A save is then blocked
            // by the missing-birthday check.
            body?.birthday = (null)
            refreshView(false)
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: BaseActivity, view: ImageView?) {
            val i = Intent(activity, EditProfileActivity::class.java)
            activity.startActivity(i)
        }
    }

    /**
     * Only records an analytics event and never touches the draft. One shared instance serves both
     * gender buttons.
     */
    private object GenderCheckedListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
            GoogleAnalyticsTracker.sendEvent("PersonalProfile", "Result", "PersonalProfile-EditGender")
        }
    }

    /**
     * Records the event when the city field loses focus.
     */
    private object CityFocusListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (!hasFocus) {
                GoogleAnalyticsTracker.sendEvent("PersonalProfile", "Result", "PersonalProfile-EditCity")
            }
        }
    }

    /**
     * Passed as the save dialog's runnable, where no action is needed.
     */
    private object NoOpRunnable : Runnable {
        override fun run() {

        }
    }

    /**
     * The watchers are created once per activity and reused, so removeTextChangedListener in
     * bindFields finds the same instances it attached earlier.
     */
    private val firstNameWatcher: StringTextWatcher = object : StringTextWatcher() {
        override fun onTextChanged(text: String) {
            body?.firstName = (StringUtils.trimWhitespace(text))
        }
    }
    private val lastNameWatcher: StringTextWatcher = object : StringTextWatcher() {
        override fun onTextChanged(text: String) {
            body?.lastName = (StringUtils.trimWhitespace(text))
        }
    }
    private val cityWatcher: StringTextWatcher = object : StringTextWatcher() {
        override fun onTextChanged(text: String) {
            body?.city = (StringUtils.trimWhitespace(text))
        }
    }

    /**
     * When the field is emptied, the hint is restored. The draft message is then set from the
     * trimmed text, which replaces the empty string written just before.
     */
    private val personalMsgWatcher: StringTextWatcher = object : StringTextWatcher() {
        override fun onTextChanged(text: String) {
            if ((findViewById<View>(R.id.editProfile_personalMsg_et) as AppCompatEditText).text?.isEmpty() == true) {
                (findViewById<View>(R.id.editProfile_personalMsg_et) as EditText).hint = resources.getString(R.string.personal_message_hint)
                body?.pMessage = ("")
            }
            body?.pMessage = (StringUtils.trimWhitespace(text))
        }
    }
}
