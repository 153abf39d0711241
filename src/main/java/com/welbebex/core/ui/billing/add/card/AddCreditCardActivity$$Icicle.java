/*
 * Copies four fields of AddCreditCardActivity into a Bundle and back, so the id and pin flags, the
 * user agent and the starting payment method count survive recreation. freeze and thaw must use
 * the same keys, which carry an "m" prefix that the field names lack.
 */
package com.welbebex.core.ui.billing.add.card;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

/** Helper for saving and restoring the instance state of an activity. */
public class AddCreditCardActivity$$Icicle<T extends AddCreditCardActivity> implements IIcicleDelegate<T> {

  @Override public void freeze(T target, Bundle saveTo) {
    saveTo.putBoolean("mIdProvided", target.idProvided);
    saveTo.putString("mUserAgent", target.userAgent);
    saveTo.putInt("mCurrentPaymentMethodCount", target.paymentMethodCount);
    saveTo.putBoolean("mPinCodeProvided", target.pinCodeProvided);
  }

  /**
   * Missing keys fall back to Bundle defaults: false for both flags, null for the user agent and 0
   * for the count.
   */
  @Override public void thaw(T target, Bundle restoreFrom) {
    target.idProvided = restoreFrom.getBoolean("mIdProvided");
    target.userAgent = restoreFrom.getString("mUserAgent");
    target.paymentMethodCount = restoreFrom.getInt("mCurrentPaymentMethodCount");
    target.pinCodeProvided = restoreFrom.getBoolean("mPinCodeProvided");
  }

}
