/*
 * Billing entry whose stable id is the constant -4 for every instance.
 */
package com.welbebex.core.ui.transactions.payment.billing.items;

public class OtherBillingItem implements BillingItem {
    @Override
    public long getStableId() {
        return -4;
    }
}
