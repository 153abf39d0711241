package com.welbebex.core.types.limits.fees;

/**
 * Base for withdrawal fees; it counts as inactive unless a subclass overrides isActive.
 */
public class WithdrawFee extends AbsFee {
    @Override
    public boolean isActive() {
        return false;
    }
}
