package com.welbebex.core.types.limits.fees;

/**
 * Plain bank-payment fee values, kept outside AbsFee and its text helpers.
 */
public class PayWithBankFee {

    public double feeFix;
    public double feePerc;
    public double max;
    public boolean isActive;
}
