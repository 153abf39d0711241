/*
 * Takes a trimmed phone number, stores it in regData and asks PhoneValidator to log in while a
 * loading dialog is shown. Each callback, whether token, error or server error, dismisses that
 * dialog. A token is saved to regData and opens the SMS screen. A RESULT_OK for request 7003 then
 * closes this screen through finishWithResult.
 */
package com.welbebex.core.ui.authentication.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.network.api2.routes.login.PhoneValidateResponse;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dialog.DialogFactory;

import java.security.SignatureException;

import org.michaelevans.aftermath.OnActivityResult;

/**
 * First login screen: the user enters a phone number, which is sent as login step 1 (phoneValidate). The
 * access token it returns goes with the RegLogData to LoginSmsActivity, which asks for the SMS code.
 */
public class LoginPhoneActivity extends BaseRegActivity implements PhoneValidator.PhoneValidationCallback {
    public static final Companion Companion = new Companion();

    private EditText phoneInput;

    /**
     * Opened by ActivityGuard when a screen needs a session that is missing.
     */
    public static void startFrom(BaseActivity activity) {
        // Delegates to the Companion, which starts this screen with a plain intent.
        Companion.start(activity);
    }

    public String getPhoneText() {
        // Returns "" while the view is not yet bound, so calls made before onCreated do not fail;
        // leading and trailing spaces are removed.
        return phoneInput == null ? "" : phoneInput.getText().toString().trim();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_login_phone;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        // regData is inherited; a new RegLogData is made only when none exists, so a number
        // already held in it refills the input below.
        if (regData == null) {
            regData = new RegLogData();
        }
        phoneInput = findViewById(ViewIds.loginPhoneInput);
        if (regData.getPhoneNum() != null) {
            phoneInput.setText(regData.getPhoneNum());
        }
        findViewById(ViewIds.loginPhoneContinueBtn).setOnClickListener(v -> onContinue());
    }

    void onContinue() {
        String phone = getPhoneText();
        // Only an empty number is rejected, after trimming; for example "   " becomes "" and shows
        // the error. No format check is made here.
        if (TextUtils.isEmpty(phone)) {
            phoneInput.setError(getString(StringIds2.login_phone_invalid));
            return;
        }
        regData.setPhoneNum(phone);
        try {
            // The dialog is shown before the request so that every callback can dismiss it. On a
            // SignatureException no callback will come, so the catch dismisses it.
            mDialog = DialogFactory.showStatusBarDialog(this, null);
            new PhoneValidator(this, this, false).requestLogin();
        } catch (SignatureException e) {
            dismissLoginDialog();
            SignatureErrorReporter.reportSignatureError(e, this);
        }
    }

    @Override
    public void onAccessToken(String accessToken) {
        dismissLoginDialog();
        // The token goes into regData before the SMS screen starts.
        regData.setAccessToken(accessToken);
        LoginSmsActivity.Companion.start(this, false);
    }

    @Override
    public void onError(Throwable error) {
        dismissLoginDialog();
    }

    @Override
    public boolean onPayBoxError(PayBoxResponse<PhoneValidateResponse> response) {
        dismissLoginDialog();
        return false;
    }

    private void dismissLoginDialog() {
        // canDismissDialog is checked before mDialog is used, so a dialog that was never shown or
        // is already gone is not touched.
        if (canDismissDialog()) {
            mDialog.dismiss();
        }
    }

    /**
     * LoginSmsActivity (request 7003) finishes with RESULT_OK once the user is logged in or registered.
     */
    @OnActivityResult(7003)
    public void onLoggedIn(int resultCode, Intent data) {
        // Any other result code leaves this screen open so the user can try again.
        if (resultCode == RESULT_OK) {
            finishWithResult();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Activity activity) {
            activity.startActivity(new Intent(activity, LoginPhoneActivity.class));
        }
    }
}
