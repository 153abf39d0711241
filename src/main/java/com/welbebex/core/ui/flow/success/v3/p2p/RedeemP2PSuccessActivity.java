/*
 * Shows the confirmation after a peer-to-peer payment or refund arrives in a group. start passes
 * the group, amount, feed item id and refund flag, and initExtras reads them back. onCreated
 * clears the group's notification and queues a sync. It then formats the amount in the group's
 * currency, fills in the group title and text, and tracks either the refund event or the payment
 * event. Both buttons open the group's P2P screen and finish this one.
 */
package com.welbebex.core.ui.flow.success.v3.p2p;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.db.providers.FeedItemProvider;
import com.welbebex.core.ui.apprating.AppRatingDialogActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.group.p2p.P2PGroupActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.ext.actions.GroupRepository;

import org.json.JSONObject;

public class RedeemP2PSuccessActivity extends BaseGroupActivity {

  @BindView(ViewIds.container) ViewGroup mContainer;
  @BindView(ViewIds.groupTitle) TextView mGroupTitle;
  @BindView(ViewIds.title) TextView mTitle;
  @BindView(ViewIds.text) TextView mText;
  protected double amount;
  protected String amountText;
  /**
   * These two come only from the extras; unlike amount and amountText, the Icicle delegate does
   * not save them.
   */
  private String feedId;
  private boolean isRefund;

  /**
   * amountText must already be set, so this works only after onCreated has formatted the amount.
   */
  private String buildTitleText() {
    return getString(StringIds2.redeemP2pSuccessText).replace("[X]", amountText);
  }

  public static void start(BaseActivity activity, String groupId, double amount, String feedId, boolean isRefund) {
    Intent intent = new Intent(activity, RedeemP2PSuccessActivity.class);
    intent.putExtra("groupId", groupId);
    intent.putExtra("amount", amount);
    intent.putExtra("feedId", feedId);
    intent.putExtra("isRefund", isRefund);
    // The screen is started for a result with request code 9012. onThanks returns RESULT_OK with
    // close_activity true, while onLater finishes without setting a result.
    activity.startActivityForResult(intent, 9012);
  }

  @Override public boolean shouldBeLoggedInForActivity() {
    return true;
  }

  @Override protected int getLayoutId() {
    return LayoutIds.activityRedeemP2pSuccess;
  }

  @Override protected void initExtras(Bundle extras) {
    super.initExtras(extras);
    amount = extras.getDouble("amount");
    feedId = extras.getString("feedId");
    isRefund = extras.getBoolean("isRefund");
  }

  @Override protected void onCreated(Bundle savedInstanceState) {
    super.onCreated(savedInstanceState);
    clearNotificationForGroup(getGroupId());
    SyncTrigger.enqueueSync(this);
    // The loaded group must be available here, because its currency is read without a null check.
    amountText = CurrencyFormatter.formatForLocale(this, amount, getPayGroup().getCurrency());
    mGroupTitle.setText(GroupRepository.getGroupTitle(this, getPayGroup()));
    mText.setText(buildTitleText());

    // Exactly one of the two events is tracked, and getPropertiesFor builds a different property
    // set for each.
    if (isRefund) {
      AnalyticsTracker.track(this, AnalyticsEvent.RefundsSuccessfullyReceiveRefund);
    }else{
      AnalyticsTracker.track(this, AnalyticsEvent.RedeemGroupP2P);
    }
  }

  /**
   * Opens the P2P group screen with the thanks message, then tells the caller to close through the
   * result before finishing.
   */
  @OnClick(ViewIds.thanks) public void onThanks() {
    startActivity(P2PGroupActivity.buildIntent(this, getGroupId(), getString(StringIds2.p2pThanksMessage), true));
    Intent result = new Intent();
    result.putExtra("close_activity", true);
    setResult(Activity.RESULT_OK, result);
    finish();
  }

  /**
   * Opens the P2P group screen with empty arguments and may show the app-rating prompt. No result
   * is set, so the caller sees the default cancelled result.
   */
  @OnClick(ViewIds.later) public void onLater() {
    P2PGroupActivity.start(this, getGroupId(), null, null, null, 0);
    AppRatingDialogActivity.maybeShowRating(this);
    finish();
  }

  @Override public void updateUI() {

  }

  @Override public boolean shouldPollInActivity() {
    return true;
  }

  /**
   * Both event cases look up the feed item for feedId, so that item must exist in the provider
   * when onCreated tracks the event.
   */
  @Override public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
    JSONObject json = super.getPropertiesFor(event);

    switch (event) {
      case RedeemGroupP2P:
        json.put("Transaction Type", "Pay");
        json.put("Transaction Amount", amount);
        json.put("Approval ID", FeedItemProvider.getFeedItem(feedId).getData().getConfirmationKey());
        break;
      case RefundsSuccessfullyReceiveRefund:
        // This relies on onCreated setting the group title before it tracks the refund event;
        // reversing that order would send the layout's initial text.
        json.put("Merchant Name (or ID)", mGroupTitle.getText());
        json.put("Refund Amount", amount);
        json.put("Approval ID", FeedItemProvider.getFeedItem(feedId).getData().getConfirmationKey());
        json.put("Refund Sent Date", FeedItemProvider.getFeedItem(feedId).getDate());
        break;
    }

    return json;
  }
}
