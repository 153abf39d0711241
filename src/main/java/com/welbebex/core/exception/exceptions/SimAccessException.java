/*
 * Accepts only a RuntimeException, so a checked exception must be converted before it can be
 * wrapped.
 */
package com.welbebex.core.exception.exceptions;

public class SimAccessException extends PayBoxException {
    public SimAccessException(RuntimeException e) {
        super(e);
    }
}
