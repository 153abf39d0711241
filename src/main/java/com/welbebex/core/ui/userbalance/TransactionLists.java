/*
 * Holds three fixed snapshots of transaction lists: all, sent and received. Callers pick one by
 * FilterType. The constructor copies each input collection, so later changes to the caller's
 * collections are not seen here.
 */
package com.welbebex.core.ui.userbalance;

import com.welbebex.core.types.PbNotification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class TransactionLists {
    private final ArrayList<PbNotification> allTransactions;
    private final ArrayList<PbNotification> receivedTransactions;
    private final ArrayList<PbNotification> sentTransactions;

    public TransactionLists(Collection<? extends PbNotification> allTransactions,
            Collection<? extends PbNotification> sentTransactions,
            Collection<? extends PbNotification> receivedTransactions,
            Collection<? extends PbNotification> balanceTransactions) {
        this.allTransactions = new ArrayList<>(allTransactions);
        this.sentTransactions = new ArrayList<>(sentTransactions);
        this.receivedTransactions = new ArrayList<>(receivedTransactions);
        // the balance list is copied but not kept
        new ArrayList<>(balanceTransactions);
    }

    /**
     * This counts the "all" list no matter which filter the caller shows.
     */
    public final int getCount() {
        return this.allTransactions.size();
    }

    /**
     * A null filter returns null. Otherwise the code from FilterTypeSwitchMap picks the list: 1
     * gives all, 2 gives sent, 3 gives received, and any other code gives null. The internal list
     * itself is returned, not a copy, so a caller that changes it changes the data held here.
     */
    public final List<PbNotification> getTransactions(TransactionPagerAdapter.FilterType filterType) {
        if (filterType == null) {
            return null;
        }
        int i = FilterTypeSwitchMap.$SwitchMap$com$welbebex$core$ui$userbalance$TransactionPagerAdapter$FilterType[filterType.ordinal()];
        if (i == 1) {
            return this.allTransactions;
        }
        if (i == 2) {
            return this.sentTransactions;
        }
        if (i != 3) {
            return null;
        }
        return this.receivedTransactions;
    }
}
