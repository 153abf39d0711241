/*
 * Generic payment response. result carries the route-specific payload of type T, alongside a final
 * status, a progress status, an error response and a fee amount. Subclasses fix T to a concrete
 * payload type.
 */
package com.welbebex.core.network.api2.routes.payment;

import com.welbebex.core.enums.TransactionStatusFinal;
import com.welbebex.core.enums.TransactionStatusProgress;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

import lombok.Getter;

/**
 * Generic payment response object
 */
public class PaymentResponse<T> {
    String type;

    @Getter T result;

    @Getter TransactionStatusFinal status;
    @Getter TransactionStatusProgress currStatus;
    String tHash;
    @Getter PayBoxResponse err;
    double feeAmount;
}
