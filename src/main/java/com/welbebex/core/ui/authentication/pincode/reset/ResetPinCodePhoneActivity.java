/*
 * Screen that starts a pin reset for the logged-in user. It shows the user's avatar and stored
 * phone number and offers two triggers, the reset button and an underlined call link, both calling
 * requestResetPin with a viaCall flag. The request sends device info through ResetPinRoute while a
 * status-bar dialog is shown. On success the screen finishes and passes the returned access token
 * and the start screen to ResetPinCodeSMSActivity. The start screen arrives as the startScreen
 * intent extra, is read in initExtras, and is kept across recreation by the Icicle delegate.
 */
package com.welbebex.core.ui.authentication.pincode.reset;

import com.welbebex.core.ViewIds;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.ColorRes;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.feedback.DebouncedClickListener;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.network.api2.routes.ResetPinRoute;
import com.welbebex.core.network.api2.routes.auth.AccessTokenHolder;
import com.welbebex.core.network.api2.routes.auth.DeviceInfoRequest;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.prefs.AccountPrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.authentication.pincode.create.PinStartScreen;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.views.AvatarView;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;

import java.security.SignatureException;

public class ResetPinCodePhoneActivity extends BaseActivity {
    @BindView(ViewIds.tvResetCodeCall)
    TextView mTvResetCodeCall;

    @BindView(ViewIds.avatarView)
    AvatarView mAvatarView;
    @BindView(ViewIds.phoneNum)
    TextView mPhoneNum;
    /**
     * Package-private rather than private because the Icicle delegate reads and writes this field
     * directly; it is first set from the startScreen extra in initExtras.
     */
    PinStartScreen startScreen;

    /**
     * The start screen travels as a serializable extra under the key startScreen, the same key
     * that initExtras and the success handler read back.
     */
    public static void start3(final BaseActivity activity, PinStartScreen startScreen) {
        Intent intent = new Intent(activity, ResetPinCodePhoneActivity.class);
        intent.putExtra("startScreen", startScreen);
        activity.startActivity(intent);
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityResetPinCodePhone;
    }

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultThemeNoActionBar;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        mAvatarView.setAvatar(SessionManager.getUser().getPicture());
        mPhoneNum.setText(AccountPrefs.getPhoneNumber());

        // Only a fresh start is tracked. After recreation the saved state is non-null, so
        // ResetPinStart is not recorded again.
        if (savedInstanceState == null) {
            AnalyticsTracker.track(this, AnalyticsEvent.ResetPinStart);
        }

        // The underline flag is OR-ed in, so the paint flags already set on the text are kept.
        mTvResetCodeCall.setPaintFlags(mTvResetCodeCall.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTvResetCodeCall.setTextColor(getResources().getColor(ColorRes.linkText));
        // A tap on the call link asks for the reset with viaCall true, while the reset button
        // sends false.
        mTvResetCodeCall.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                requestResetPin(true);
            }
        });
    }

    @Override
    protected void onUpClicked() {
        onBackPressed();
    }

    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);

        startScreen =
                (PinStartScreen)
                        extras.getSerializable("startScreen");
    }

    public void requestResetPin(boolean viaCall) {
        try {
            // If this constructor throws, no dialog has been opened yet and control goes straight
            // to the catch.
            DeviceInfoRequest request = new DeviceInfoRequest(mApp, viaCall);
            mDialog = DialogFactory.showStatusBarDialog(this, null);

            ResetPinRoute resetPinRoute =
                    ApiServiceFactory.create2(mApp, ResetPinRoute.class);

            resetPinRoute
                    .onResetPinRequest(request)
                    .enqueue(new PayBoxCallback<>(this, new PayBoxCallback.Listener.DefaultListener<AccessTokenHolder>() {
                        @Override
                        public void onSuccess(AccessTokenHolder content) {
                            super.onSuccess(content);
                            String token = content.getAccessToken();
                            // The screen finishes before the SMS screen starts, so going back from
                            // there does not return here. The start screen is read again from the
                            // intent extras, not from the startScreen field.
                            finish();
                            Intent intent = new Intent(ResetPinCodePhoneActivity.this, ResetPinCodeSMSActivity.class);
                            intent.putExtra("accessToken", token);
                            intent.putExtra("startScreen", getExtras().getSerializable("startScreen"));
                            startActivity(intent);
                        }

                        @Override
                        public Dialog getDialog() {
                            // Gives the callback the status-bar dialog opened above.
                            return mDialog;
                        }

                        @Override
                        public boolean onPayBoxError(PayBoxResponse<AccessTokenHolder> payBoxResponse) {
                            // For code 616 the message shows the reset timeout from the limits in
                            // whole minutes. For example, 900000 ms becomes 900 s and then 15 min.
                            // Integer division drops any remainder, so 90000 ms shows 1.
                            if (payBoxResponse.getCode() == 616) {
                                long millis = getLimits().resetPassWordTimeout.getValue();
                                long seconds = millis / 1000;
                                long minutes = seconds / 60;
                                ErrorDialog.showErrorDialog(ResetPinCodePhoneActivity.this, getString(WelbeBexAssets.getHostTitle()),
                                        getString(StringIds2.resetPinTimeoutPrefix) + " " + String.valueOf(minutes) + " " + getString(StringIds2.resetPinTimeoutSuffix), 0);
                                return true;
                            }
                            if (payBoxResponse.isSecCode("SMS_SEND_FAILURE")) {
                                ErrorDialog.showErrorDialog(ResetPinCodePhoneActivity.this, WelbeBexAssets.getHostTitle(),
                                        StringIds2.smsSendFailure);
                                return true;
                            }
                            if (payBoxResponse.isResourceMissing()) {
                                ErrorDialog.showErrorDialog(ResetPinCodePhoneActivity.this, WelbeBexAssets.getHostTitle(),
                                        StringIds2.resourceMissing);
                                return true;
                            }
                            // Each branch that shows its own dialog returns true. Any other error
                            // returns false to PayBoxCallback.
                            return false;
                        }
                    }));
        } catch (SignatureException e) {
            // A SignatureException raised in the try block is reported with this activity instead
            // of propagating.
            SignatureErrorReporter.reportSignatureError(e, this);
        }
    }

    @OnClick(ViewIds.resetPincodeButton)
    public void onResetPincode() {
        // The reset button asks for the reset with viaCall false, unlike the call link.
        requestResetPin(false);
    }
}
