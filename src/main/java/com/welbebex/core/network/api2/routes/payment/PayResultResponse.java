/*
 * Payment response whose result is a PayResultData that holds a single payResult flag.
 */
package com.welbebex.core.network.api2.routes.payment;

public class PayResultResponse extends PaymentResponse {

    PayResultData result;

    public class PayResultData {
        public boolean payResult;
    }
}
