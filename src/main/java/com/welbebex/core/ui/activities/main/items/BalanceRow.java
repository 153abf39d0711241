/*
 * Row carrying a balance value, with view type 0 and the fixed item id -1.
 */
package com.welbebex.core.ui.activities.main.items;

public class BalanceRow extends BaseRow {
    private double balance;

    public double getBalance() {
        return balance;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public long getItemId() {
        return  -1;
    }
}
