/*
 * Shows a single peer-to-peer payment and lets the user act on it. The start methods launch the
 * screen for a result with the group id, feed id and an action id. On first creation, onCreated
 * runs the handler that matches that action, which lets the caller trigger approve, reject,
 * cancel, share or remind directly. updateUI shows the amount, and the sender sees cancel and
 * share while the receiver sees approve and reject, all disabled once the payment is settled.
 * Approval goes through a crypto form dialog, a refund or gift flow, or plain approval, which
 * returns result 128 with the id and amount to the caller.
 */
package com.welbebex.core.ui.group.p2p.dialogs;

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
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.customConfig.P2PConfig;
import com.welbebex.core.types.limits.forms.FormResponse;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.gifts.receiver.GiftReceiverActivity;
import com.welbebex.core.ui.group.p2p.recycler.TransactionButtonsBuilder;
import com.welbebex.core.ui.transactions.data.RedeemP2PData;
import com.welbebex.core.ui.transactions.refund.RefundTransactionActivity;
import com.welbebex.core.ui.undismissableDialog.UndismissableDialogCrypto;
import com.welbebex.core.ui.views.AvatarView;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.FormResolver;
import com.welbebex.core.utils.ext.actions.GroupRepository;
import com.welbebex.core.utils.ext.share.ShareHelper;
import com.welbebex.core.utils.ext.actions.SupportContactHelper;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.gson.GsonProvider;
import com.google.android.material.appbar.AppBarLayout;

import org.json.JSONObject;
import org.michaelevans.aftermath.OnActivityResult;

public class PaymentP2PTransactionActivity extends BaseP2PTransactionActivity {
  @BindView(ViewIds.approve_btn)
  Button mApproveBtn;
  @BindView(ViewIds.cancel_btn)
  Button mCancelBtn;
  @BindView(ViewIds.reject_btn)
  Button mRejectBtn;
  @BindView(ViewIds.remind_btn)
  Button mRemindBtn;
  @BindView(ViewIds.share_btn)
  Button mShareBtn;

  public static void start(BaseActivity baseActivity, String groupId, String feedId, int action) {
    Intent intent = new Intent(baseActivity, PaymentP2PTransactionActivity.class);
    intent.putExtra("groupId", groupId);
    intent.putExtra("id", feedId);
    intent.putExtra("action", action);
    // The caller receives the outcome under request code 9004. For example, a plain approval
    // returns result 128.
    baseActivity.startActivityForResult(intent, 9004);
  }

  public static void startWithAvatar(BaseActivity baseActivity, String groupId, String feedId, int action, AvatarView avatarView, AppBarLayout appBarLayout, View view) {
    Intent intent = new Intent(baseActivity, PaymentP2PTransactionActivity.class);
    intent.putExtra("groupId", groupId);
    intent.putExtra("id", feedId);
    intent.putExtra("action", action);
    // The avatar URL is also passed, so onCreated can show the picture right away, before the
    // contact binder replaces it.
    intent.putExtra("avatar_url", avatarView.getImageUrl());
    baseActivity.startActivityForResult(intent, 9004);
  }

  private void showCryptoDialog(FormResponse formResponse) {
    UndismissableDialogCrypto.start(this, formResponse.getTitle(), formResponse.getBody(), formResponse.getAccept(), formResponse.getReject());
  }

  @Override
  protected void updateHeader() {
    super.updateHeader();
    // The outgoing or incoming title is chosen by whether the current user sent the item, and the
    // binder's contact name is substituted into it.
    mTvTitle.setText(StringUtils.replaceTagU(getString(feedItem.isFromMe() ? StringIds2.paymentTitleOutgoing : StringIds2.paymentTitleIncoming), avatarHelper.getName()));
  }

  @Override
  protected int getLayoutId() {
    return LayoutIds.activityPaymentP2pTransaction;
  }

  @Override
  public JSONObject getPropertiesFor(AnalyticsEvent analyticsEvent) throws Exception {
    // Both events add the same properties. Amount and approval id are added only when the feed
    // item has been loaded.
    JSONObject propertiesFor = super.getPropertiesFor(analyticsEvent);
    switch (analyticsEvent) {
      case TransactionDecline: {
        propertiesFor.put("Transaction Type", "Pay");
        FeedItem item = feedItem;
        if (item != null) {
          propertiesFor.put("Transaction Amount", item.getAmount());
          propertiesFor.put("Approval ID", feedItem.data.getConfirmationKey());
        }
        break;
      }
      case TransactionsCancelTransaction: {
        propertiesFor.put("Transaction Type", "Pay");
        FeedItem item = feedItem;
        if (item != null) {
          propertiesFor.put("Transaction Amount", item.getAmount());
          propertiesFor.put("Approval ID", feedItem.data.getConfirmationKey());
        }
        break;
      }
      default:
        break;
    }
    return propertiesFor;
  }

  public void onApprovePayment() {
    p2pAction = P2PActionType.APPROVE;
    AnalyticsTracker.track(this, AnalyticsEvent.ActionChosenP2P);
    // Only a pending item, one that is neither approved, cancelled nor rejected, is handed back to
    // the caller. Otherwise the user sees an error dialog and the screen stays open.
    if (!feedItem.isApproved() && !feedItem.isCancelled() && !feedItem.isRejected()) {
      Intent intent = new Intent();
      intent.putExtra("id", feedId);
      intent.putExtra("amount", feedItem.getAmount());
      // The caller reads result code 128 together with the id and amount extras to carry out the
      // approval.
      setResult(128, intent);
      finish();
      return;
    }
    ErrorDialog.showErrorDialog(this, WelbeBexAssets.getHostTitle(), StringIds2.transactionAlreadyHandled);
  }

  @OnClick(ViewIds.approve_btn)
  public void onApprovePaymentOrDialog() {
    // A crypto form for this amount takes priority over every view-type branch below.
    FormResponse formResponse = FormResolver.getCryptoForm(this, feedItem.getAmount());
    if (formResponse != null) {
      showCryptoDialog(formResponse);
    } else if (feedItem.getViewType() != null) {
      String viewType = feedItem.getViewType();
      if (viewType.equals("refund")) {
        // Without a form the refund is redeemed directly through the PIN screen
        if (StringUtils.isEmptyOrNull(feedItem.getFormId())) {
          String phoneNum = SessionManager.getPhoneNum();
          RedeemP2PData redeemP2PData = new RedeemP2PData(getGroupId());
          redeemP2PData.setAmount(phoneNum, feedItem.getAmount());
          redeemP2PData.setFeedId(phoneNum, feedItem.getId());
          TransactionPinCodeActivity.startRedeemP2P(this, getPayGroup(), GsonProvider.getGson().toJson(redeemP2PData));
          return;
        }
        // When a form id is present, the refund screen handles the form. Its result returns under
        // request code 69.
        RefundTransactionActivity.start(this, feedItem.getId(), feedItem.getMerchantId(), feedItem.getFormId(), groupId);
      } else if (viewType.equals("gift")) {
        GiftReceiverActivity.start(this, GroupRepository.getGroupTitle(this, mPayGroup), feedItem.getAmount(), getGroupId(), feedItem.getId());
      } else {
        // View types other than refund and gift fall back to plain approval, and so does a missing
        // view type.
        onApprovePayment();
      }
    } else {
      onApprovePayment();
    }
  }

  @OnClick(ViewIds.cancel_btn)
  public void onCancelPayment() {
    if (feedItem != null) {
      p2pAction = P2PActionType.CANCEL;
      AnalyticsTracker.track(this, AnalyticsEvent.ActionChosenP2P);
      getPayGroup().getMember(null, getPayGroup().getFriendPhoneNumP2P());
      // Cancellation is delegated to the status updater. It is skipped when no feed item was
      // loaded.
      P2PPaymentStatusUpdater.cancelPayment(this, feedItem);
    }
  }

  @Override
  protected void onCreated(Bundle bundle) {
    super.onCreated(bundle);
    clearNotificationForGroup(mGroupId);
    // The action runs only on first creation, so recreating the screen with a saved state does not
    // repeat it. For example, an action extra equal to actionApprove calls
    // onApprovePaymentOrDialog once.
    if (bundle == null) {
      int i = actionId;
      if (i == ViewIds.actionCancel) {
        onCancelPayment();
      } else if (i == ViewIds.actionRemind) {
        onRemindPayment();
      } else if (i == ViewIds.actionShare) {
        onSharePayment();
      } else if (i == ViewIds.actionReject) {
        onRejectPayment();
      } else if (i == ViewIds.actionApprove) {
        onApprovePaymentOrDialog();
      }
    }
  }

  // Accepted crypto dialog approves; any result other than a cancel closes the screen
  @OnActivityResult(10000)
  public void onCryptoFeedback(int i, Intent intent) {
    // The values -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED.
    if (i != -1) {
      if (i != 0) {
        finish();
      }
    } else {
      onApprovePayment();
    }
  }

  @OnActivityResult(69)
  public void onRefundFinish(int i, Intent intent) {
    // Only a successful refund closes the screen. Any other result leaves it open on the same
    // item.
    if (i == -1) {
      finish();
    }
  }

  @OnClick(ViewIds.reject_btn)
  public void onRejectPayment() {
    p2pAction = P2PActionType.REJECT;
    AnalyticsTracker.track(this, AnalyticsEvent.TransactionDecline);
    PayGroup payGroup = getPayGroup();
    // For this kind of transaction, when the friend carries the no-registration flag, the payment
    // is not rejected and a dialog is shown instead. A screen opened without an action shows the
    // contact dialog, while one opened with an action shows the region dialog.
    if (feedItem.isPofTrans() && payGroup.getMember(null, payGroup.getFriendPhoneNumP2P()).isNoRegFlag()) {
      if (actionId == 0) {
        SupportContactHelper.showContactDialog(this);
      } else {
        SupportContactHelper.showRegionDialogFinish(this);
      }
    } else {
      P2PConfig.p2pData p2PConfigData = LimitsRepository.getLimits(this).getP2PConfigData(payGroup.getFriendPhoneNumP2P());
      // When the friend's config asks to avoid auto-cancel, reject does not call the status
      // updater. Only refund items open the refund screen, and other types do nothing.
      if (p2PConfigData != null && p2PConfigData.isAvoidAutoCancel()) {
        String viewType = feedItem.getViewType();
        if (viewType.equals("refund")) {
          RefundTransactionActivity.start(this, feedItem.getId(), feedItem.getMerchantId(), feedItem.getFormId(), groupId);
        }
      } else {
        P2PPaymentStatusUpdater.rejectPayment(this, feedItem, groupId, payGroup.getCurrency());
      }
    }
  }

  @OnClick(ViewIds.remind_btn)
  public void onRemindPayment() {
    // Sharing runs first, so analytics records SHARE and then REMIND. When an action id is set,
    // the share step also finishes the screen before p2pAction becomes REMIND.
    onSharePayment();
    p2pAction = P2PActionType.REMIND;
    AnalyticsTracker.track(this, AnalyticsEvent.ActionChosenP2P);
  }

  @OnClick(ViewIds.share_btn)
  public void onSharePayment() {
    p2pAction = P2PActionType.SHARE;
    AnalyticsTracker.track(this, AnalyticsEvent.ActionChosenP2P);
    if (feedItem != null) {
      // A missing view type is treated like any non-gift item and uses the payment share message.
      if (feedItem.getViewType() == null || !feedItem.getViewType().equals("gift")) {
        ShareHelper.share(this, feedItem.getShareLink(), getString(StringIds2.sharePaymentMessage));
      } else {
        ShareHelper.share(this, feedItem.getShareLink(), getString(StringIds2.shareGiftMessage));
      }
      // A screen opened with a positive action id is a one-shot action, so it closes once sharing
      // has started.
      if (actionId > 0) {
        finish();
      }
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
  public void updateUI() {
    super.updateUI();
    mAmount.setAmountWithCurrency(feedItem.getAmount(), mPayGroup.getCurrency());
    // Settled payments keep their buttons visible but disabled, so the layout stays the same while
    // actions are blocked.
    boolean isRequestSettled = TransactionButtonsBuilder.isRequestSettled(feedItem);
    if (feedItem.isFromMe()) {
      // The value 0 is View.VISIBLE and 8 is View.GONE.
      mCancelBtn.setVisibility(0);
      mShareBtn.setVisibility(0);
      mCancelBtn.setEnabled(!isRequestSettled);
      mShareBtn.setEnabled(!isRequestSettled);
      mRemindBtn.setVisibility(8);
      mRejectBtn.setVisibility(8);
      mApproveBtn.setVisibility(8);
      return;
    }
    // The remind button is hidden in both branches, so only an action id reaches onRemindPayment.
    mCancelBtn.setVisibility(8);
    mRemindBtn.setVisibility(8);
    mShareBtn.setVisibility(8);
    mRejectBtn.setVisibility(0);
    mApproveBtn.setVisibility(0);
    mRejectBtn.setEnabled(!isRequestSettled);
    mApproveBtn.setEnabled(!isRequestSettled);
  }
}
