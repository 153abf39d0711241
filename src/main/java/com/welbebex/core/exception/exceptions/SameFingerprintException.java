/*
 * The fingerprint value itself becomes the message, so it appears wherever this exception is
 * logged.
 */
package com.welbebex.core.exception.exceptions;

public class SameFingerprintException extends PayBoxException {
    public SameFingerprintException(String fingerprint) {
        super(fingerprint);
    }
}
