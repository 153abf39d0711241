/*
 * Payment data for a withdrawal, adding business days and a bank fee option on top of amount,
 * currency and method. Business days are saved under "bizDays", while the fee object is kept only
 * in memory.
 */
package com.welbebex.core.ui.transactions.data;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welbebex.core.types.limits.fees.BankWithdrawFee;

public class WithdrawalData extends PaymentData {
    private int mBizDays;
    private BankWithdrawFee mFee;

    public WithdrawalData() {
        super(TYPE_WITHDRAWAL);
    }

    public static WithdrawalData onRestoreInstanceState(@NonNull Bundle bundle) {
        WithdrawalData data = new WithdrawalData(bundle);
        data.setBizDays(bundle.getInt("bizDays", 0));
        return data;
    }

    public int getBizDays() {
        return mBizDays;
    }

    public BankWithdrawFee getFee() {
        return mFee;
    }

    @CallSuper
    @NonNull
    @Override
    public Bundle onSaveInstanceState(@NonNull Bundle bundle) {
        // Written before the parent's keys; the keys are distinct, so the order does not matter.
        bundle.putInt("bizDays", mBizDays);
        return super.onSaveInstanceState(bundle);
    }

    public void setBankFeeOption(BankWithdrawFee fee) {
        mFee = fee;
        // Choosing a fee copies its business days, so fee must not be null.
        mBizDays = fee.getBizDays();
    }

    public void setBizDays(int bizDays) {
        mBizDays = bizDays;
    }

    public WithdrawalData(@Nullable Bundle bundle) {
        super(TYPE_WITHDRAWAL);
        // A null bundle yields a fresh withdrawal with the user's currency and 0 business days.
        if (bundle != null) {
            super.onRestorePaymentData(bundle);
            mBizDays = bundle.getInt("bizDays", 0);
        }
    }
}
