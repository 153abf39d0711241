/*
 * Collects a four-digit code from an on-screen keypad, sends it encrypted to the reset-PIN SMS
 * validation route, and moves on to the security-question screen on success. onCreated sets up the
 * code view, the keyboard sheet and the accessibility text. Each keypad tap goes through
 * onKeyPadClick, which edits the shared pinBuffer, redraws the code view and then lets
 * updateKeyboardState enable or disable the action button. onNext reads the same buffer and
 * refuses to send anything until it holds four digits. Server errors either show the remaining
 * attempts and clear the entry, block the user when the attempts reach zero, or close the screen
 * through an error dialog.
 */
package com.welbebex.core.ui.authentication.pincode.reset;

import com.welbebex.core.ViewIds;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.enums.UserRestrictionType;
import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.network.api2.routes.ResetPinRoute;
import com.welbebex.core.network.api2.routes.auth.PinRequest;
import com.welbebex.core.network.api2.routes.auth.SecurityQuestionResult;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.common.response.base.PbMessage;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.authentication.pincode.PinCodeAnimations;
import com.welbebex.core.ui.authentication.pincode.PinCodeBuffer;
import com.welbebex.core.ui.authentication.pincode.SmsCodeView;
import com.welbebex.core.ui.authentication.pincode.fingerprint.PinCodeEncryptionKt;
import com.welbebex.core.ui.authentication.restrictions.UserBlockedFragment;
import com.welbebex.core.ui.authentication.restrictions.UserRestrictionsActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.transactions.NumericKeyboardBottomSheetView;
import com.welbebex.core.ui.views.AvatarView;
import com.welbebex.core.utils.crypto.PinErrorHandler;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.dimens.AccessibilityUtils;
import com.welbebex.core.utils.ext.actions.SupportContactHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.security.SignatureException;

/**
 * Requires a logged-in session and does no polling, per the two overrides below; the launching
 * intent must carry an accessToken extra, and onSuccess also forwards its startScreen extra.
 */
public class ResetPinCodeSMSActivity extends BaseActivity {

    @BindView(ViewIds.avatar_view)
    AvatarView mAvatarView;
    @BindView(ViewIds.pin_code_view)
    SmsCodeView mPinCodeView;
    @BindView(ViewIds.numeric_keyboard)
    NumericKeyboardBottomSheetView mNumericKeyboard;
    @BindView(ViewIds.attempts_layout)
    View mAttempts;
    @BindView(ViewIds.attempt_count)
    TextView mAttemptCount;
    @BindView(ViewIds.attempt_message)
    TextView mAttemptMessage;
    @BindView(ViewIds.support_button)
    View mSupport;


    /**
     * Holds the digits typed so far; it is created with capacity 4 in onCreated and read by the
     * code view, the spoken announcement and onNext, so all of them see the same value.
     */
    private PinCodeBuffer pinBuffer;


    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_reset_pin_code_sms;
    }

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultThemeNoActionBar;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {

        // This length, the PinCodeBuffer capacity, the short-code check in onNext and the four
        // labels read in onKeyPadClick all assume four digits and must change together; a 5-digit
        // buffer, for example, would still announce only labels 0 to 3.
        mPinCodeView.setPinLength(4);

        getSupportActionBar().setDisplayShowHomeEnabled(false);

        mAvatarView.setAvatar(SessionManager.getUser().getPicture());

        GoogleAnalyticsTracker.trackScreenView("ResetPincode-02-SMSCode");

        // Only a fresh start hides the attempts panel; when the activity is recreated this step is
        // skipped.
        if (savedInstanceState == null) {
            mAttempts.setVisibility(View.GONE);
        }

        pinBuffer = new PinCodeBuffer(4);

        // numeric keyboard init
        mNumericKeyboard.setActionButtonContent(ResourceIdsA.keyboard_action_icon, StringIds2.keyboard_action_text);
        mNumericKeyboard.setShowDone(false);
        // The sheet callback passed here does nothing on state changes or slides.
        mNumericKeyboard.initBottomSheet(this, true, false, new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {

            }

            @Override
            public void onSlide(View view, float v) {

            }
        });
        mNumericKeyboard.setHidable(false);

        // Static description of the code view; onKeyPadClick later announces the same description
        // followed by the current digit labels.
        String announcement = getString(StringIds2.pin_code_description) + " " + getString(StringIds2.pin_code_description_suffix);
        mPinCodeView.setContentDescription(announcement);
    }

    @Override
    protected void onDestroy() {
        // The keyboard field is null-checked before use, and its callbacks are cleared before
        // super.onDestroy runs.
        if (mNumericKeyboard != null) {
            mNumericKeyboard.clearCallbacks();
        }
        super.onDestroy();
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return false;
    }


    private void showAttempts(int attempts) {
        // Fills the {attempts} placeholder in the message text, so with 2 attempts the token is
        // replaced by "2"; the count view shows the same number.
        String msg = getString(StringIds2.attempts_left_message).replace("{attempts}", String.valueOf(attempts));
        mAttemptMessage.setText(msg);
        mAttemptCount.setText(String.valueOf(attempts));

        mAttempts.setVisibility(View.VISIBLE);
    }

    @OnClick({ViewIds.keypad_button_1, ViewIds.keypad_button_2, ViewIds.keypad_button_3, ViewIds.keypad_button_4, ViewIds.keypad_button_5, ViewIds.keypad_button_6, ViewIds.keypad_button_7, ViewIds.keypad_button_8, ViewIds.keypad_button_9, ViewIds.keypad_button_10, ViewIds.keypad_button_11, ViewIds.keypad_button_12})
    public void onKeyPadClick(View v) {
        // Digit buttons carry their number as the tag, while other buttons carry "del" or "done".
        // A non-numeric or null tag makes parseInt throw NumberFormatException, and that is how
        // those buttons are told apart.
        String tag = (String) v.getTag();
        try {
            int number = Integer.parseInt(tag);
            pinBuffer.addDigit(number);
        } catch (NumberFormatException e) {
            // A null tag also lands here and does nothing beyond the redraw in finally.
            if (tag != null) {
                if (tag.contentEquals("del")) {
                    pinBuffer.removeLastDigit();
                } else if (tag.contentEquals("done")) {
                    // "done" submits the code exactly as the next button does.
                    onNext();
                }
            }
        } finally {
            // Runs on every path, so the code view and the spoken text always match the buffer,
            // even after a delete or a submit.
            mPinCodeView.setEnteredPin(pinBuffer.getPin());
            // Exactly four labels are read, so getDigitLabels must return at least four entries.
            String[] digitLabels = pinBuffer.getDigitLabels();
            String announcement = getString(StringIds2.pin_code_description) + ". "
                    + digitLabels[0] + " "
                    + digitLabels[1] + " "
                    + digitLabels[2] + " "
                    + digitLabels[3];
            mPinCodeView.announceForAccessibility(announcement);
        }
        // Called after every key, so the action button follows the fill state of the buffer.
        updateKeyboardState();
    }

    private void updateKeyboardState() {
        // A full buffer shows and enables the done action and hides the attempts panel; any
        // shorter entry hides and disables the action.
        if (pinBuffer.isFull()) {

            mNumericKeyboard.setShowDone(true);
            mNumericKeyboard.animateActionButton(true);
            mNumericKeyboard.setActionButtonEnabled(true);

            PinCodeAnimations.hide(mAttempts);

            // With touch exploration on, the action button gets a spoken description, and 6000 ms
            // later accessibility focus moves to it; the null checks cover the views being gone
            // before the delayed task runs.
            if (AccessibilityUtils.isTouchExplorationActive(mApp)) {
                final String text = getString(StringIds2.action_button_description_prefix) + " " + mNumericKeyboard.getActionButtonText();
                mNumericKeyboard.getButton().setContentDescription(text);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mNumericKeyboard != null && mNumericKeyboard.getButton() != null) {
                            mNumericKeyboard.getButton().performAccessibilityAction(AccessibilityNodeInfo
                                    .ACTION_ACCESSIBILITY_FOCUS, null);
                        }
                    }
                }, 6000);
            }
        } else {
            mNumericKeyboard.setShowDone(false);
            mNumericKeyboard.animateActionButton(false);
            mNumericKeyboard.setActionButtonEnabled(false);
        }
    }

    @OnClick(ViewIds.next_button)
    public void onNext() {
        // Rejects a partial code, for example three digits submitted through the next button, with
        // a dialog and no request.
        if (pinBuffer.getPin().length() < 4) {
            ErrorDialog.showErrorDialog(this, StringIds2.short_pin_error_title, StringIds2.short_pin_error_message);
            return;
        }

        // The encrypted value, not the raw digits, is sent and later forwarded to the
        // security-question screen as the "pin" extra.
        final String encrypted = PinCodeEncryptionKt.encrypt(this, pinBuffer.getPin());

        try {
            // The accessToken comes from the launching intent's extras and is passed unchanged to
            // the next screen.
            PinRequest request = new PinRequest(mApp, encrypted, getExtras().getString("accessToken"));

            // Kept in mDialog so that the callback's getDialog can hand it to PayBoxCallback.
            mDialog = DialogFactory.showStatusBarDialog(this, null);
            // when the SMS code is correct the server returns the user's security question
            ApiServiceFactory.create2(mApp, ResetPinRoute.class).onValidateResetPinSms(request)
                    .enqueue(new PayBoxCallback<SecurityQuestionResult>(this, new PayBoxCallback.Listener
                    .DefaultListener<SecurityQuestionResult>() {

                @Override
                public Dialog getDialog() {
                    return mDialog;
                }

                @Override
                public void onSuccess(SecurityQuestionResult result) {
                    // finish() runs before the next screen starts, so this SMS step leaves the
                    // back stack; the question id and text from the result, plus the startScreen
                    // extra, are passed on.
                    super.onSuccess(result);
                    GoogleAnalyticsTracker.sendEvent("ResetPin", "Result", "ResetPincode-SMS-Good");
                    finish();
                    Intent intent = new Intent(ResetPinCodeSMSActivity.this, ResetPinCodeSecurityQuestionActivity.class);
                    intent.putExtra("pin", encrypted);
                    intent.putExtra("questionId", result.secText.getId());
                    intent.putExtra("questionText", result.secText.getText());
                    intent.putExtra("accessToken", getExtras().getString("accessToken"));
                    intent.putExtra("startScreen", getExtras().getString("startScreen"));
                    startActivity(intent);
                }

                @Override
                public boolean onPayBoxError(PayBoxResponse<SecurityQuestionResult> payBoxResponse) {
                    GoogleAnalyticsTracker.sendEvent("ResetPin", "Result", "ResetPincode-SMS-Bad");
                    // On a wrong code the server's message carries the remaining attempts. A count
                    // above zero clears the entry and shows a wrong-code dialog. A count of zero
                    // marks the session BLOCKED and opens the restrictions screen with the blocked
                    // fragment tag and the phone number. A missing message or count closes this
                    // screen through an error dialog.
                    if (payBoxResponse.isWrongAuth()) {
                        final PbMessage message = payBoxResponse.getMessage();
                        if (message != null) {
                            final Integer attempts = message.attempts;
                            if (attempts != null) {
                                showAttempts(attempts);

                                if (attempts == 0) {
                                    SessionManager.setRestriction(UserRestrictionType.BLOCKED);

                                    final Intent intent = new Intent(ResetPinCodeSMSActivity.this,
                                            UserRestrictionsActivity.class);
                                    intent.setFlags(272629760);
                                    intent.putExtra("fragmentTag", UserBlockedFragment.RestrictionFragmentTags.getTag());
                                    intent.putExtra("phoneNum", SessionManager.getPhoneNum());
                                    startActivity(intent);
                                } else {
                                    pinBuffer.clear();
                                    mPinCodeView.setEnteredPin(pinBuffer.getPin());
                                    ErrorDialog.showErrorDialog(ResetPinCodeSMSActivity.this, WelbeBexAssets.getHostTitle(), StringIds2.wrong_code_message);
                                }
                            } else {
                                ErrorDialog.showErrorDialogFinish(ResetPinCodeSMSActivity.this, WelbeBexAssets.getHostTitle(), StringIds2.authentication_error_message);
                            }
                        } else {
                            ErrorDialog.showErrorDialogFinish(ResetPinCodeSMSActivity.this, WelbeBexAssets.getHostTitle(), StringIds2.authentication_error_message);
                        }

                        // Returning true marks the wrong-auth error as handled here.
                        return true;
                    } else if (payBoxResponse.isSecCode("PIN_EXPIRED")) {
                        ErrorDialog.showErrorDialogFinish(ResetPinCodeSMSActivity.this, WelbeBexAssets.getHostTitle(), StringIds2.pin_expired_message);
                    }

                    return false;
                }
            }));
        } catch (SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, this);
        } catch (PinEncryptionException e) {
            PinErrorHandler.showPinError(e, this);
        }
    }

    @Override
    protected void onUpClicked() {
        // Up navigation behaves the same as Back.
        onBackPressed();
    }

    @Override
    @OnClick(ViewIds.support_button)
    public void onSupport(View view) {
        SupportContactHelper.showContactDialog(this);
    }
}
