/*
 * Uses the response's toString() as the message, so the detail depends on PayBoxResponse. A null
 * response throws NullPointerException.
 */
package com.welbebex.core.exception.exceptions;

import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

public class PayBoxServerException extends PayBoxException {
    public PayBoxServerException(PayBoxResponse<ShareResponse> response) {
        super(response.toString());
    }
}
