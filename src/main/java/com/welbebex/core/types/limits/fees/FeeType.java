package com.welbebex.core.types.limits.fees;

/**
 * All the types of fee's displayed to user inside fee text-view's
 */
public enum FeeType {
    Fixed,
    Percent,
    PercentPlusFixed,
    PercentUntilMax,
    /**
     * Chosen when neither feePerc nor feeFix is positive. The fee view is then hidden.
     */
    None
}
