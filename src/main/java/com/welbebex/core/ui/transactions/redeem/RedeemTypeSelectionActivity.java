/*
 * Lets the user choose how to take money out of a group: to a chosen member, to themselves, to a
 * bank, split across all members, or through a configurable host link. Each choice records
 * withdrawalMethod for analytics before opening the next screen. Results come back through
 * onMemberSelected, onRedeemDone and onRedeemToBankDone, and a successful redeem or bank
 * withdrawal closes this screen with RESULT_OK for its own caller. onCreated sets which buttons
 * are visible from the feature configuration, and hides the bank option in three regions.
 */
package com.welbebex.core.ui.transactions.redeem;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.config.FeatureConfig;
import com.welbebex.core.config.FeatureConfigLoader;
import com.welbebex.core.phase.PhaseState;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.group.withdraw.WithdrawFromGroupActivity;
import com.welbebex.core.ui.transactions.redeem.selection.SelectMemberToRedeemActivity;
import com.welbebex.core.ui.views.AvatarView;
import com.welbebex.core.ui.views.PbButton;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.BundleExtras;
import com.welbebex.core.utils.IntentExtras;
import com.welbebex.core.utils.backevent.RegionDispatcher;
import com.welbebex.core.utils.dimens.StringUtils;
import com.google.android.material.appbar.AppBarLayout;

import org.json.JSONObject;
import org.michaelevans.aftermath.OnActivityResult;

public class RedeemTypeSelectionActivity extends BaseGroupActivity {

    //---------------------------------------------------------
    // Views.
    //---------------------------------------------------------
    @BindView(ViewIds.avatarView)
    AvatarView mAvatarView;
    @BindView(ViewIds.tvTitle)
    PbTextView mTvTitle;
    @BindView(ViewIds.btnRedeemMember)
    PbButton mRedeemMember;
    @BindView(ViewIds.btnRedeemBank)
    PbButton mRedeemBank;
    @BindView(ViewIds.btnRedeemSplit)
    PbButton mRedeemSplit;
    @BindView(ViewIds.btnCustom)
    PbButton mCustom;
    /**
     * Set to true before the bank withdrawal, and to false before the split and self flows. It is
     * saved and restored through the instance-state bundle.
     */
    protected boolean startedFromGroup;
    /**
     * Label of the last chosen method, sent with the select-method analytics event. It is set by
     * the member, split and self handlers.
     */
    private String withdrawalMethod;
    //---------------------------------------------------------
    // Private members.
    //---------------------------------------------------------
    boolean focusHandled;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityRedeemTypeSelection;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    @Override
    public void updateUI() {
        // Relies on the group being loaded, because the title reads getPayGroup().getMeta() with
        // no null check.
        mAvatarView.setAvatar(mPayGroup);
        mTvTitle.setText(StringUtils.replaceTagG(getString(StringIds2.redeemTypeSelectionTitle), getPayGroup().getMeta().getTitleHtml()));
    }

    @OnClick()
    public void onRedeemToBank() {
        startedFromGroup = true;
        WithdrawFromGroupActivity.start(this, getGroupId());
    }

    @OnActivityResult(9003)
    public void onRedeemToBankDone(int resultCode, Intent data) {
        // The screen closes on any bank result. RESULT_OK is passed up only on success; otherwise
        // the caller sees the default result, RESULT_CANCELED.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @OnClick()
    public void onTransferToMember() {
        // The method is set before track so that getPropertiesFor reads the new value.
        withdrawalMethod = "Friend";
        AnalyticsTracker.track(this, AnalyticsEvent.GroupsSelectWithdrawalMethod);
        SelectMemberToRedeemActivity.start(this, getPayGroup());
    }

    @OnClick()
    public void onSplitToAll() {
        withdrawalMethod = "All Groups Members";
        AnalyticsTracker.track(this, AnalyticsEvent.GroupsSelectWithdrawalMethod);
        startedFromGroup = false;
        // The split screen opens under request 64, so its RESULT_OK arrives in onRedeemDone.
        RedeemSplitBalanceActivity.start(this, getPayGroup());
    }

    public static void start(BaseActivity activity, PayGroup payGroup) {
        final Intent intent = new Intent(activity, RedeemTypeSelectionActivity.class);
        // The caller receives this screen's result under request code 64.
        activity.startActivityForResult(IntentExtras.GroupIdExtras.putGroupId(intent, payGroup.getId()), 64);
    }

    @OnActivityResult(128)
    public void onMemberSelected(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            final Bundle extras = data.getExtras();
            // The picked member's phone number and group id are read from the result extras. They
            // are passed to the member redeem screen along with the app bar, the header container
            // and the avatar view.
            final String recipientPhoneNum = BundleExtras.getPhoneNumber(extras);
            RedeemMemberActivity.start(this, BundleExtras.getGroupId(extras), recipientPhoneNum, false, (AppBarLayout) findViewById(ViewIds.appBarLayout), findViewById(ViewIds.headerContainer), mAvatarView);
        }
    }

    @OnActivityResult(64)
    public void onRedeemDone(int resultCode, Intent data) {
        // A cancelled or failed redeem leaves the selection open for another choice.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick()
    public void onTransferToMe() {
        withdrawalMethod = "Self";
        AnalyticsTracker.track(this, AnalyticsEvent.GroupsSelectWithdrawalMethod);
        startedFromGroup = false;
        // Opens the same member redeem screen as onMemberSelected, but with the signed-in user's
        // own phone number as the recipient.
        RedeemMemberActivity.start(this, getGroupId(), SessionManager.getPhoneNum(), false, (AppBarLayout) findViewById(ViewIds.appBarLayout), findViewById(ViewIds.headerContainer), mAvatarView);
    }

    private void navigateBack(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);

        // Hides the action bar's title text; the screen shows its own title view instead.
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (mToolbar != null) {
            // Toolbar navigation behaves like the back button.
            mToolbar.setNavigationOnClickListener(view -> navigateBack(view));
        }

        // onRunning applies the feature flags to the buttons, and onReady applies the region
        // rules, which only ever hide the bank button.
        PhaseState.dispatch(new PhaseState.PhaseListener() {
            @Override
            public void onRunning() {
                final FeatureConfig configuration = FeatureConfigLoader.sConfiguration;
                mRedeemMember.setVisibility(configuration.redeemMember.isEnabled() ? View.VISIBLE : View.GONE);
                mRedeemBank.setVisibility(configuration.redeemBank.isEnabled() ? View.VISIBLE : View.GONE);
                mRedeemSplit.setVisibility(configuration.redeemSplit.isEnabled() ? View.VISIBLE : View.GONE);
                final FeatureConfig.HostLinkFeature redeemHostLink = configuration.redeemHostLink;
                // A missing host-link entry hides the custom button, the same as a disabled one.
                if (redeemHostLink != null && redeemHostLink.isEnabled()) {
                    mCustom.setVisibility(redeemHostLink.isEnabled() ? View.VISIBLE : View.GONE);
                    mCustom.setText(redeemHostLink.getTitle(mApp));
                    mCustom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String entityName = redeemHostLink.getClassName();

                            final Intent targeted = new Intent();
                            // The target is the configured class name within this app's own
                            // package.
                            targeted.setComponent(new ComponentName(getPackageName(), entityName));
                            startActivity(targeted);
                        }
                    });
                } else {
                    mCustom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReady() {
                RegionDispatcher.dispatchRegion(new RegionDispatcher.RegionCallback() {

                    @Override
                    public void onEU1() {
                        mRedeemBank.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRO() {
                        mRedeemBank.setVisibility(View.GONE);
                    }

                    @Override
                    public void onIL() {
                        mRedeemBank.setVisibility(View.GONE);
                    }
                });
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !focusHandled) {
            onFirstFocus();
        }
    }

    private void onFirstFocus() {
    }

    @Override
    public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
        JSONObject obj = super.getPropertiesFor(event);

        // The group id is added only when known. withdrawalMethod is sent as set by the last
        // choice, and a null value leaves the key out of the JSON.
        switch (event) {
            case GroupsSelectWithdrawalMethod:
                if (getGroupId() != null) {
                    obj.put("Group ID", getGroupId());
                }
                obj.put("Withdrawal Method", withdrawalMethod);
        }
        return obj;
    }
}
