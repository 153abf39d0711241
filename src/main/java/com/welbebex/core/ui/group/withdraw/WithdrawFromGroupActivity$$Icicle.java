/*
 * Saves the withdrawal flow's two progress flags, its starting balance and its computed amount
 * into the instance-state Bundle, and restores them under the same keys so progress survives
 * recreation. The keys carry an m prefix that the fields lack, and thaw must read exactly the keys
 * that freeze wrote. A missing key reads back as false or 0.0.
 */
package com.welbebex.core.ui.group.withdraw;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class WithdrawFromGroupActivity$$Icicle<T extends WithdrawFromGroupActivity> implements IIcicleDelegate<T> {
    @Override
    public void freeze(T obj, Bundle outState) {
        outState.putBoolean("mRedeemDone", obj.redeemDone);
        outState.putDouble("mAmountToWithdraw", obj.amountToWithdraw);
        outState.putDouble("mInitialPersonalBalance", obj.initialBalance);
        outState.putBoolean("mWithdrawalDone", obj.withdrawalDone);
    }

    @Override
    public void thaw(T obj, Bundle savedInstanceState) {
        obj.redeemDone = savedInstanceState.getBoolean("mRedeemDone");
        obj.amountToWithdraw = savedInstanceState.getDouble("mAmountToWithdraw");
        obj.initialBalance = savedInstanceState.getDouble("mInitialPersonalBalance");
        obj.withdrawalDone = savedInstanceState.getBoolean("mWithdrawalDone");
    }
}
