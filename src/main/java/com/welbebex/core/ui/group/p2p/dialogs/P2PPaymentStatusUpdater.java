/*
 * Sends a status change for a P2P payment feed item to the group P2P route, as either a cancel
 * ("canceled") or a reject ("rejected"). Both methods follow the same path. First they refuse the
 * action with an error dialog if the item is blocked, cancelled, approved or rejected. Then they
 * build a FeedActionRequest, show the activity's loading dialog and enqueue the call through
 * PayBoxCallback. On success they block the item and check the summary for failed transactions.
 * They then either show a failure dialog or queue a sync and finish the activity. A
 * SignatureException while building the request is reported, and nothing is sent.
 */
package com.welbebex.core.ui.group.p2p.dialogs;

import android.app.Dialog;

import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.network.api2.routes.GroupP2PRoute;
import com.welbebex.core.network.api2.routes.events.FeedActionRequest;
import com.welbebex.core.network.api2.routes.form.data.FormCache;
import com.welbebex.core.network.api2.routes.payment.TransactionsSummary;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.undismissableDialog.UndismissableDialogCrypto;
import com.welbebex.core.utils.dialog.ErrorDialog;

import java.security.SignatureException;

/**
 * Handler for P2P actions in {@link PaymentP2PTransactionActivity}.
 */
public class P2PPaymentStatusUpdater {
  /**
   * Takes the group id and the pay group currency from the activity itself. Unlike rejectPayment,
   * it does not check feedItem for null, so the caller must pass one.
   */
  static void cancelPayment(
      PaymentP2PTransactionActivity activity,
      final FeedItem feedItem) {

    if (feedItem.isBlockedForNow()
        || feedItem.isCancelled()
        || feedItem.isApproved()
        || feedItem.isRejected()) {

      ErrorDialog.showErrorDialog(
          activity, WelbeBexAssets.getHostTitle(), StringIds2.p2p_action_not_allowed);
      return;
    }

    // The request is built before the loading dialog is shown. If the constructor throws, control
    // jumps to the catch with no dialog showing and no call enqueued.
    try {
      final FeedActionRequest
          request = new FeedActionRequest(
          activity, activity.getGroupId(), feedItem,
          activity.getPayGroup().getCurrency(), "canceled");

      // The callback gets the same dialog back through getDialog below, so the loading dialog and
      // the callback refer to one instance.
      activity.onShowLoadingDialog();
      ApiServiceFactory.create2(
          activity, GroupP2PRoute.class)
          .setPaymentStatusP2P(request)
          .enqueue(new PayBoxCallback<>(
              activity, new PayBoxCallback.Listener.DefaultListener<TransactionsSummary>() {
            @Override
            public void onSuccess(TransactionsSummary response) {
              // Blocked on every success response, even one with failed transactions. A second tap
              // then stops at the guard above instead of sending a duplicate request.
              feedItem.onBlock();

              // A partial failure keeps the activity open and returns early. No analytics event is
              // tracked and no sync is queued.
              if (response.hasFailedTrans()) {
                ErrorDialog.showErrorDialog(
                    activity, WelbeBexAssets.getHostTitle(), StringIds2.p2p_action_failed);
                return;
              }

              AnalyticsTracker.track(activity, AnalyticsEvent.TransactionsCancelTransaction);
              // The sync is queued before finish so the refresh is requested even though this
              // screen goes away.
              SyncTrigger.enqueueSync(activity);
              activity.finish();
            }


            @Override
            public Dialog getDialog() {
              return activity.getDialog();
            }


            @Override
            public boolean onPayBoxError(
                PayBoxResponse response) {
              return false;
            }
          }));

    } catch (SignatureException e) {
      SignatureErrorReporter.reportSignatureError(e, activity);
    }
  }


  /**
   * Public and typed to BaseActivity, so the caller passes the group id and currency explicitly
   * instead of reading them from a PaymentP2PTransactionActivity. A null feedItem is treated as a
   * refused action.
   */
  public static void rejectPayment(
      final BaseActivity activity,
      final FeedItem feedItem,
      String hashGroupId,
      String currency) {

    if (feedItem == null
        || feedItem.isBlockedForNow()
        || feedItem.isCancelled()
        || feedItem.isApproved()
        || feedItem.isRejected()) {

      ErrorDialog.showErrorDialog(
          activity, WelbeBexAssets.getHostTitle(), StringIds2.p2p_action_not_allowed);
      return;
    }

    try {
      final FeedActionRequest
          request = new FeedActionRequest(
          activity, hashGroupId, feedItem, currency, "rejected");

      activity.onShowLoadingDialog();
      ApiServiceFactory.create2(
          activity, GroupP2PRoute.class)
          .setPaymentStatusP2P(request)
          .enqueue(new PayBoxCallback<>(
              activity, new PayBoxCallback.Listener.DefaultListener<TransactionsSummary>() {
            @Override
            public void onSuccess(TransactionsSummary response) {
              feedItem.onBlock();

              // No early return here, so the form removal below runs after both the failure and
              // the success branch. No analytics event is tracked on this path.
              if (response.hasFailedTrans()) {
                ErrorDialog.showErrorDialog(
                    activity, WelbeBexAssets.getHostTitle(), StringIds2.p2p_action_failed);
              } else {
                SyncTrigger.enqueueSync(activity);
                activity.finish();
              }
              // Drops the cached form keyed by UndismissableDialogCrypto's type id after every
              // success response, whether or not transactions failed. It is not dropped on an
              // error response or a signature failure.
              FormCache.removeForm(UndismissableDialogCrypto.getCryptoTypeId());
            }


            @Override
            public Dialog getDialog() {
              return activity.getDialog();
            }


            @Override
            public boolean onPayBoxError(
                PayBoxResponse errorModel) {
              return false;
            }
          }));

    } catch (SignatureException e) {
      // The request was never enqueued, so the item stays unblocked and the user may try again.
      SignatureErrorReporter.reportSignatureError(e, activity);
    }
  }
}
