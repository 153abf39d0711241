package com.welbebex.core.analytics.properties;

/**
 * Values of the analytics property "Transaction Type".
 */
public final class TransactionTypeValues {
    public static final String PAY = "Pay";
    public static final String WITHDRAWAL = "Withdrawal";
    public static final String ADD_PAYMENT_METHOD = "Add Payment Method";

    private TransactionTypeValues() {
    }
}
