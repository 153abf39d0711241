/*
 * Saves and restores the method-type screen's bank-transfer flag in a Bundle under one key, so it
 * survives recreation.
 */
package com.welbebex.core.ui.transactions.withdraw;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class WithdrawalMethodTypeActivity$$Icicle<T extends com.welbebex.core.ui.transactions.withdraw.WithdrawalMethodTypeActivity> implements IIcicleDelegate<T> {

    @Override
    public void freeze(T instance, Bundle outState) {
        outState.putBoolean("mStartedFromGroup", instance.startedFromBankTransfer);
    }

    @Override
    public void thaw(T instance, Bundle savedInstanceState) {
        // A missing key reads as false.
        instance.startedFromBankTransfer = savedInstanceState.getBoolean("mStartedFromGroup");
    }

}
