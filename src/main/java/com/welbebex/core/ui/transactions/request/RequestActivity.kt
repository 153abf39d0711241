/*
 * Runs the screen where the user asks one contact for money. A numeric keypad bottom sheet enters
 * the amount, a card view shows the amount and an optional comment, and the control button sends
 * the request to the server. The recipient comes from the "phoneNum" extra or from the contact
 * picker result. It is resolved to a P2P pay group through PayGroupProvider or GroupP2PCreator,
 * which fills the header and currency. An integer state (default, keypad, comment) drives the
 * layout through setState, which stores the value and then calls applyState. Back and up presses
 * return any other state to default before leaving, and a successful request opens the success
 * screen and finishes this one.
 */
package com.welbebex.core.ui.transactions.request

import timber.log.Timber
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.app.Dialog
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import com.welbebex.core.LayoutIds
import com.welbebex.core.ResourceIdsA
import com.welbebex.core.StringIds2
import com.welbebex.core.ViewIds
import com.welbebex.core.analytics.AnalyticsEvent
import com.welbebex.core.analytics.AnalyticsTracker
import com.welbebex.core.analytics.events.TrackingEvent
import com.welbebex.core.db.providers.PayGroupProvider
import com.welbebex.core.db.providers.PbContactProvider
import com.welbebex.core.logging.ErrorLogger
import com.welbebex.core.network.api2.routes.GroupP2PRoute
import com.welbebex.core.network.api2.routes.events.EventAmountRequest
import com.welbebex.core.network.client.ApiServiceFactory
import com.welbebex.core.network.client.PayBoxCallback
import com.welbebex.core.integrity.SignatureErrorReporter
import com.welbebex.core.response.ShareResponse
import com.welbebex.core.session.SessionManager
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.contacts.ContactListActivity
import com.welbebex.core.ui.flow.success.v3.p2p.RequestP2PSuccessActivity
import com.welbebex.core.ui.sync2.trigger.SyncTrigger
import com.welbebex.core.ui.transactions.TransactionInputActivity
import com.welbebex.core.ui.transactions.TransactionInputCardView
import com.welbebex.core.ui.transactions.creation.GroupCreationState
import com.welbebex.core.ui.transactions.creation.GroupP2PCreator
import com.welbebex.core.ui.views.AvatarView
import com.welbebex.core.ui.views.PayBoxFloatingActionButton
import com.welbebex.core.ui.views.PbTextView
import com.welbebex.core.utils.dialog.DialogFactory
import com.welbebex.core.utils.ext.actions.CentsFeatureChecker
import com.welbebex.core.utils.title.ValidationUtils
import com.welbebex.core.utils.phone.PhoneUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.security.SignatureException
import org.json.JSONObject
import org.michaelevans.aftermath.OnActivityResult

class RequestActivity : TransactionInputActivity<CardView>(), View.OnClickListener {
    /**
     * Recipient number, set from the launch extra or the picked contact. The Icicle delegate saves
     * and restores it, and it is used to look up or create the P2P group.
     */
    @JvmField
    var phoneNumber: String? = null
    /**
     * Saved and restored alongside phoneNumber by the Icicle delegate.
     */
    @JvmField
    var feeAmount = 0.0

    override fun getLayoutId(): Int = LayoutIds.activity_request

    /**
     * Casts the base class's card to the request-specific type, so the layout must supply a
     * TransactionInputCardView or this access throws ClassCastException.
     */
    protected val cardView: TransactionInputCardView
        get() = mCardView as TransactionInputCardView

    /**
     * Created in onCreated with the group-creation message. While it is null, the ?. calls in
     * onRefreshActivity and handleResolution do nothing.
     */
    private var requestResolver: GroupP2PCreator? = null
    /**
     * Length limit checked in refreshAmountDisplay; text longer than this is cut to maxDigits - 1
     * characters.
     */
    private val maxDigits = 8

    /**
     * Adds the amount and whether any comment text exists, but only for RequestSubmit; every other
     * event gets the base properties unchanged.
     */
    @Throws(Exception::class)
    override fun getPropertiesFor(event: AnalyticsEvent?): JSONObject {
        val properties = super.getPropertiesFor(event)
        when (event) {

            AnalyticsEvent.RequestSubmit -> {
                properties.put("Request Amount", amountHolder.toDouble())
                properties.put("Added Comment", cardView.commentValue.length != 0)
            }

            else -> {
            }
        }
        return properties
    }

    /**
     * For RequestP2PSuccess, builds a fresh map of amount and group currency instead of extending
     * the base map; other events go to the base class.
     */
    @Throws(Exception::class)
    override fun getPropertiesFor(event: TrackingEvent): HashMap<*, *> {
        when (event) {

            TrackingEvent.RequestP2PSuccess -> {
                val properties = HashMap<String, Any>()
                properties["amount"] = amountHolder.toDouble()
                properties["currency"] = payGroup.currency
                return properties
            }

            else -> return super.getPropertiesFor(event)
        }
    }

    override fun initExtras(extras: Bundle) {
        super.initExtras(extras)

        // The group is looked up only when "phoneNum" is present. The lookup result is assigned as
        // is, so a failed lookup leaves payGroup null until onRefreshActivity or handleResolution
        // fills it.
        if (extras.containsKey("phoneNum")) {
            phoneNumber = extras.getString("phoneNum")
            payGroup = PayGroupProvider.getP2PGroupByNumber(phoneNumber)
        }
    }

    override fun onBackPressed() {
        // Back first tries to leave a sub-state; normal back handling runs only from the default
        // state.
        if (!handleBackState()) {
            super.onBackPressed()
        }
    }

    override fun onUpClicked() {
        // Same rule as onBackPressed: up navigation runs only when handleBackState did not consume
        // the press.
        if (!handleBackState()) {
            super.onUpClicked()
        }

    }

    /**
     * This activity is the single listener for the keypad keys and the card's controls, so every
     * click is dispatched by comparing the view against the looked-up instances.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<PayBoxFloatingActionButton>(ViewIds.action_button)) {
            setState(STATE_PAYMENT_DEFAULT)
        } else if (v == findViewById<PbTextView>(ViewIds.keypad_digit_0)
                || v == findViewById<PbTextView>(ViewIds.keypad_digit_1)
                || v == findViewById<PbTextView>(ViewIds.keypad_digit_2)
                || v == findViewById<PbTextView>(ViewIds.keypad_digit_3)
                || v == findViewById<PbTextView>(ViewIds.keypad_digit_4)
                || v == findViewById<PbTextView>(ViewIds.keypad_digit_5)
                || v == findViewById<PbTextView>(ViewIds.keypad_digit_6)
                || v == findViewById<PbTextView>(ViewIds.keypad_digit_7)
                || v == findViewById<PbTextView>(ViewIds.keypad_digit_8)
                || v == findViewById<PbTextView>(ViewIds.keypad_digit_9)
                || v == findViewById<AppCompatImageView>(ViewIds.keypad_icon_key)
                || v == findViewById<AppCompatImageView>(ViewIds.keypad_delete)
                || v == findViewById<PbTextView>(ViewIds.keypad_period)) {
            // The amount holder interprets the key itself. The display is then refreshed, and
            // validity (amount above zero) is returned.
            amountHolder.onKeyPressed(v)
            val valid = refreshAmountDisplay()

            // Only a delete press passes the new validity on to the sheet; digit presses leave the
            // sheet as is.
            if (v != null && v.id == ViewIds.keypad_delete) {
                applyKeyboardVisibility(valid)
            }

        } else if (v == findViewById<FrameLayout>(ViewIds.control_button)) {
            // Tracking happens before validation, so the event is sent even when submitRequest
            // rejects the amount.
            AnalyticsTracker.track(this, AnalyticsEvent.RequestSubmit)
            submitRequest()

        } else if (v == findViewById<LinearLayout>(ViewIds.amount_layout)) {
            setState(STATE_PAYMENT_KEYBOARD)

        } else if (v == findViewById<PbTextView>(ViewIds.add_comment)) {
            setState(STATE_COMMENT)
        }
    }

    /**
     * In the comment state the sheet is hidden whatever isVisible says; otherwise the flag goes to
     * updateSheetState. Nothing happens when there is no keyboard.
     */
    private fun applyKeyboardVisibility(isVisible: Boolean) {
        val sheet = mNumericKeyboard

        if (state == STATE_COMMENT) {
            sheet?.hideSheet()

        } else {
            sheet?.updateSheetState(isVisible)
        }
    }

    /**
     * Called by the Aftermath delegate for request code 2. A null result closes the screen, since
     * there is then no recipient to ask.
     */
    @OnActivityResult(2)
    fun onContactListResult(resultCode: Int, data: Intent?) {
        if (data == null) {
            finish()
            return
        }

        try {
            val contactId = data.getLongExtra("id", -1)
            phoneNumber = data.getStringExtra("number")
            val contact = PbContactProvider.ContactManager.getContact(contactId, phoneNumber)

            contact?.isPayBoxUser(phoneNumber)
            // Only a screen without a group id adopts the picked contact's group. A failed lookup
            // keeps the previous payGroup, and handleResolution then passes phoneNumber to the
            // group creator.
            if (groupId == null) {
                val payGroup = PayGroupProvider.getP2PGroupByNumber(phoneNumber)
                if (payGroup != null) {
                    this.payGroup = payGroup
                }
                handleResolution()
            }

        } catch (e: Exception) {
            // Any failure while reading the picked contact is logged and the screen is closed
            // rather than left without a recipient.
            ErrorLogger.logException(e)
            finish()
            return
        }

    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        // The resolver must exist before onResume calls handleResolution.
        requestResolver = GroupP2PCreator(StringIds2.group_creation_message)

        // The amount is reset only on a fresh start, so a recreated activity keeps its restored
        // amount.
        if (savedInstanceState == null) {
            amountHolder.setAmount(0.0)
        }

        mNumericKeyboard?.setActionButtonContent(ResourceIdsA.keyboard_action_icon, StringIds2.keyboard_action_request)

        val isCentsEnabled = CentsFeatureChecker.isCentsEnabled(this, CentsFeatureChecker.CentsFeature.CentsAskPayment)
        // Every settled sheet state re-syncs the amount field's focus. Expanding also hides the
        // comment keyboard so it does not stay up over the keypad.
        mNumericKeyboard?.initBottomSheet(this, true, isCentsEnabled, object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> updateSheetExpansion()
                    BottomSheetBehavior.STATE_COLLAPSED -> updateSheetExpansion()
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        updateSheetExpansion()
                        cardView.hideCommentKeyboard()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })

        // The initial state and first display refresh are likewise skipped on recreation; onResume
        // reapplies whatever state is current.
        if (savedInstanceState == null) {
            setState(STATE_PAYMENT_DEFAULT)
            refreshAmountDisplay()
            updateSheetExpansion()
        }

        // The keypad keys are wired separately in bindClickListeners; all these clicks land in
        // onClick.
        findViewById<PayBoxFloatingActionButton>(ViewIds.action_button).setOnClickListener(this)
        findViewById<FrameLayout>(ViewIds.control_button).setOnClickListener(this)
        findViewById<LinearLayout>(ViewIds.amount_layout).setOnClickListener(this)
        findViewById<PbTextView>(ViewIds.add_comment).setOnClickListener(this)

        bindClickListeners()
    }

    override fun onDestroy() {
        // Callbacks are cleared before the base teardown, so the sheet stops calling back into the
        // finished activity.
        mNumericKeyboard?.clearCallbacks()
        super.onDestroy()

    }


    override fun onRefreshActivity() {
        super.onRefreshActivity()
        // Closes any dialog the group creator has open before retrying resolution.
        requestResolver?.let {requestResolver?.dismissDialog()}

        // Only a screen without a group id retries, and it stops if the creator has reported an
        // error. A found group refreshes currency and header; otherwise creation restarts for
        // phoneNumber.
        if (groupId == null) {
            if (requestResolver?.hasError() == true)
                return

            val payGroup = PayGroupProvider.getP2PGroupByNumber(phoneNumber)

            if (payGroup != null) {
                this.payGroup = payGroup
                updateCurrency()
                updateHeader()

            } else {
                requestResolver?.startGroupCreation(this@RequestActivity, phoneNumber)
            }
        }
    }

    /**
     * Pushes currency and amount back to the card, reruns group resolution and lays out the
     * current state again. This covers a state restored after recreation.
     */
    override fun onResume() {
        super.onResume()
        cardView.setCurrency(currency)
        cardView.setAmount(amountHolder.toDouble())

        handleResolution()
        applyState()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Each time the window regains focus, the screen returns to the default state and leaves
        // keypad or comment mode.
        if (hasFocus)
            setState(STATE_PAYMENT_DEFAULT)
    }

    override fun updateUI() {
        updateHeader()
        // The amount display is not refreshed while the full comment is shown.
        if (!cardView.isFullCommentVisible()) {
            refreshAmountDisplay()
        }
    }

    /**
     * Without a group, the header shows the no-member title and a reset avatar. With a group, the
     * avatar load is posted to the handler. The title is set only when the listener reports the
     * member name, which replaces "[G]"; until then the title keeps its earlier text.
     */
    private fun updateHeader() {
        cardView.setSubtitleText(StringIds2.request_member_subtitle)

        val pg = payGroup
        val title = cardView.titleTextView

        if (pg == null) {
            title.setText(StringIds2.request_no_member_title)
            findViewById<AvatarView>(ViewIds.avatar_view).resetAvatar()

        } else {
            mHandler.post {
                findViewById<AvatarView>(ViewIds.avatar_view).setGroupAvatar(pg,
                        object : AvatarView.AvatarLoadListener() {
                            override fun onAvatarLoaded(memberName: String, imageUrl: String) {
                                title.text = getString(StringIds2.request_member_title).replace("[G]", memberName)

                            }
                        })
            }
        }
    }

    private fun updateCurrency() {
        cardView.setCurrency(currency)
    }

    /**
     * Returns true when the press was consumed by going back to the default state from the comment
     * state, state value 2 or the keypad state. Returns false so the caller performs normal
     * navigation.
     */
    private fun handleBackState(): Boolean {
        if (state == STATE_COMMENT) {
            setState(STATE_PAYMENT_DEFAULT)
            return true

        } else if (state == 2) {
            setState(STATE_PAYMENT_DEFAULT)
            return true

        } else if (state == STATE_PAYMENT_KEYBOARD) {
            setState(STATE_PAYMENT_DEFAULT)
            return true

        } else {
            return false
        }
    }

    /**
     * Sends the request only when ValidationUtils accepts the amount string; otherwise nothing
     * happens. The loader dialog is handed to PayBoxCallback through getDialog.
     */
    private fun submitRequest() {
        val amount = amountHolder.toDouble()
        val amountStr = amountHolder.amount

        if (ValidationUtils.isPayAmountValid(this, amountStr, false)) {
            applyKeyboardVisibility(true)

            try {
                val request = EventAmountRequest(mApp, groupId, amount, cardView.commentValue)
                val loader = DialogFactory.showStatusBarDialog(this, null)

                ApiServiceFactory.create2(this, GroupP2PRoute::class.java).onRequestMoney(request).enqueue(
                        PayBoxCallback(this, object : PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                            override fun getDialog(): Dialog? {
                                return loader
                            }

                            // After the base handling, the request is tracked and a sync is
                            // queued. The success screen then gets the group id, amount, friend's
                            // number and share link before this screen finishes.
                            override fun onSuccess(content: ShareResponse) {
                                super.onSuccess(content)

                                AnalyticsTracker.trackP2PRequest(this@RequestActivity, payGroup, amount)
                                SyncTrigger.enqueueSync(mApp)
                                RequestP2PSuccessActivity.launchRequestSuccess(this@RequestActivity, groupId, amount, payGroup.friendPhoneNumP2P, content.shareLink, false)
                                finish()
                            }
                        }))

            } catch (e: SignatureException) {
                SignatureErrorReporter.reportSignatureError(e, this@RequestActivity)
            }

        }
    }

    /**
     * Lays out the view for the current state without changing it; setState and onResume both call
     * it.
     */
    private fun applyState() {
        when (state) {
            STATE_PAYMENT_DEFAULT -> {
                Timber.d("RequestActivity STATE_PAYMENT_DEFAULT")
                setHomeUpEnabled(false)
                val wasFullCommentVisible = cardView.isFullCommentVisible()
                cardView.collapseComment()
                findViewById<AvatarView>(ViewIds.avatar_view)?.fadeIn()

                val actionButton = findViewById<PayBoxFloatingActionButton>(ViewIds.action_button)
                actionButton.l()

                // Each delayed step rechecks the state and the pause flag, because the user may
                // have switched state or left the screen before it runs.
                mHandler.postDelayed({
                    if (state == STATE_PAYMENT_DEFAULT && !isPaused) {
                        cardView.hideCommentKeyboard()
                    }
                }, 400)

                // When the full comment was open, the sheet update waits 800 ms for the collapse;
                // otherwise it is posted with no delay and runs on a later handler turn.
                mHandler.postDelayed({
                    if (state == STATE_PAYMENT_DEFAULT && !isPaused) {
                        applyKeyboardVisibility(refreshAmountDisplay())
                    }
                }, (if (wasFullCommentVisible) 800 else 0).toLong())
            }

            STATE_PAYMENT_KEYBOARD -> {
                Timber.d("RequestActivity STATE_PAYMENT_KEYBOARD")
                setHomeUpEnabled(false)
                mNumericKeyboard?.expand()
            }

            // The comment state enables up navigation, so onUpClicked can return to the default
            // state through handleBackState.
            STATE_COMMENT -> {
                Timber.d("RequestActivity STATE_COMMENT")
                setHomeUpEnabled(true)
                supportActionBar?.E(StringIds2.add_comment_title)
                cardView.expandComment()
                findViewById<AvatarView>(ViewIds.avatar_view)?.fadeOut()
                // Because state is already STATE_COMMENT, applyKeyboardVisibility hides the sheet
                // regardless of validity.
                applyKeyboardVisibility(refreshAmountDisplay())

                // The action button change waits 800 ms and is skipped if the state has left
                // comment mode by then.
                mHandler.postDelayed({
                    if (state == STATE_COMMENT) {
                        val actionButton = findViewById<PayBoxFloatingActionButton>(ViewIds.action_button)
                        actionButton?.t()
                    }
                }, 800)
            }
        }
    }


    /**
     * Registers this activity on the 13 keypad views; the set must match the views compared in
     * onClick for presses to reach the amount holder.
     */
    private fun bindClickListeners() {
        findViewById<PbTextView>(ViewIds.keypad_digit_0).setOnClickListener(this)
        findViewById<PbTextView>(ViewIds.keypad_digit_1).setOnClickListener(this)
        findViewById<PbTextView>(ViewIds.keypad_digit_2).setOnClickListener(this)
        findViewById<PbTextView>(ViewIds.keypad_digit_3).setOnClickListener(this)
        findViewById<PbTextView>(ViewIds.keypad_digit_4).setOnClickListener(this)
        findViewById<PbTextView>(ViewIds.keypad_digit_5).setOnClickListener(this)
        findViewById<PbTextView>(ViewIds.keypad_digit_6).setOnClickListener(this)
        findViewById<PbTextView>(ViewIds.keypad_digit_7).setOnClickListener(this)
        findViewById<PbTextView>(ViewIds.keypad_digit_8).setOnClickListener(this)
        findViewById<PbTextView>(ViewIds.keypad_digit_9).setOnClickListener(this)
        findViewById<AppCompatImageView>(ViewIds.keypad_icon_key).setOnClickListener(this)
        findViewById<AppCompatImageView>(ViewIds.keypad_delete).setOnClickListener(this)
        findViewById<PbTextView>(ViewIds.keypad_period).setOnClickListener(this)

    }

    /**
     * Always reapplies the layout, even when the new state equals the current one.
     */
    private fun setState(newState: Int) {
        state = newState
        applyState()
    }

    /**
     * The amount field is focused only while the sheet is expanded; any other value, including
     * null when there is no keyboard, changes nothing.
     */
    private fun updateSheetExpansion() {
        val bottomSheetState = mNumericKeyboard?.bottomSheetState

        when (bottomSheetState) {

            BottomSheetBehavior.STATE_HIDDEN -> cardView.setAmountFieldFocused(false)
            BottomSheetBehavior.STATE_COLLAPSED -> cardView.setAmountFieldFocused(false)
            BottomSheetBehavior.STATE_EXPANDED -> cardView.setAmountFieldFocused(true)
        }
    }

    /**
     * Shows the amount on the card (truncated when too long), sets the sheet's peek height and,
     * outside comment mode, animates the action button by validity. It also sends an accessibility
     * message with the shown text and returns whether the value is above zero.
     */
    private fun refreshAmountDisplay(): Boolean {
        var formatted = amountHolder.amount
        var amountDouble = amountHolder.toDouble()

        // Cut both the shown text and the value down to the allowed number of digits
        if (formatted.length > maxDigits || amountDouble.toString().length > maxDigits) {
            // Example: "123456789" (9 characters) becomes "1234567", the first maxDigits - 1 = 7
            // characters. The value check uses Double.toString, so 1234567 reads "1234567.0" (9
            // characters) and also takes this branch, staying 1234567.0.
            formatted = formatted.substring(0, maxDigits - 1)
            amountDouble = amountDouble.toString().substring(0, maxDigits - 1).toDouble()

            mNumericKeyboard?.let { mNumericKeyboard?.updateSheetState(true) }
        }

        // Update field
        cardView.setAmount(formatted)

        // Any value above zero counts as valid; 0.0 does not.
        val valid = amountDouble > 0

        mNumericKeyboard?.applyPeekHeight(valid)
        if (state != STATE_COMMENT) {
            mNumericKeyboard?.animateActionButton(valid)
        }

        // Replaces the "[X]" placeholder with the same text that was just shown.
        val message = getString(StringIds2.accessiblity_req_amount_field).replace("[X]", formatted)
        cardView.logMessage(message)

        return valid
    }

    /**
     * Asks the creator for the recipient's group state and acts on it. ALL_GOOD fills the currency
     * and header, NO_CONTACT opens the friend picker, and SIGNATURE_EXCEPTION shows a signature
     * error. Any other state, or a null state while the resolver is unset, does nothing.
     */
    private fun handleResolution() {
        val state = requestResolver?.startGroupCreation(this, phoneNumber)

        when (state ?: return) {

            GroupCreationState.ALL_GOOD -> {
                updateCurrency()
                updateHeader()
            }
            GroupCreationState.NO_CONTACT ->
                ContactListActivity.startPickFriend(this@RequestActivity,
                        getString(StringIds2.pick_friend_title), 1, false)

            GroupCreationState.SIGNATURE_EXCEPTION -> {
                SignatureErrorReporter.showSignatureError(
                        SignatureException("Couldn't create signature for P2P Create Group"), this, true)
            }
            else -> {
            }
        }
    }


    companion object {

        /**
         * The recipient is formatted with the signed-in user's country code only when there is a
         * user. Without one, no "phoneNum" extra is sent and initExtras skips the group lookup.
         * The p2p flag and the amount are always added.
         */
        @JvmStatic
        fun launch(source: BaseActivity, recipient: String?, amount: Double) {
            Intent(source, RequestActivity::class.java)
                    .apply {
                        SessionManager.getUser()?.let {
                            putExtra("phoneNum", PhoneUtils.PhoneFormatter.formatNumberForCode(recipient, it.countryCode))
                        }
                        putExtra("p2p", true)
                        putExtra("amount", amount)
                    }
                    .run { source.startActivity(this) }
        }

    }

}
