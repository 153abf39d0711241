/*
 * Reads the amount, fee, method, P2P flag and feed id from the extras that start sets, enqueues a
 * sync and shows the group title plus the amount formatted in the group's currency. Done and Back
 * both open the next screen, may offer the app rating and then finish this screen.
 */
package com.welbebex.core.ui.flow.success.v3.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.apprating.AppRatingDialogActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.GroupActivityV3;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.group.p2p.P2PGroupActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.ext.actions.GroupRepository;

/**
 * Confirms a payment to a person or a group (PaymentActivity.openSuccessScreen) and returns to the
 * group's screen: the P2P chat for a person, the group screen otherwise.
 */
public class PaymentSuccessActivity extends BaseGroupActivity implements View.OnClickListener {

    protected double amount;
    protected double fee;
    protected String methodId;
    protected boolean isP2P;
    protected String feedId;

    /**
     * The caller is finished after starting this screen, so Back from here never returns to the
     * payment form.
     */
    public static void start(BaseActivity activity, String groupId, double amount, double fee, String methodId,
                             boolean isP2P, String feedId) {
        Intent intent = new Intent(activity, PaymentSuccessActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("amount", amount);
        intent.putExtra("fee", fee);
        intent.putExtra("methodId", methodId);
        intent.putExtra("isP2P", isP2P);
        intent.putExtra("feedId", feedId);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_payment_success;
    }

    @Override
    protected void initExtras(Bundle extras) {
        // The base class reads the group id first; getPayGroup below relies on it.
        super.initExtras(extras);
        amount = extras.getDouble("amount");
        fee = extras.getDouble("fee");
        methodId = extras.getString("methodId");
        isP2P = extras.getBoolean("isP2P");
        feedId = extras.getString("feedId");
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        SyncTrigger.enqueueSync(this);
        // getPayGroup must return a group here, since its currency is read; the amount is
        // formatted for the device locale with that currency.
        String amountText = CurrencyFormatter.formatForLocale(this, amount, getPayGroup().getCurrency());
        ((TextView) findViewById(ViewIds.groupTitle)).setText(GroupRepository.getGroupTitle(this, getPayGroup()));
        ((TextView) findViewById(ViewIds.text)).setText(getString(StringIds2.paymentSuccessText).replace("[X]", amountText));
        findViewById(ViewIds.done).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (isP2P) {
            // The feed id from the extras is handed to the P2P screen; a missing extra is passed
            // on as null.
            P2PGroupActivity.start(this, getGroupId(), null, null, feedId, 0);
        } else {
            GroupActivityV3.start(this, getGroupId(), null);
        }
        // The rating prompt is requested after the next screen is started and before this one
        // finishes; maybeShowRating decides whether it appears.
        AppRatingDialogActivity.maybeShowRating(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back follows the Done path, so leaving always lands on the group and may offer the
        // rating.
        onClick(null);
    }

    @Override
    public void updateUI() {
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }
}
