/*
 * Shows a P2P request and lets the user act on it according to which side they are on. The sender
 * gets resend, cancel and share; the receiver gets pay and reject, and all of them are disabled
 * once the transaction is settled. Cancel, reject and resend go through P2PRequestStatusUpdater.
 * Pay opens PaymentActivity, and a RESULT_OK coming back on request code 67 closes this screen. An
 * action id passed in the intent triggers the matching handler once, on a fresh create. Each
 * handler records p2pAction and tracks an analytics event.
 */
package com.welbebex.core.ui.group.p2p.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.p2p.recycler.TransactionButtonsBuilder;
import com.welbebex.core.ui.transactions.payment.PaymentActivity;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity.StartScreen;
import com.welbebex.core.ui.views.AvatarView;
import com.welbebex.core.utils.ext.share.ShareHelper;
import com.welbebex.core.utils.ext.actions.SupportContactHelper;
import com.welbebex.core.utils.dimens.StringUtils;
import com.google.android.material.appbar.AppBarLayout;

import org.json.JSONObject;
import org.michaelevans.aftermath.OnActivityResult;

/**
 * Shows P2P request dialog.
 */
public class RequestP2PTransactionActivity extends BaseP2PTransactionActivity {
  @BindView(ViewIds.share_btn)
  Button mShareBtn;
  @BindView(ViewIds.resend_btn)
  Button mResendBtn;
  @BindView(ViewIds.cancel_btn)
  Button mCancelBtn;
  @BindView(ViewIds.pay_btn)
  Button mPayBtn;
  @BindView(ViewIds.reject_btn)
  Button mRejectBtn;

  /**
   * Read from the "startScreen" intent extra in initExtras and kept across recreation by the
   * Icicle delegate. getPropertiesFor uses it to pick the analytics entry point.
   */
  protected StartScreen startScreen;


  /**
   * actionId selects an action for onCreated to run at once. A value that matches none of the
   * action ids just shows the screen.
   */
  public static void start(BaseActivity activity, String groupId, String id, int actionId,
      StartScreen startScreen) {

    Intent intent = new Intent(activity, RequestP2PTransactionActivity.class);
    intent.putExtra("groupId", groupId);
    intent.putExtra("startScreen", startScreen);
    intent.putExtra("id", id);
    intent.putExtra("action", actionId);

    activity.startActivity(intent);
  }


  /**
   * The only extra this adds beyond start is the avatar's image URL under "avatar_url".
   */
  public static void startWithAvatar(
      BaseActivity activity, String groupId, String id, int actionId,
      AvatarView imageView, AppBarLayout appBarLayout, View titleContainer, StartScreen startScreen) {

    Intent intent = new Intent(activity, RequestP2PTransactionActivity.class);
    intent.putExtra("groupId", groupId);
    intent.putExtra("startScreen", startScreen);
    intent.putExtra("id", id);
    intent.putExtra("action", actionId);
    intent.putExtra("avatar_url", imageView.getImageUrl());

    activity.startActivity(intent);
  }


  @Override
  protected void updateHeader() {
    super.updateHeader();

    // The title template depends on whether the current user sent the request. The other party's
    // name is substituted into its tag.
    String format = getString(feedItem.isFromMe()
        ? StringIds2.p2p_request_title_sent
        : StringIds2.p2p_request_title_received);
    mTvTitle.setText(StringUtils.replaceTagU(format, avatarHelper.getName()));
  }


  @Override
  protected int getLayoutId() {
    return LayoutIds.activity_request_p2p_transaction;
  }


  /**
   * Only RequestDecline gets extra properties. HOME and CHAT each add an entry point, any other
   * start screen adds none, and the request amount is added in every case.
   */
  @Override
  public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
    JSONObject result = super.getPropertiesFor(event);

    switch (event) {
      case RequestDecline:
        switch (startScreen) {
          case HOME:
            result.put("Entry Point", "Hp pending tile approved p2p request");
            break;

          case CHAT:
            result.put("Entry Point", "chat response to p2p request");
            break;

          default: break;
        }
        result.put("Request Amount", feedItem.getRequestAmount());
        break;
    }

    return result;
  }


  @Override
  public boolean shouldPollInActivity() {
    return true;
  }


  @Override
  protected void initExtras(
      Bundle args) {
    super.initExtras(args);

    startScreen = (StartScreen) args.getSerializable("startScreen");
  }


  @OnClick(ViewIds.pay_btn)
  public void onApprovePayment() {
    // The start screen is CARD when this screen was opened with an action id above zero and POPUP
    // otherwise. p2pAction is set after PaymentActivity is started.
    PaymentActivity.startP2P(this,
        getPayGroup().getFriendPhoneNumP2P(), feedItem.getRequestAmount(),
        actionId > 0 ? StartScreen.CARD : StartScreen.POPUP,
        feedId, false, true, false);

    p2pAction = P2PActionType.APPROVE;
    AnalyticsTracker.track(this, AnalyticsEvent.ActionChosenP2P);
  }


  @OnClick(ViewIds.cancel_btn)
  public void onCancelPayment() {
    // Any refusal or failure is shown by the updater. p2pAction and the analytics event are
    // recorded whatever the outcome.
    P2PRequestStatusUpdater.updateRequestStatus(this, feedItem, "cancelReq");

    p2pAction = P2PActionType.CANCEL;
    AnalyticsTracker.track(this, AnalyticsEvent.ActionChosenP2P);
  }


  @Override
  public boolean shouldBeLoggedInForActivity() {
    return true;
  }


  @Override
  protected void onCreated(Bundle saved) {
    super.onCreated(saved);

    // The group's notifications are cleared every time the activity is created, restored or not.
    clearNotificationForGroup(mGroupId);

    // Only on a fresh create, so a recreated activity does not repeat the action it was launched
    // with.
    if (saved == null) {
      if (actionId == ViewIds.action_cancel) {
        onCancelPayment();
      } else if (actionId == ViewIds.action_resend) {
        onResendRequest();
      } else if (actionId == ViewIds.action_share) {
        onSharePayment();
      } else if (actionId == ViewIds.action_reject) {
        onRejectPayment();
      } else if (actionId == ViewIds.action_approve) {
        onApprovePayment();
      }
    }
  }


  @OnActivityResult(67)
  public void onPaymentResult(
      int resultCode,
      Intent data) {

    // Any other result code leaves the request screen open.
    if (resultCode == Activity.RESULT_OK) {
      finish();
    }
  }


  @OnClick(ViewIds.reject_btn)
  public void onRejectPayment() {
    if (feedItem == null) {
      return;
    }

    // Unlike the other handlers, this tracks RequestDecline, which is the event that
    // getPropertiesFor enriches.
    P2PRequestStatusUpdater.updateRequestStatus(this, feedItem, "rejectReq");

    p2pAction = P2PActionType.REJECT;
    AnalyticsTracker.track(this, AnalyticsEvent.RequestDecline);
  }


  @OnClick(ViewIds.resend_btn)
  public void onResendRequest() {
    p2pAction = P2PActionType.RESEND;
    AnalyticsTracker.track(this, AnalyticsEvent.ActionChosenP2P);

    // POF transactions are not resent. The user is shown the support contact dialog instead.
    if (feedItem.isPofTrans()) {
      SupportContactHelper.showContactDialog(this);

    } else {
      P2PRequestStatusUpdater.updateRequestStatus(this, feedItem, "resendP2PReq");
    }
  }


  @OnClick(ViewIds.share_btn)
  public void onSharePayment() {

    p2pAction = P2PActionType.SHARE;
    AnalyticsTracker.track(this, AnalyticsEvent.ActionChosenP2P);

    // p2pAction and the analytics event are already recorded when this null check returns.
    if (feedItem == null) {
      return;
    }

    ShareHelper.share(this, feedItem.getShareLink(), getString(StringIds2.share_request_title));

    // Opened with an action id above zero, the screen closes after sharing. Opened normally, it
    // stays.
    if (actionId > 0) {
      finish();
    }
  }


  @Override
  public void updateUI() {
    super.updateUI();

    mAmount.setAmountWithCurrency(feedItem.getRequestAmount(), mPayGroup.getCurrency());

    // Settled transactions keep their buttons visible but disabled.
    boolean isSettled = TransactionButtonsBuilder.isTransactionSettled(feedItem);
    if (feedItem.isFromMe()) {
      mResendBtn.setVisibility(View.VISIBLE);
      mCancelBtn.setVisibility(View.VISIBLE);
      mShareBtn.setVisibility(View.VISIBLE);
      mResendBtn.setEnabled(!isSettled);
      mCancelBtn.setEnabled(!isSettled);
      mShareBtn.setEnabled(!isSettled);

      mPayBtn.setVisibility(View.GONE);
      mRejectBtn.setVisibility(View.GONE);
    } else {
      mResendBtn.setVisibility(View.GONE);
      mCancelBtn.setVisibility(View.GONE);
      mShareBtn.setVisibility(View.GONE);

      mPayBtn.setVisibility(View.VISIBLE);
      mRejectBtn.setVisibility(View.VISIBLE);
      mPayBtn.setEnabled(!isSettled);
      mRejectBtn.setEnabled(!isSettled);
    }
  }
}
