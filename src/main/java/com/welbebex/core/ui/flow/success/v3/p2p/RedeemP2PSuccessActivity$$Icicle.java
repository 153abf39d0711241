/*
 * Saves the payment amount and its formatted text into a Bundle and restores them under the same
 * m-prefixed keys. A missing key reads back as 0.0 or null.
 */
package com.welbebex.core.ui.flow.success.v3.p2p;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class RedeemP2PSuccessActivity$$Icicle<T extends RedeemP2PSuccessActivity> implements IIcicleDelegate<T>{
  @Override
  public void freeze(T target, Bundle bundle) {
    bundle.putDouble("mAmount", target.amount);
    bundle.putString("mAmountText", target.amountText);
  }

  @Override
  public void thaw(T target, Bundle bundle) {
    target.amount = bundle.getDouble("mAmount");
    target.amountText = bundle.getString("mAmountText");
  }
}
