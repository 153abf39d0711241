package com.welbebex.core.types.limits.fees;

/**
 * Installment fee that is always active; all of its text handling comes from AbsFee.
 */
public class InstallmentFee extends AbsFee{
    @Override
    public boolean isActive() {
        return true;
    }
}
