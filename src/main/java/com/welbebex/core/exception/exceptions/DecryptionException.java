/*
 * PayBoxException that carries both a message and the exception that caused it.
 */
package com.welbebex.core.exception.exceptions;

public class DecryptionException extends PayBoxException {
    public DecryptionException(String message, Exception ex) {
        super(message, ex);
    }
}
