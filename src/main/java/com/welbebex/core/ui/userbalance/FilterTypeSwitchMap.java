/*
 * Maps each TransactionPagerAdapter.FilterType ordinal to a small code: 1 for ALL, 2 for SENT and
 * 3 for RECEIVED. TransactionLists uses these codes to pick a list. Any slot not set here stays 0.
 */
package com.welbebex.core.ui.userbalance;

public final class FilterTypeSwitchMap {
    public static final int[] $SwitchMap$com$welbebex$core$ui$userbalance$TransactionPagerAdapter$FilterType = new int[TransactionPagerAdapter.FilterType.values().length];

    static {
        $SwitchMap$com$welbebex$core$ui$userbalance$TransactionPagerAdapter$FilterType[TransactionPagerAdapter.FilterType.ALL.ordinal()] = 1;
        $SwitchMap$com$welbebex$core$ui$userbalance$TransactionPagerAdapter$FilterType[TransactionPagerAdapter.FilterType.SENT.ordinal()] = 2;
        $SwitchMap$com$welbebex$core$ui$userbalance$TransactionPagerAdapter$FilterType[TransactionPagerAdapter.FilterType.RECEIVED.ordinal()] = 3;
    }
}
