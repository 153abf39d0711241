/*
 * Protected constructor with a null message, so only this package or subclasses can create one.
 */
package com.welbebex.core.exception.exceptions;

public class LoginException extends PayBoxException {
    protected LoginException() {
        super((String) null);
    }
}
