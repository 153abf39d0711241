/*
 * Shows a group's balance split evenly across its attending members and starts the redeem of that
 * split. On each resume calculateSplit rounds the balance down per member, shows the per-member
 * amount and the leftover, and fills redeemData with one amount per member phone number.
 * updateHeader fills in the icon, title, balance and member count. Confirming opens a dialog, and
 * then startRedeemWithPin turns redeemData into JSON and routes by the user's PIN status either to
 * the PIN screen or to a must-add-PIN dialog. The redeem result (request 8237) opens a review
 * screen (request 130), whose result closes this screen with RESULT_OK.
 */
package com.welbebex.core.ui.transactions.redeem;

import com.welbebex.core.ViewIds;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.enums.PinStatus;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.ui.authentication.pincode.PinStatusListener;
import com.welbebex.core.ui.authentication.pincode.PinStatusRouter;
import com.welbebex.core.ui.authentication.pincode.create.PinStartScreen;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.transactions.PinMustBeAddedDialog;
import com.welbebex.core.ui.transactions.data.RedeemGroupData;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.IntentExtras;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.CentsFeatureChecker;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.ext.actions.GroupRepository;
import com.welbebex.core.utils.ext.actions.NumberFormatter;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.gson.GsonProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import org.json.JSONObject;
import org.michaelevans.aftermath.OnActivityResult;

public class RedeemSplitBalanceActivity extends BaseGroupActivity {

    @BindView(ViewIds.tvBalance)
    PbTextView mTextViewBalance;
    @BindView(ViewIds.tvGroupTitle)
    PbTextView mTextViewGroupTitle;
    @BindView(ViewIds.tvMembersCount)
    PbTextView mTextViewMembersCount;
    @BindView(ViewIds.tvAmountPerMember)
    PbTextView mTextViewAmountPerMember;
    @BindView(ViewIds.tvRemaining)
    PbTextView mTextViewRemaining;
    @BindView(ViewIds.ivBackground)
    ImageView mIvBackground;
    @BindView(ViewIds.ivCircle)
    CircleImageView mIvCircle;


    //---------------------------------------------------------
    // Private members.
    //---------------------------------------------------------
    private RedeemGroupData redeemData;
    /**
     * Per-member amount from the latest calculateSplit, sent as the withdrawal amount on the
     * confirm analytics event. It stays 0 until a split has been computed with the group present.
     */
    private double withdrawalAmount = 0;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityRedeemSplitBalance;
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
     * Refreshes only the header; the split itself is recomputed in onResume, not here.
     */
    @Override
    public void updateUI() {
        updateHeader();
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        setTitle(StringIds2.redeemSplitTitle);

    }

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultThemeAccentNoActionBar;
    }

    /**
     * Does nothing while the group is not loaded. The member count shown is the attending members
     * only, the same list that calculateSplit divides by.
     */
    private void updateHeader() {
        PayGroup payGroup = getPayGroup();
        if (payGroup != null) {
            String groupIconUrl = payGroup.getMeta().getIconURL();
            ImageLoaderProvider.getInstance().loadImage(groupIconUrl, mIvBackground);
            ImageLoaderProvider.getInstance().loadImage(groupIconUrl, mIvCircle);
            String groupTitle = GroupRepository.getGroupTitle(this, payGroup);
            mTextViewGroupTitle.setText(groupTitle);
            mTextViewBalance.setText(payGroup.getCurrentBalanceFormatted());
            int attendingMembers = payGroup.getAttendingMembers().size();
            mTextViewMembersCount.setText(String.valueOf(attendingMembers));
        }
    }

    private void calculateSplit() {
        PayGroup payGroup = getPayGroup();
        if (payGroup != null) {
            ArrayList<PayGroupMember> payGroupMembers = payGroup.getAttendingMembers();

            int numOfSplit = payGroupMembers.size();
            BigDecimal groupBalance = payGroup.getCurrentBalanceBigDecimal();
            BigDecimal amountPerMember;

            // Round down to cents or to whole units, depending on the feature.
            if (CentsFeatureChecker.isCentsEnabled(this, CentsFeatureChecker.CentsFeature.CentsBillAfterSplit)) {
                // Example: a balance of 100.00 over 3 members gives 33.33 each here, and 33 each
                // in the whole-unit branch. RoundingMode.DOWN truncates, so for a positive balance
                // the members' total never exceeds the balance.
                amountPerMember = groupBalance.divide(new BigDecimal(numOfSplit), 2, RoundingMode.DOWN);
            } else {
                amountPerMember = groupBalance.divide(new BigDecimal(numOfSplit), 0, RoundingMode.DOWN);
            }
            // A balance below one unit of the chosen scale per member rounds down to zero and
            // shows the zero-amount error. For example, 2.50 over 3 members in whole units gives
            // 0.
            if (amountPerMember.compareTo(BigDecimal.ZERO) == 0) {
                ErrorDialog.showErrorDialogFinish(this, WelbeBexAssets.getHostTitle(), StringIds2.redeemSplitZeroAmountError);
            }
            // What truncation leaves over: 100.00 - 33.33 × 3 = 0.01 with cents, or 100 - 33 × 3 =
            // 1 without.
            BigDecimal remaining = groupBalance.subtract(amountPerMember.multiply(new BigDecimal(numOfSplit)));

            String currency = payGroup.getCurrency();
            String amountPerMemberStr = CurrencyFormatter.formatStringWithCurrency(NumberFormatter.formatNumber(amountPerMember.doubleValue()), currency, false);
            String remainingStr = CurrencyFormatter.formatStringWithCurrency(NumberFormatter.formatNumber(remaining.doubleValue()), currency, false);
            // The formatted leftover is placed into the localized remaining-amount text.
            remainingStr = StringUtils.replaceTagXC(getString(StringIds2.redeemSplitRemaining), remainingStr);

            mTextViewAmountPerMember.setText(amountPerMemberStr);
            mTextViewRemaining.setText(remainingStr);

            withdrawalAmount = amountPerMember.doubleValue();

            // Rebuilt from scratch on each call, so a later resume replaces any earlier amounts.
            // Each attending member is keyed by phone number and gets the same rounded amount.
            redeemData = new RedeemGroupData(getGroupId());
            for (PayGroupMember member : payGroupMembers) {
                redeemData.setAmount(member.getPhoneNum(), amountPerMember.doubleValue());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputing here keeps the split current whenever the screen comes back to the front,
        // including after the PIN and redeem screens close.
        calculateSplit();
    }

    @Override
    protected void onPinCodeAdded(Intent data) {
        super.onPinCodeAdded(data);
        // A PIN has just been created, so the redeem is retried as if the user already has one.
        startRedeemWithPin(PinStatus.HasPincode);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the split that was saved before the activity was recreated; onResume rebuilds
        // it again when the group is available.
        redeemData = RedeemGroupData.onRestore(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The split is written into the outgoing bundle first, and that bundle is then passed to
        // the base class to save its own state.
        super.onSaveInstanceState(redeemData.onSaveInstance(outState));
    }

    private void startRedeemWithPin(final PinStatus pinStatus) {
        // Serialized once, before routing, so whichever PIN branch runs passes the same snapshot
        // of the split.
        final String json = GsonProvider.getGson().toJson(redeemData);
        // The router picks one of the three callbacks from pinStatus. The has-PIN and
        // no-PIN-needed branches open the same transaction PIN screen with the split JSON.
        PinStatusRouter.routePinStatus(this, pinStatus, false, null, new PinStatusListener() {
            @Override
            public void onMustAddPinCode() {
                // No PIN yet, so the user is asked to create one, with the PIN flow started from
                // the redeem-group screen.
                PinMustBeAddedDialog.start32(RedeemSplitBalanceActivity.this, getString(StringIds2.redeemPinRequired), PinStartScreen.RedeemGroup);
            }

            @Override
            public void onHasPinCode() {
                TransactionPinCodeActivity.startRedeem(RedeemSplitBalanceActivity.this, getPayGroup(), pinStatus, json);
            }

            @Override
            public void onNoPinCodeNeeded() {
                TransactionPinCodeActivity.startRedeem(RedeemSplitBalanceActivity.this, getPayGroup(), pinStatus, json);
            }
        });

    }

    public static void start(BaseGroupActivity activity, final PayGroup payGroup) {
        final Intent intent = new Intent(activity, RedeemSplitBalanceActivity.class);
        // Opens with the group id in the intent under request code 64, which
        // RedeemTypeSelectionActivity routes to its onRedeemDone.
        activity.startActivityForResult(IntentExtras.GroupIdExtras.putGroupId(intent, payGroup.getId()), 64);
    }

    @OnClick()
    public void onConfirm(){
        // Nothing is sent until the user confirms; cancel only closes the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(WelbeBexAssets.getHostTitle());
        builder.setMessage(StringIds2.redeemSplitConfirmMessage);
        builder.setPositiveButton(StringIds2.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsTracker.track(RedeemSplitBalanceActivity.this, AnalyticsEvent.GroupsConfirmWithdrawal);
                // The PIN status is read from the session at click time, not cached on this
                // screen.
                PinStatus pinStatus = SessionManager.getUser().getPinStatus();
                startRedeemWithPin(pinStatus);
            }
        });
        builder.setNegativeButton(StringIds2.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }


    //---------------------------------------------------------
    // Events.
    //---------------------------------------------------------
    @OnActivityResult(8237)
    public void onRedeemDone(int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            GoogleAnalyticsTracker.trackScreenView("Redeem-ToOthers-Step6-AfterRedeemSummery-01");
            GoogleAnalyticsTracker.sendEvent("Redeem", "Result", "Redeem-ToOthers-Succes");
            String groupId = data.getStringExtra("groupId");
            String response = data.getStringExtra("response");
            // The group id and the redeem response from the PIN screen's result are passed on to
            // the review screen, whose result comes back as request 130.
            Intent intent = RedeemReviewActivity.newIntent(RedeemSplitBalanceActivity.this, groupId, response, false);
            startActivityForResult(intent, 130);
        }
    }

    /**
     * Whatever the review returns, this screen reports RESULT_OK and closes. The selection
     * screen's onRedeemDone then treats that as done and closes too.
     */
    @OnActivityResult(130)
    public void onReviewDone(int resultCode, Intent data) {
        if (32 == resultCode) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
        JSONObject obj = super.getPropertiesFor(event);
        // Only the confirm-withdrawal event gets extra properties; every other event keeps the
        // base class's set unchanged.
        switch (event) {
            case GroupsConfirmWithdrawal:
                obj.put("Group ID", getGroupId());
                obj.put("Withdrawal Method", "All Groups Members");
                // withdrawalAmount is the per-member amount, not the group total.
                obj.put("Withdrawal Amount", withdrawalAmount);
        }
        return obj;
    }
}
