/*
 * Contract for billing list entries that each report a long stable id.
 */
package com.welbebex.core.ui.transactions.payment.billing.items;

public interface BillingItem {
    long getStableId();
}
