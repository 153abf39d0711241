/*
 * Saves startFromBankTransfer into the state Bundle under the key mStartFromBankTransfer and reads
 * it back from there, so the flag survives recreation of the activity.
 */
package com.welbebex.core.ui.transactions.redeem;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class RedeemReviewActivity$$Icicle<T extends RedeemReviewActivity> implements IIcicleDelegate<T> {
  @Override
  public void freeze(T target, Bundle outState) {
    outState.putBoolean("mStartFromBankTransfer", target.startFromBankTransfer);
  }

  @Override
  public void thaw(T target, Bundle savedInstanceState) {
    target.startFromBankTransfer = savedInstanceState.getBoolean("mStartFromBankTransfer");
  }
}
