/*
 * Sends a status change for a P2P request feed item, such as cancel, reject or resend, to the
 * group P2P route on behalf of RequestP2PTransactionActivity. It guards against items that are
 * already cancelled, approved or rejected, and against blocked items unless the action is a
 * resend. It then builds a FeedStatusRequest carrying the action string, shows the loading dialog
 * and enqueues the call. A success response blocks the item. The flag in the response then decides
 * between queuing a sync and closing the screen, or showing a failure dialog.
 */
package com.welbebex.core.ui.group.p2p.dialogs;

import android.app.Dialog;

import com.welbebex.core.StringIds2;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.network.api2.routes.GroupP2PRoute;
import com.welbebex.core.network.api2.routes.events.FeedStatusRequest;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.dimens.StringUtils;

import java.security.SignatureException;

/**
 * Handler for P2P actions in {@link RequestP2PTransactionActivity}.
 */
class P2PRequestStatusUpdater {

  /**
   * actionType is the raw string the activity passes: "cancelReq", "rejectReq" or "resendP2PReq".
   * It goes into FeedStatusRequest unchanged.
   */
  static void updateRequestStatus(RequestP2PTransactionActivity activity, FeedItem feedItem,
      String actionType) {
    // a resend is still allowed while the item is blocked
    final boolean isFeedResend = StringUtils.equalsNonNull(actionType, "resendP2PReq");
    // Example: once a cancel succeeds, onBlock marks the item blocked. A later "cancelReq" stops
    // here with an error, while "resendP2PReq" passes on to the next check.
    if (feedItem.isBlockedForNow() && !isFeedResend) {
      ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds2.p2p_action_not_allowed);
      return;
    }

    // Terminal states refuse every action, resend included.
    if (feedItem.isCancelled() || feedItem.isApproved() || feedItem.isRejected()) {
      ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds2.p2p_action_not_allowed);
      return;
    }

    // If the FeedStatusRequest constructor throws, the loading dialog has not been shown and
    // nothing is sent.
    try {
      final FeedStatusRequest
          statusRequest = new FeedStatusRequest(activity, activity.getGroupId(), feedItem,
          actionType);

      activity.onShowLoadingDialog();
      ApiServiceFactory.create2(
          activity, GroupP2PRoute.class)
          .setRequestStatusP2P(statusRequest)
          .enqueue(new PayBoxCallback<>(
              activity, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
            @Override
            public void onSuccess(ShareResponse response) {
              // Blocked on every success response, whatever the result flag. This is why the
              // blocked check above has to exempt resends.
              feedItem.onBlock();

              // A false result keeps the activity open with a failure dialog, and no sync is
              // queued.
              if (response.result) {
                SyncTrigger.enqueueSync(activity);
                activity.finish();
              } else {
                ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds2.p2p_action_failed);
              }
            }


            @Override
            public Dialog getDialog() {
              return activity.getDialog();
            }


            @Override
            public boolean onPayBoxError(PayBoxResponse errorModel) {
              return false;
            }
          }));

    } catch (SignatureException e) {
      SignatureErrorReporter.reportSignatureError(e, activity);
    }
  }
}
