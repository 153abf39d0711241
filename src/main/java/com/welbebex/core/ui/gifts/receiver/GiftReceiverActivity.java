/*
 * Runs the flow for receiving a gift. start passes the sender name, amount, group id and feed id,
 * and initExtras stores them in an activity-scoped PaymentViewModel. onCreated then shows
 * GiftReceiverFragment, which reports redeem and reject clicks through ReceiverListener. Redeem
 * builds a JSON redeem request and opens the transaction PIN screen. A RESULT_OK for request code
 * 8237 opens GiftSuccessScreenActivity in the Receiver role, and that activity's result for code
 * 222 finishes this one.
 */
package com.welbebex.core.ui.gifts.receiver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.welbebex.core.ViewIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.GiftCategory;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.gifts.giftsSuccessScreen.GiftSuccessScreenActivity;
import com.welbebex.core.ui.group.p2p.dialogs.P2PPaymentStatusUpdater;
import com.welbebex.core.ui.transactions.data.RedeemP2PData;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.gson.GsonProvider;
import com.welbebex.core.viewmodel.PaymentViewModel;

import org.michaelevans.aftermath.OnActivityResult;

public class GiftReceiverActivity extends BaseActivity implements GiftReceiverFragment.ReceiverListener {

    private PaymentViewModel viewModel;

    public static void start(BaseActivity activity, String giftSenderName, Double amount, String groupId, String feedId) {
        Intent intent = new Intent(activity, GiftReceiverActivity.class);
        intent.putExtra("giftSenderName", giftSenderName);
        intent.putExtra("amount", amount);
        intent.putExtra("groupId", groupId);
        intent.putExtra("feedId", feedId);
        // Opened for result with request code 13001.
        activity.startActivityForResult(intent, 13001);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_fragment_container;
    }

    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);
        // GiftReceiverFragment fetches this same view model with of(getActivity()), so it reads
        // the values stored here.
        viewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        viewModel.setGroupName(extras.getString("giftSenderName"));
        // getDouble returns 0.0 when the amount extra is missing.
        viewModel.setAmount(extras.getDouble("amount"));
        // The group id extra is kept through setCurrency; getCurrency later serves as the group
        // key in onReject and onRedeem.
        viewModel.setCurrency(extras.getString("groupId"));
        viewModel.setFeedItemId(extras.getString("feedId"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or any result other than RESULT_OK, leaves the screen unchanged.
        if (requestCode == 8237
                && resultCode == Activity.RESULT_OK) {
            launchSuccessScreen();
        }
    }

    private void launchSuccessScreen() {
        FeedItem feedItem = viewModel.getFeedItem();

        // Nothing is opened when the view model holds no feed item.
        if (feedItem != null) {
            launchSuccessScreen(feedItem);
        }
    }

    private void launchSuccessScreen(FeedItem feedItem) {
        String name = viewModel.getGroupName();
        // String.valueOf on the double gives forms such as "25.0" for an amount of 25.
        String amount = String.valueOf(viewModel.getAmount());
        String currency = feedItem.getCurrency();
        String greeting = feedItem.getText();
        int categoryId = feedItem.getGiftCategoryId();
        GiftCategory category = LimitsRepository.getConstants(getBaseContext()).getGiftCategoryById(categoryId);
        // Stays null when no gift category matches the feed item's category id, so the success
        // screen then gets a null animation URL.
        String gifUrl = null;
        if (category != null) {
            gifUrl = category.getAnimation();
        }
        GiftSuccessScreenActivity.start(
                this,
                name,
                amount,
                currency,
                greeting,
                gifUrl,
                null,
                GiftSuccessScreenActivity.Role.Receiver
        );
    }

    @Override
    public void onBackPressed() {
        // The fragment added in onCreated is the only back stack entry, so back finishes the
        // activity instead of popping it and leaving an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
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
    protected void onCreated(Bundle savedInstanceState) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // add together with addToBackStack makes the single back stack entry that onBackPressed
        // counts.
        ft.add(ViewIds.fragment_container, new GiftReceiverFragment(), GiftReceiverFragment.TAG);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Finishes for any result code once the success screen returns.
     */
    @OnActivityResult(222)
    public void onGiftSuccessResult(int resultCode, Intent data) {
        finish();
    }

    @Override
    public void onReject() {
        // Reject does nothing when the view model has no feed item.
        if (viewModel.getFeedItem() != null) {
            P2PPaymentStatusUpdater.rejectPayment(this,
                    viewModel.getFeedItem(),
                    viewModel.getCurrency(),
                    viewModel.getFeedItem().getCurrency()
            );
        }
    }

    @Override
    public void onRedeem() {
        String phone = SessionManager.getPhoneNum();
        // The request is keyed by the session phone number, serialized with the shared Gson
        // instance, and handed with the group's PayGroup to the PIN activity.
        RedeemP2PData redeemP2PData = new RedeemP2PData(viewModel.getCurrency());
        redeemP2PData.setAmount(phone, viewModel.getAmount());
        redeemP2PData.setFeedId(phone, viewModel.getFeedItemId());
        String json = GsonProvider.getGson().toJson(redeemP2PData);
        PayGroup payGroup = PayGroupProvider.getPayGroup(viewModel.getCurrency());
        TransactionPinCodeActivity.startRedeemP2P(this, payGroup, json);
    }

}
