/*
 * Saves the activity's startScreen into the instance state bundle and restores it from there,
 * under the key "mStartFrom".
 */
package com.welbebex.core.ui.group.p2p.dialogs;

import android.os.Bundle;

import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.segunfamisa.icicle.IIcicleDelegate;

public class RequestP2PTransactionActivity$$Icicle<T extends RequestP2PTransactionActivity> implements
    IIcicleDelegate<T> {
  @Override
  public void freeze(T target, Bundle bundle) {
    // This key differs from the "startScreen" intent extra that initExtras reads. The two values
    // travel separately.
    bundle.putSerializable("mStartFrom", target.startScreen);
  }

  @Override
  public void thaw(T target, Bundle bundle) {
    // If the bundle has no entry for the key, startScreen becomes null.
    target.startScreen = (BaseNewPayActivity.StartScreen) bundle.getSerializable("mStartFrom");
  }
}
