/*
 * Saves and restores the host's startedFromGroup flag in the instance-state bundle under the key
 * mStartedFromGroup, so the flag survives the activity being recreated.
 */
package com.welbebex.core.ui.transactions.redeem;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class RedeemTypeSelectionActivity$$Icicle<T extends RedeemTypeSelectionActivity>
    implements IIcicleDelegate<T> {

  @Override
  public void freeze(T host, Bundle outState) {
    outState.putBoolean("mStartedFromGroup", host.startedFromGroup);
  }

  @Override
  public void thaw(T host, Bundle inState) {
    // Bundle.getBoolean returns false when the key is absent.
    host.startedFromGroup = inState.getBoolean("mStartedFromGroup");
  }
}
