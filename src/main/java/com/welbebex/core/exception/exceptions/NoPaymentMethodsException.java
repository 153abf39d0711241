/*
 * Message-only PayBoxException; the caller supplies the full error text.
 */
package com.welbebex.core.exception.exceptions;

public class NoPaymentMethodsException extends PayBoxException {
    public NoPaymentMethodsException(String errMsg) {
        super(errMsg);
    }
}
