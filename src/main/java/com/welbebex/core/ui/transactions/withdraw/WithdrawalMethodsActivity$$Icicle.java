/*
 * Writes three of the activity's fields into a saved-state Bundle and reads them back under the
 * same keys, so freeze and thaw must keep their keys in step. A missing key thaws as 0 or false,
 * which are the Bundle defaults.
 */
package com.welbebex.core.ui.transactions.withdraw;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class WithdrawalMethodsActivity$$Icicle<T extends WithdrawalMethodsActivity> implements IIcicleDelegate<T>  {
    @Override public void freeze(T target, Bundle state) {
        state.putInt("mMethodType", target.transactionType);
        state.putBoolean("mAddPaymentMethodLaunched", target.addPaymentMethodLaunched);
        state.putBoolean("mShouldLaunchPaymentMethodAdd", target.shouldLaunchPaymentMethodAdd);
    }

    @Override public void thaw(T target, Bundle state) {
        target.transactionType = state.getInt("mMethodType");
        target.addPaymentMethodLaunched = state.getBoolean("mAddPaymentMethodLaunched");
        target.shouldLaunchPaymentMethodAdd = state.getBoolean("mShouldLaunchPaymentMethodAdd");
    }
}
