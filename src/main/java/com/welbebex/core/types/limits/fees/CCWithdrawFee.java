package com.welbebex.core.types.limits.fees;

/**
 * Credit-card withdrawal fee whose activity comes from the isActive field, false by default.
 */
public class CCWithdrawFee extends WithdrawFee {
    boolean isActive;

    @Override
    public boolean isActive() {
        return isActive;
    }
}
