/*
 * Confirms a finished offer purchase. start sends only the offer id, amount and group id, and
 * initExtras reads them back. onCreated loads the offer again by id to show its short name, and
 * sets a redeem title that carries the amount formatted in the user's currency. The done button
 * closes this screen and opens the chat of the purchase's group. The screen is started without a
 * result, so the caller gets nothing back.
 */
package com.welbebex.core.ui.flow.success.v2;

import com.welbebex.core.ViewIds;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.db.providers.FullOfferProvider;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.chat.GroupChatActivity;
import com.welbebex.core.ui.store.offers.OfferPurchaseActivity;
import com.welbebex.core.ui.store.offers.view.OfferData;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.dimens.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class OfferPurchaseSuccessActivity extends BaseActivity {

    @BindView(ViewIds.circleImageView) CircleImageView mCircleImageView;
    @BindView(ViewIds.offerTitle) TextView mOfferTitle;
    @BindView(ViewIds.redeemTitle) TextView mRedeemTitle;

    private OfferData offer;
    protected String offerId;
    protected double amount;
    protected String groupId;

    public static void start(OfferPurchaseActivity context, OfferData offer, double amount, String groupId) {
        Intent intent = new Intent(context, OfferPurchaseSuccessActivity.class);
        intent.putExtra("groupId", groupId);
        // Only the id is put in the Intent; the full OfferData is loaded again in onCreated.
        intent.putExtra("offerId", offer.getId());
        intent.putExtra("amount", amount);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_offer_purchase_success;
    }

    @Override protected void initExtras(Bundle e) {
        super.initExtras(e);
        offerId = e.getString("offerId");
        // A missing amount reads as 0.0.
        amount = e.getDouble("amount");
        groupId = e.getString("groupId");
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // The lookup result is dereferenced right away, so offerId must match a stored offer.
        offer =  FullOfferProvider.getOfferData(offerId);
        mRedeemTitle.setText(StringUtils.replaceTagXC(getString(StringIds2.offer_purchase_redeem_title), CurrencyFormatter.formatAmountWithCurrency(amount, WelbeBexKit.getUserFunds().getCurrency())));
        mOfferTitle.setText(offer.getShortName());
    }

    @OnClick(ViewIds.done) public void onDone() {
        // finish runs first, but the activity is still a valid Context for starting the chat
        // screen in the same call.
        finish();
        GroupChatActivity.start(this, PayGroupProvider.getPayGroup(groupId));
    }

    @Override public boolean shouldBeLoggedInForActivity() {
        return true;
    }
    @Override
    public boolean shouldPollInActivity() {
        return true;
    }
}
