/*
 * Shows the terms consent screen to a logged-in user and sends the consent to the server.
 * onCreated links the terms text for the user's country, pre-fills and hides the marketing choice
 * if it was approved before, and loads limits in the background. onDone checks that the terms box
 * is ticked. sendTosUpdate then posts the latest terms and privacy policy versions with the
 * marketing choice. A successful reply opens the main screen and finishes, while any failure shows
 * an error dialog through onTosFailure; up and back are swallowed, so neither closes the screen.
 */
package com.welbebex.core.ui.settings.tos;

import com.welbebex.core.ViewIds;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.StringIds2;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.user.TosConsentRequest;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.user.PbUser;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.views.PbButton;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.legal.TermsLinks;
import com.welbebex.core.utils.limits.LimitsLoader;

import java.security.SignatureException;

import retrofit2.Call;

/**
 * An activity for approving the latest TOS version
 */
public class TermsOfServiceApproveActivity extends BaseActivity {

    /**
     * Must be ticked before onDone sends anything; when it is unticked, onDone shows the
     * terms-required error instead.
     */
    @BindView(ViewIds.tos_check_box) CheckBox mTOSCheckBox;
    /**
     * Its state at the moment of the tap is sent as the marketing consent flag.
     */
    @BindView(ViewIds.marketing_check_box) CheckBox mMarketingCheckBox;
    /**
     * Holds the marketing option; it is hidden when the user already approved marketing, so that
     * choice cannot be changed on this screen.
     */
    @BindView(ViewIds.marketing_layout) LinearLayout mMarketingLayout;
    @BindView(ViewIds.tos_text_view) PbTextView mTOSTextView;
    @BindView(ViewIds.done_button) PbButton mDoneButton;

    //Local Properties
    private boolean mSessionExpired;

    @Override protected int getLayoutId() {
        return LayoutIds.activity_tos_approve;
    }

    @Override protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultThemeAccentNoActionBar;
    }

    @Override protected void onCreated(Bundle savedInstanceState) {
        // Dereferenced without a null check; the screen requires a logged-in session, as
        // shouldBeLoggedInForActivity declares.
        final PbUser user = SessionManager.getUser();

        //Link TOS text
        TermsLinks.linkTermsText(this, String.valueOf(user.getCountryCode()), mTOSTextView);

        //Mark the marketing approved in case it has been already approved in the past
        if(user.getTosProperties().isMarketingApproved()) {
            // The value is always true inside this branch. Ticking the box keeps the consent true
            // in the request, since the hidden box can no longer be touched.
            mMarketingCheckBox.setChecked(user.getTosProperties().isMarketingApproved());
            mMarketingLayout.setVisibility(View.GONE);
        }

        //Load limits
        LimitsLoader.loadLimitsAsync(mApp, this, new Runnable() {
            @Override public void run() {
                // Runs when the limit load finishes and clears the expired flag that onDone reads
                // before sending.
                mSessionExpired = false;
            }
        });
    }

    //Up clicks are ignored
    @Override protected void onUpClicked() {
    }

    //Back presses are ignored
    @Override public void onBackPressed() {
    }

    //Update the user terms and open the main screen on success
    private void sendTosUpdate(boolean marketing) throws SignatureException {
        // Kept in mDialog so the callback below can hand it back through getDialog.
        mDialog = DialogFactory.showProgressDialog(this);

        final UserRoute userRoute = ApiServiceFactory.create2(this, UserRoute.class);
        // Both versions come from the activity's loaded limits, so the request carries the latest
        // terms and privacy policy versions held there.
        final TosConsentRequest request =
                new TosConsentRequest(this, getLimits().getLastTosVersion(), marketing,
                        getLimits().getLastPrivacyPolicyVersion());
        userRoute.onUpdateTermsOfService(request).enqueue(new PayBoxCallback<>(this,
                new PayBoxCallback.Listener<ShareResponse>() {
                    @Override public Dialog getDialog() {
                        return mDialog;
                    }

                    // Server-reported errors and transport failures both end in the same error
                    // dialog.
                    @Override public boolean onPayBoxError(PayBoxResponse<ShareResponse> response) {
                        onTosFailure();
                        return true;
                    }

                    @Override public void onFailure(Call<PayBoxResponse<ShareResponse>> call,
                                              Throwable t) {
                        onTosFailure();
                    }

                    @Override public void onSuccess(ShareResponse response) {
                        // A reply that reaches onSuccess can still report failure, so its own flag
                        // decides between the two outcomes.
                        if (response.isSuccessful()) {
                            onTosSuccess();
                        } else {
                            onTosFailure();
                        }
                    }
                }));
    }

    @OnClick(ViewIds.done_button) public void onDone() {
        final boolean tosChecked = mTOSCheckBox.isChecked();
        final boolean marketingChecked = mMarketingCheckBox.isChecked();

        // An expired session skips both the checkbox test and the request and goes straight to the
        // failure dialog.
        if (mSessionExpired) {
            onTosFailure();
        } else {
            if (!tosChecked) {
                ErrorDialog.showErrorDialog(this, StringIds2.tos_required_title, StringIds2.tos_required_message);
            } else {
                try {
                    sendTosUpdate(marketingChecked);
                    // Tracked once the request is queued, not when the server confirms it; a
                    // SignatureException from sendTosUpdate skips the tracking.
                    AnalyticsTracker.track(this, AnalyticsEvent.ApproveTos);
                } catch (SignatureException sigex) {
                    SignatureErrorReporter.showSignatureError(sigex, this, true);
                }
            }
        }
    }

    private void onTosSuccess() {
        // Finishing after the launch takes this screen off the back stack, so back from the main
        // screen does not return here.
        MainActivity.launch(this, false);
        finish();
    }

    @Override public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override public boolean shouldPollInActivity() {
        return false;
    }

    private void onTosFailure() {
        // Shared by every failure path: expired session, server error, transport failure and an
        // unsuccessful reply.
        ErrorDialog.showErrorDialogFinish(this, StringIds2.error_title, StringIds2.tos_update_error);
    }
}
