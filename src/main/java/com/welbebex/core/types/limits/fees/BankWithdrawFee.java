package com.welbebex.core.types.limits.fees;

/**
 * Bank withdrawal fee that adds a business-day count and its own active flag, replacing
 * WithdrawFee's constant false; the getters expose the inherited fee numbers.
 */
public class BankWithdrawFee extends WithdrawFee {
    boolean chargeFee;
    int bizDays;
    boolean active;

    public int getBizDays() {
        return bizDays;
    }

    public double getFeeFix() {
        return feeFix;
    }

    public double getFeePerc() {
        return feePerc;
    }

    public double getMaxFee() {
        return maxFee;
    }

    @Override
    public boolean isActive() {
        return active;
    }
}
