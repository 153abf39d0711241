/*
 * Payment response whose result is a TransactionsSummary, with an explicit empty constructor.
 */
package com.welbebex.core.network.api2.routes.payment;

public class TransactionsResult extends PaymentResponse<TransactionsSummary> {

    public TransactionsResult() {
    }
}
