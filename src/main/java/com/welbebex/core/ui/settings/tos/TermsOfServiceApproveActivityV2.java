/*
 * Shows the terms consent screen backed by TermsOfServiceViewModel, which sends the consent and
 * reports progress as a TosState. onCreated subscribes to that state. WAITING opens a progress
 * dialog in mDialog, FAIL shows an error dialog and dismisses it, and SUCCESS opens the main
 * screen and finishes. onDone only asks the view model to send, and the terms button opens the web
 * version of the terms for the user's country. Up and back are swallowed.
 */
package com.welbebex.core.ui.settings.tos;

import com.welbebex.core.ViewIds;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.OnClick;

import com.welbebex.core.StringIds2;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.activities.WebActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.dimens.AccessibilityUtils;

import java.security.SignatureException;

/**
 * An activity for approving the latest TOS version
 */
public class TermsOfServiceApproveActivityV2 extends BaseActivity {

    private TermsOfServiceViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_tos_approve_v2;
    }

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultThemeAccentNoActionBar;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {

        // Scoped to this activity, so the same view model and its state survive a configuration
        // change.
        viewModel = ViewModelProviders.of(this).get(TermsOfServiceViewModel.class);

        // getTosState creates the LiveData lazily and approveTos posts to that field directly, so
        // this subscription must happen before onDone can call approveTos.
        viewModel.getTosState().observe(this, new Observer<TermsOfServiceViewModel.TosState>() {
            @Override
            public void onChanged(TermsOfServiceViewModel.TosState tosState) {

                switch (tosState) {
                    case SUCCESS:
                        onTosSuccess();
                        break;
                    case FAIL:
                        // With touch exploration on, an accessibility-specific message replaces
                        // the general one.
                        if (AccessibilityUtils.isTouchExplorationActive(getApplicationContext())) {
                            ErrorDialog.showErrorDialog(TermsOfServiceApproveActivityV2.this, StringIds2.error_title, StringIds2.error_accessibility_message);
                        } else {
                            ErrorDialog.showErrorDialog(TermsOfServiceApproveActivityV2.this, StringIds2.error_title, StringIds2.error_general_message);
                        }

                        // Dismisses the progress dialog that the WAITING state stored in mDialog.
                        mDialog.dismiss();
                        break;
                    case WAITING:
                        mDialog = DialogFactory.showProgressDialog(TermsOfServiceApproveActivityV2.this);
                        break;
                }
            }
        });
    }

    //Up clicks are ignored
    @Override protected void onUpClicked() {
    }

    //Back presses are ignored
    @Override public void onBackPressed() {
    }

    @OnClick(ViewIds.tos_web_button) public void onTosWeb(){
        // The session user is dereferenced here, so this needs the logged-in session the screen
        // requires.
        WebActivity.startTermsOfService(this, String.valueOf(SessionManager.getUser().getCountryCode()), true);
    }

    @OnClick(ViewIds.done_button) public void onDone() {
        try {
            // A SignatureException from building the request is reported here and produces no
            // state change.
            viewModel.approveTos(this);
        } catch (SignatureException sigex) {
            SignatureErrorReporter.showSignatureError(sigex, this, true);
        }
    }

    private void onTosSuccess() {
        MainActivity.launch(this, false);

        // Dismissed before finish so the progress dialog does not outlive the activity window.
        dismissDialog();

        finish();
    }

    private void dismissDialog() {
        // mDialog stays null until the first WAITING state arrives.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override public boolean shouldPollInActivity() {
        return false;
    }
}
