package com.welbebex.core.ui.transactions.details;

import com.welbebex.core.types.PbNotification;

/**
 * The switch tables of TransactionItemFactory's four RedeemType lookups: each RedeemType maps to
 * its branch number, in declaration order (1 = PAYER_CANCELLED ... 4 = RECEIVER_GET_REDEEM).
 */
final class RedeemTypeMappings {
    static final int[] $SwitchMap$com$welbebex$core$types$PbNotification$RedeemType = table();
    static final int[] $SwitchMap$com$welbebex$core$types$PbNotification$RedeemType$ = table();
    static final int[] $SwitchMap$com$welbebex$core$types$PbNotification$RedeemType$$ = table();
    static final int[] $SwitchMap$com$welbebex$core$types$PbNotification$RedeemType$$$ = table();

    private RedeemTypeMappings() {
    }

    private static int[] table() {
        PbNotification.RedeemType[] values = PbNotification.RedeemType.values();
        int[] map = new int[values.length];
        for (PbNotification.RedeemType type : values) {
            map[type.ordinal()] = type.ordinal() + 1;
        }
        return map;
    }
}
