/*
 * Saves and restores the confirm-fee dialog's amounts, serialized transaction JSON, confirmation
 * flag, PIN status and start screen through a Bundle, so the dialog survives being recreated.
 * freeze writes each field under a fixed key and thaw reads the same keys back into the same
 * fields, so a key renamed in one method must be renamed in the other.
 */
package com.welbebex.core.ui.transactions.withdraw;

import android.os.Bundle;

import com.welbebex.core.enums.PinStatus;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.segunfamisa.icicle.IIcicleDelegate;

public class WithdrawalConfirmFeesDialog$$Icicle<T extends com.welbebex.core.ui.transactions.withdraw.WithdrawalConfirmFeesDialog> implements IIcicleDelegate<T> {

    @Override
    public void freeze(T instance, Bundle outState) {
        outState.putDouble("mTransferredAmount", instance.transferredAmount);
        outState.putDouble("mRequestAmount", instance.requestAmount);
        outState.putDouble("mFeeAmount", instance.feeAmount);
        outState.putString("mJSON", instance.json);
        outState.putBoolean("mAlreadyConfirmed", instance.alreadyConfirmed);
        outState.putSerializable("mPinStatus", instance.pinStatus);
        outState.putSerializable("mStartFrom", instance.startScreen);
    }

    @Override
    public void thaw(T instance, Bundle savedInstanceState) {
        instance.transferredAmount = savedInstanceState.getDouble("mTransferredAmount");
        instance.requestAmount = savedInstanceState.getDouble("mRequestAmount");
        instance.feeAmount = savedInstanceState.getDouble("mFeeAmount");
        instance.json = savedInstanceState.getString("mJSON");
        instance.alreadyConfirmed = savedInstanceState.getBoolean("mAlreadyConfirmed");
        // Both enums are stored as Serializable and cast back, so a missing key gives null here,
        // while missing doubles read as 0.0 and a missing flag as false.
        instance.pinStatus = (PinStatus) savedInstanceState.getSerializable("mPinStatus");
        instance.startScreen = (BaseNewPayActivity.StartScreen) savedInstanceState.getSerializable("mStartFrom");
    }

}
