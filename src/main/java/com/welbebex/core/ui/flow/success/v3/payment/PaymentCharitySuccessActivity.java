/*
 * Reads the P2P flag and charity name from the extras that start sets, enqueues a sync and puts
 * the charity name into the thanks text. Done and Back leave the same way: back to the P2P screen
 * or the group screen of the same group id, then this screen finishes.
 */
package com.welbebex.core.ui.flow.success.v3.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.GroupActivityV3;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.group.p2p.P2PGroupActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;

/**
 * Thanks the user for a donation (DonationPaymentActivity.openSuccessScreen), naming the charity,
 * and returns to the donation's group.
 */
public class PaymentCharitySuccessActivity extends BaseGroupActivity implements View.OnClickListener {

    protected boolean p2p;
    protected String charity;
    protected String charityId;

    /**
     * The caller is finished after this screen starts, so it is not kept behind this screen.
     */
    public static void start(BaseActivity activity, String groupId, boolean p2p, String charity, String id) {
        Intent intent = new Intent(activity, PaymentCharitySuccessActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("p2p", p2p);
        intent.putExtra("charity", charity);
        intent.putExtra("charityId", id);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_payment_charity_success;
    }

    @Override
    protected void initExtras(Bundle extras) {
        // The base class reads the inherited extras first, including the group id that getGroupId
        // returns.
        super.initExtras(extras);
        p2p = extras.getBoolean("p2p");
        charity = extras.getString("charity");
        charityId = extras.getString("charityId");
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        // A sync is enqueued every time the screen is created, including after recreation.
        SyncTrigger.enqueueSync(this);
        ((TextView) findViewById(ViewIds.text)).setText(getString(StringIds2.charitySuccessText).replace("[X]", charity));
        findViewById(ViewIds.done).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (p2p) {
            // P2P donations return to the P2P group screen; all others return to the regular group
            // screen.
            P2PGroupActivity.start(this, getGroupId(), null, null, true);
        } else {
            GroupActivityV3.start(this, getGroupId(), null);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as Done; onClick never reads its view, so null is passed.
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
