/*
 * List row that offers to add a payment method; the adapter shows the add-card label for type 1
 * and the add-bank label for type 2.
 */
package com.welbebex.core.ui.billing;

public class MethodTypeItem implements StableItem{
    private final int type;

    public MethodTypeItem(int type) {
        this.type=type;
    }
    public int getType() {
        return type;
    }
    @Override
    public long getStableId() {
        return -1;
    }
}
