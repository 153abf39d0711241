/*
 * Account settings screen that switches between adding and resetting a pincode, manages the
 * fingerprint switch, and opens the balance, payment methods, logout and account-unblock screens.
 * Views come from AccountSettingsActivity_ViewBinding, reactivateAccount is read from the launch
 * extras and kept across recreation by AccountSettingsActivity$$Icicle, and pin results arrive
 * through AccountSettingsActivity$$Aftermath in onPinAdded. updatePinButtons reruns on resume, on
 * refresh and after a pin result, so the two pin rows follow the current session user.
 */
package com.welbebex.core.ui.settings;

import com.welbebex.core.ViewIds;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NavUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.config.FeatureConfigLoader;
import com.welbebex.core.enums.PinStatus;
import com.welbebex.core.prefs.MiscPrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.user.PbUser;
import com.welbebex.core.ui.activities.WebActivity;
import com.welbebex.core.ui.authentication.logout.LogoutActivity;
import com.welbebex.core.ui.authentication.pincode.PinCodeSessionStore;
import com.welbebex.core.ui.authentication.pincode.create.AddPinCodeActivity;
import com.welbebex.core.ui.authentication.pincode.create.PinStartScreen;
import com.welbebex.core.ui.authentication.pincode.fingerprint.FingerprintHelper;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.billing.PaymentMethodsListActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.userbalance.UserTransactionsActivity;
import com.welbebex.core.utils.crypto.KeystoreCleaner;

import org.michaelevans.aftermath.OnActivityResult;

public class AccountSettingsActivity extends BaseSettingsActivity {

    /**
     * Handles request code 7000. The buttons are refreshed from the session user first. On
     * RESULT_OK the add row is also hidden directly, in case the user object does not yet report a
     * pincode. A sync is enqueued whatever the result code.
     */
    @OnActivityResult(7000)
    public void onPinAdded(int resultCode, Intent data) {
        updatePinButtons();
        if (resultCode == Activity.RESULT_OK) {
            mAddPin.setVisibility(View.GONE);
        }

        SyncTrigger.enqueueSync(this);
    }

    @OnClick(ViewIds.addPin)
    public void onAddPin(View view){
        AddPinCodeActivity.startAddPin(this, false, PinStartScreen.Settings);
    }

    @Override
    public void onRefreshActivity() {
        super.onRefreshActivity();
        updatePinButtons();
    }

    @OnClick(ViewIds.resetPin)
    public void onResetPin(View view) {
        onForgotPincode(view);
    }

    @OnClick(ViewIds.manageBalance)
    public void onManageBalance(View view) {
        UserTransactionsActivity.start(this);
    }

    @OnClick(ViewIds.paymentMethods)
    public void onPaymentMethods(View view) {
        PaymentMethodsListActivity.start(this);
    }

    @Override protected int getLayoutId() {
        return LayoutIds.activityAccountSettings;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    /**
     * reactivateAccount defaults to false when the key is missing; extras is dereferenced here, so
     * it must be non-null.
     */
    @Override protected void initExtras(Bundle extras) {
        super.initExtras(extras);
        reactivateAccount = extras.getBoolean("reactivateAccount", false);
    }

    @Override protected void onCreated(Bundle savedInstanceState) {
        setTitle(StringIds2.accountSettingsTitle);
        // The unblock page opens only on first creation, so an activity recreated from saved state
        // does not open it again.
        if (savedInstanceState == null) {
            if (reactivateAccount) {
                WebActivity.startUnblock(this);
            }
        }

        // Feature flags decide the rows: balance is shown only when balanceActivity is enabled,
        // and logout is hidden when userManagement is disabled.
        mManageBalance.setVisibility(FeatureConfigLoader.sConfiguration.balanceActivity.isEnabled() ? View.VISIBLE : View.GONE);
        mLogout.setVisibility(!FeatureConfigLoader.sConfiguration.userManagement.isEnabled() ? View.GONE : View.VISIBLE);
    }

    @BindView(ViewIds.addPin) View mAddPin;
    @BindView(ViewIds.fingerprint) SwitchCompat mFingerprint;
    @BindView(ViewIds.resetPin) View mResetPin;
    @BindView(ViewIds.manageBalance) View mManageBalance;
    @BindView(ViewIds.logout) View mLogout;

    boolean reactivateAccount;

    @OnClick(ViewIds.logout)
    public void onLogout(View v) {
        startActivity(new Intent(this, LogoutActivity.class));
    }

    @Override protected void onResume() {
        super.onResume();

        updatePinButtons();

        // The switch appears only when the pin status is HasPincode and the device reports
        // fingerprint support.
        mFingerprint.setVisibility(SessionManager.getUser().getPinStatus() == PinStatus.HasPincode && FingerprintHelper.isFingerprintAvailable(this) ? View.VISIBLE : View.GONE);

        // The listener is detached before setChecked, so restoring the saved value on resume does
        // not run the clearing logic below.
        mFingerprint.setOnCheckedChangeListener(null);
        mFingerprint.setChecked(MiscPrefs.isFingerprintSaved());
        mFingerprint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Any toggle, on or off, wipes the pincode session, the keystore and both
                // fingerprint preferences. Turning it on then starts a new encryption flow;
                // turning it off leaves everything cleared.
                PinCodeSessionStore.clear();
                KeystoreCleaner.clearKeyStore();
                MiscPrefs.setFingerprintSaved(null);
                MiscPrefs.setFingerprintDontRemind(false);

                if (isChecked) {
                    TransactionPinCodeActivity.startFingerprintEncryption(AccountSettingsActivity.this);
                }
            }
        });
    }

    @Override
    protected void onUpClicked() {
        NavUtils.navigateUpTo(this, new Intent(this, WelbeBexKit.getMainActivityClass()));
    }

    //pinCode handling
    private void updatePinButtons() {

        // With no session user the visibilities stay as they were; otherwise exactly one of the
        // add and reset rows is visible.
        PbUser user = SessionManager.getUser();
        if (null != user) {
            if (user.hasPinCode()) {
                mAddPin.setVisibility(View.GONE);
                mResetPin.setVisibility(View.VISIBLE);
            } else {
                mAddPin.setVisibility(View.VISIBLE);
                mResetPin.setVisibility(View.GONE);
            }
        }
    }
}
