/*
 * Billing entry that holds a PayWithBankFee, exposed by getFee, and has the constant stable id -8.
 */
package com.welbebex.core.ui.transactions.payment.billing.items;

import com.welbebex.core.types.limits.fees.PayWithBankFee;

public class PayWithBankFeeItem implements BillingItem {
    private PayWithBankFee fee;

    public PayWithBankFee getFee() {
        return fee;
    }

    @Override
    public long getStableId() {
        return -8;
    }
}
