/*
 * Runs the security-question step of a PIN reset. It shows the question from the launch extras,
 * collects the answer and, where the field is shown, an ID number, and sends them to a reset-pin
 * validation route together with the earlier pin and access token. A positive result opens the
 * add-PIN screen, and the new PIN comes back through onPinCodeAdded. That method sends a second
 * request with the same question, answer, ID, pin and token plus the new PIN, so onNext must have
 * run first. A wrong answer shows the number of remaining attempts, and at two or fewer it also
 * offers a way out to reactivation.
 */
package com.welbebex.core.ui.authentication.pincode.reset;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.enums.FieldErrors;
import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.kit.WelbeBexLibs;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.network.api2.routes.ResetPinRoute;
import com.welbebex.core.network.api2.routes.campaign.PinConfig;
import com.welbebex.core.network.api2.routes.auth.PinChangeRequest;
import com.welbebex.core.network.api2.routes.auth.SecurityAnswerRequest;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.common.response.base.PbMessage;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.CcData;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.authentication.pincode.create.AddPinCodeActivity;
import com.welbebex.core.ui.authentication.pincode.create.PinStartScreen;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.views.AvatarView;
import com.welbebex.core.ui.views.PbEditText;
import com.welbebex.core.ui.views.validation.ValidatedTextField;
import com.welbebex.core.utils.payment.PaymentMethodRepository;
import com.welbebex.core.utils.backevent.RegionDispatcher;
import com.welbebex.core.utils.title.ValidationUtils;
import com.welbebex.core.utils.validation.bank.ModulusAccountChecker;
import com.welbebex.core.utils.crypto.PinErrorHandler;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.dimens.AccessibilityUtils;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.device.KeyboardUtils;
import com.uxcam.UXCam;

import java.security.SignatureException;
import java.util.ArrayList;

import retrofit2.Call;

public class ResetPinCodeSecurityQuestionActivity extends BaseActivity
{
    @BindView(ViewIds.avatar)
    AvatarView mAvatarView;

    @BindView(ViewIds.question)
    TextView mQuestion;

    @BindView(ViewIds.answer)
    EditText mAnswer;

    @BindView(ViewIds.personId)
    PbEditText mId;

    @BindView(ViewIds.attemptContainer)
    View mAttemptCont;

    @BindView(ViewIds.attemptCount)
    TextView mAttemptCount;

    @BindView(ViewIds.forgotContainer)
    View mForgotContainer;

    @BindView(ViewIds.forgotAnswerButton)
    Button mForgotAnswer;

    /**
     * These five values are shared by the validation request in onNext and the new-PIN request in
     * onPinCodeAdded. All five are written to the instance state bundle and read back from it, so
     * a recreated activity can still send the second request.
     */
    private String accessToken;
    private String questionId;
    private String answer;
    private String pin;
    private String personId;
    /**
     * This flag is set only when validation returns a positive result. onRefreshActivity checks it
     * so that it dismisses the follow-up dialog once, and then clears it.
     */
    private boolean pinResetSucceeded;
    /**
     * This list is handed to the ID field's validator through getCurrentErrors. This class only
     * passes it on and never reads it itself.
     */
    private ArrayList<FieldErrors> fieldErrors = new ArrayList<>();

    /**
     * The parent is hidden as well as the field, so the row that holds the ID input takes no
     * space.
     */
    private void hideIdField() {
        mId.setVisibility(View.GONE);
        ((View)mId.getParent()).setVisibility(View.GONE);
    }

    /**
     * The attempts row is shown with the server's count, and the forgot container is shown for any
     * count. The forgot-answer button is made visible only when the count is 2 or less: a count of
     * 3 leaves the button as it was, while 2, 1 or 0 reveals it.
     */
    private void showAttemptCount(int attemptCount) {
        if (attemptCount <= 2) {
            mForgotAnswer.setVisibility(View.VISIBLE);
            mForgotContainer.setVisibility(View.VISIBLE);
        }
        mAttemptCount.setText(String.valueOf(attemptCount));
        mAttemptCount.setVisibility(View.VISIBLE);
        mAttemptCont.setVisibility(View.VISIBLE);
        mForgotContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId()
    {
        return LayoutIds.activityResetPinSecurityQuestion;
    }

    @Override
    protected void initExtras(Bundle extras)
    {
        super.initExtras(extras);
        PinStartScreen screen = (PinStartScreen) extras.getSerializable("startScreen");
    }

    @Override
    protected int getPayBoxTheme()
    {
        return WelbeBexTheme.DefaultThemeNoActionBar;
    }

    @Override
    public boolean shouldBeLoggedInForActivity()
    {
        return true;
    }

    @Override
    public boolean shouldPollInActivity()
    {
        return false;
    }

    /**
     * Both input fields may hold the keyboard, so it is hidden from each of them before leaving
     * the screen.
     */
    @Override
    public void onBackPressed()
    {
        KeyboardUtils.hideKeyboard(mId);
        KeyboardUtils.hideKeyboard(mAnswer);
        super.onBackPressed();
    }

    @Override
    protected void onCreated(Bundle savedInstanceState)
    {
        GoogleAnalyticsTracker.trackScreenView("ResetPincode-03-PersonalInfo");
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        mAvatarView.setAvatar(SessionManager.getUser().getPicture());

        // The question id, the pin and the access token come from the launch extras, and onNext
        // and onPinCodeAdded later send them with the answer.
        questionId = getExtras().getString("questionId");
        pin = getExtras().getString("pin");
        accessToken = getExtras().getString("accessToken");
        final String questionText = getExtras().getString("questionText");
        mQuestion.setText(questionText);

        // The ID field ends up visible only in the IL region and only when the user has at least
        // one payment method. EU1 and RO hide it whatever cards exist, and an empty or null card
        // list hides it in any region.
        PaymentMethodRepository repo = new PaymentMethodRepository();
        ArrayList<CcData> cards = repo.getPaymentMethods();
        // The ID field is only kept in the IL region
        RegionDispatcher.dispatchRegion(new RegionDispatcher.RegionCallback() {
            @Override
            public void onIL() {
            }

            @Override
            public void onEU1() {
                hideIdField();
            }

            @Override
            public void onRO() {
                onEU1();
            }
        });
        if (cards == null || cards.isEmpty()) {
            hideIdField();
        }
        if (WelbeBexLibs.UXCam.isReady()) {
            UXCam.occludeSensitiveView(mAnswer);
            UXCam.occludeSensitiveView(mId);
        }
        // On a fresh start the attempt and forgot rows begin hidden; showAttemptCount reveals them
        // after a wrong answer.
        if (savedInstanceState == null) {
            mAttemptCont.setVisibility(View.GONE);
            mAttemptCount.setVisibility(View.GONE);
            mForgotContainer.setVisibility(View.GONE);
        }

        // The ID is checked as it is typed with the modulus account check. The validator is given
        // the PersonID key, the invalid-ID message and the shared fieldErrors list, and it takes
        // no other action when the text changes.
        mId.addTextChangedListener(new ValidatedTextField(mId, FieldErrors.PersonID)
        {
            @Override
            public boolean validateValue(String paramCheckValue)
            {
                return ModulusAccountChecker.isValidModulusAccount(paramCheckValue);
            }

            @Override
            public String getErrorString()
            {
                return ResetPinCodeSecurityQuestionActivity.this.getString(StringIds2.invalidIdError);
            }

            @Override
            public void onTextChangedAndValidated(String paramCheckValue)
            {


            }

            @Override
            public ArrayList<FieldErrors> getCurrentErrors()
            {
                return fieldErrors;
            }
        });

        // The hint is captured before it may be cleared for touch exploration, so it can still be
        // added to the answer field's content description. For example, the question "Pet name?"
        // with the hint "Answer" is read as "Pet name? Answer".
        final String hint = mAnswer.getHint().toString();
        if (AccessibilityUtils.isTouchExplorationActive(this)) {
            mAnswer.setHint("");
        }
        final String announcement = getString(StringIds2.questionAnnouncement) + " " + questionText;
        // This is posted so it runs once the view is attached. Accessibility focus then moves to
        // the question, and the question is announced before the user reaches the answer field.
        mQuestion.post(new Runnable() {
            @Override
            public void run() {
                mQuestion.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
                mQuestion.announceForAccessibility(announcement);
                mAnswer.setContentDescription(questionText + " " + hint);
            }
        });

    }

    /**
     * This screen is closed and the main activity is opened in reactivation mode instead of
     * continuing the reset.
     */
    @OnClick(ViewIds.forgotAnswerButton)
    public void onForgotAnswer() {
        finish();
        MainActivity.launchForReactivation(this);
    }

    /**
     * The answer is trimmed and lower-cased, so " Blue " and "blue" send the same value. Two local
     * checks can stop here with an error dialog before any request is built.
     */
    @OnClick(ViewIds.nextButton)
    public void onNext() {
        mAvatarView.setAvatar(SessionManager.getUser().getPicture());
        final Bundle  extras = getExtras();
        answer = StringUtils.trimWhitespace(mAnswer.getText().toString()).toLowerCase();
        personId = StringUtils.trimWhitespace(mId.getText().toString());

        if (!ValidationUtils.ContactChecks.isAlternateFormatValid(answer))
        {
            int host = WelbeBexAssets.getHostTitle();
            ErrorDialog.showErrorDialog(this, host, StringIds2.invalidAnswerError);
            return;
        }

        PaymentMethodRepository repo = new PaymentMethodRepository();
        ArrayList<CcData> cards = repo.getPaymentMethods();
        // contentEquals is case-sensitive, so the ID check runs only when the session region is
        // exactly "il" and the user has at least one payment method. A region of "IL", or an empty
        // card list, skips the check.
        boolean isIsrael = SessionManager.getUser().getRegion().contentEquals("il");
        if (cards != null && !cards.isEmpty() && isIsrael &&!ModulusAccountChecker.isValidModulusAccount(personId))
        {
            int host = WelbeBexAssets.getHostTitle();
            ErrorDialog.showErrorDialog(this, host, StringIds2.invalidIdError);
            return;
        }

        // Building and sending the request can throw SignatureException or PinEncryptionException,
        // and each one is passed to its own reporter below.
        try
        {

            SecurityAnswerRequest request = new SecurityAnswerRequest(mApp, pin, accessToken);
            // The progress dialog is kept in mDialog so that the callback's getDialog can return
            // it.
            mDialog = DialogFactory.showStatusBarDialog(this, null);
            ResetPinRoute route = ApiServiceFactory.create2(this, ResetPinRoute.class);
            request.setSecurityQuestionAndAnswer(questionId, answer);
            request.setIdNum(personId);

            // Send request and handle response
            Call<PayBoxResponse<PinConfig>> call = route.onValidateResetPinQuestion(request);
            call.enqueue(new PayBoxCallback<>(this, new PayBoxCallback.Listener.DefaultListener<PinConfig>()
            {
                @Override
                public Dialog getDialog()
                {
                    return mDialog;
                }

                // The attempt rows are hidden first, so a count from an earlier try is never left
                // on screen. A wrong-auth response shows the remaining attempts only when the
                // message carries a number, and WRONG_ID shows the ID error dialog. Both of these
                // return true, and any other error returns false.
                @Override
                public boolean onPayBoxError(PayBoxResponse<PinConfig> response)
                {
                    mAttemptCont.setVisibility(View.GONE);
                    mAttemptCount.setVisibility(View.GONE);
                    mForgotContainer.setVisibility(View.GONE);
                    GoogleAnalyticsTracker.sendEvent("ResetPin", "Result", "ResetPincode-Info-Bad");

                    if (response.isWrongAuth()) {
                        PbMessage message = response.getMessage();
                        if (message != null) {
                            Integer attempts = message.attempts;
                            if (attempts != null) {
                                showAttemptCount(attempts);
                            }
                        }
                        return true;
                    } else if (response.isSecCode("WRONG_ID")) {
                        int host = WelbeBexAssets.getHostTitle();
                        ErrorDialog.showErrorDialog(ResetPinCodeSecurityQuestionActivity.this, host, StringIds2.wrongIdError);
                        return true;
                    }
                    return false;
                }

                // The rows are hidden on every success. Only a true result marks the reset as
                // validated, starts a sync and shows a dialog whose runnable opens the add-PIN
                // screen with the server's pin length. A false result does nothing further.
                @Override
                public void onSuccess(final PinConfig config)
                {
                    super.onSuccess(config);
                    mAttemptCont.setVisibility(View.GONE);
                    mAttemptCount.setVisibility(View.GONE);
                    mForgotContainer.setVisibility(View.GONE);
                    if (config.result) {
                        GoogleAnalyticsTracker.sendEvent("ResetPin", "Result", "ResetPincode-Info-Good");
                        GoogleAnalyticsTracker.sendEvent("ResetPin", "Result", "ResetPincode-Success");
                        pinResetSucceeded = true;
                        SyncTrigger.enqueueSync(mApp);
                        mDialog = DialogFactory.showStatusBarDialog(ResetPinCodeSecurityQuestionActivity.this, new Runnable() {
                            @Override public void run() {
                                AddPinCodeActivity.startAfterReset(ResetPinCodeSecurityQuestionActivity.this, config.getPinLength());
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<PayBoxResponse<PinConfig>> call, Throwable t) {
                    super.onFailure(call, t);
                }
            }));
        }
        catch (SignatureException e)
        {
            SignatureErrorReporter.reportSignatureError(e, this);
        }
        catch (PinEncryptionException e)
        {
            PinErrorHandler.showPinError(e, this);
        }
    }

    /**
     * The new PIN is read from the result extras under "pin". The request reuses questionId,
     * answer and personId from onNext, along with the original pin and token. On success it tracks
     * the event, shows a toast and finishes; failures are left to the default listener.
     */
    @Override
    protected void onPinCodeAdded(Intent data)
    {
        super.onPinCodeAdded(data);
        try
        {
            // Build the new-pin request
            Bundle extras = data.getExtras();
            String newPin = extras.getString("pin");
            PinChangeRequest request = new PinChangeRequest(mApp, pin, accessToken);
            request.setSecurityQuestionAndAnswer(questionId, answer);
            request.setIdNum(personId);
            request.setNewPin(mApp, newPin);

            // Show a dialog and perform the request
            mDialog = DialogFactory.showStatusBarDialog(this, null);
            ResetPinRoute route = ApiServiceFactory.create2(mApp, ResetPinRoute.class);
            Call<PayBoxResponse<ShareResponse>> call = route.setNewPin(request);
            call.enqueue(new PayBoxCallback<>(mApp, new PayBoxCallback.Listener.DefaultListener<ShareResponse>()
            {
                @Override
                public Dialog getDialog()
                {
                    return mDialog;
                }

                @Override
                public void onSuccess(ShareResponse res)
                {
                    super.onSuccess(res);
                    AnalyticsTracker.track(ResetPinCodeSecurityQuestionActivity.this, AnalyticsEvent.ResetPinSuccess);
                    Toast.makeText(ResetPinCodeSecurityQuestionActivity.this, StringIds2.pinResetSuccess, Toast.LENGTH_LONG).show();
                    ResetPinCodeSecurityQuestionActivity.this.finish();
                }
            }));
        }
        catch (SignatureException e)
        {
            SignatureErrorReporter.reportSignatureError(e, this);
        }
        catch (PinEncryptionException e)
        {
            PinErrorHandler.showPinError(e, this);
        }
    }

    /**
     * If no new PIN was entered, the reset cannot complete, so the screen closes.
     */
    @Override
    protected void onPinCodeNotAdded()
    {
        super.onPinCodeNotAdded();
        finish();
    }

    @Override
    protected void onUpClicked()
    {
        onBackPressed();
    }

    /**
     * The dialog is dismissed only after a successful validation, and the flag is reset so the
     * dismissal happens once per success.
     */
    @Override
    public void onRefreshActivity()
    {
        super.onRefreshActivity();
        if (mDialog != null && mDialog.isShowing() && pinResetSucceeded)
        {
            pinResetSucceeded = false;
            mDialog.dismiss();
        }
    }



    /**
     * The keys must match those written in onSaveInstanceState; the pin in particular is stored
     * under "smsCode".
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        personId = savedInstanceState.getString("id");
        answer = savedInstanceState.getString("answer");
        pin = savedInstanceState.getString("smsCode");
        questionId = savedInstanceState.getString("questionId");
        accessToken = savedInstanceState.getString("accessToken");

    }

    /**
     * The shared request values are stored so that the second request in onPinCodeAdded still has
     * them after the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        outState.putString("id", personId);
        outState.putString("answer", answer);
        outState.putString("smsCode", pin);
        outState.putString("questionId", questionId);
        outState.putString("accessToken", accessToken);

        super.onSaveInstanceState(outState);
    }
}
