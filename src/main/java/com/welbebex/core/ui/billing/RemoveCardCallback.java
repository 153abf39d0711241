/*
 * Handles the reply to the delete-card request, exposing the progress dialog it was given through
 * getDialog. On success it records an analytics event, marks the activity to finish on its next
 * refresh, and enqueues a sync on the application.
 */
package com.welbebex.core.ui.billing;

import android.app.Dialog;

import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.network.api2.routes.payment.BooleanResult;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;

final class RemoveCardCallback extends PayBoxCallback.Listener.DefaultListener<BooleanResult> {
  final PaymentMethodActivity activity;
  final Dialog dialog;

  RemoveCardCallback(Dialog dialog, PaymentMethodActivity activity, String pinCode) {
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override public Dialog getDialog() {
    return dialog;
  }

  @Override public void onSuccess(BooleanResult content) {
    super.onSuccess(content);
    AnalyticsTracker.track(activity, AnalyticsEvent.CardRemoveSuccess);
    // Finishing is left to onRefreshActivity instead of happening here.
    activity.setFinishOnRefresh(true);
    SyncTrigger.enqueueSync(activity.getApp());
  }
}
