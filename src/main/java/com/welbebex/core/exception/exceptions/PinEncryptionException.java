/*
 * PayBoxException that wraps the underlying error, whose toString() becomes its message.
 */
package com.welbebex.core.exception.exceptions;

public class PinEncryptionException extends PayBoxException {
    public PinEncryptionException(Throwable err) {
        super(err);
    }
}
