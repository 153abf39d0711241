/*
 * Message-only PayBoxException subtype with no extra state or behavior.
 */
package com.welbebex.core.exception.exceptions;

public class IllegalFeatureException extends PayBoxException {
    public IllegalFeatureException(String s) {
        super(s);
    }
}
