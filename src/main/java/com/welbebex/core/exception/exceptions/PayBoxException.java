/*
 * Unchecked root of the app's exceptions. Its three constructors mirror RuntimeException's
 * message, message-plus-cause and cause-only forms.
 */
package com.welbebex.core.exception.exceptions;

public class PayBoxException extends RuntimeException {

    public PayBoxException(String msg) {
        super(msg);
    }

    public PayBoxException(String s, Throwable e) {
        super(s, e);
    }

    public PayBoxException(Throwable err) {
        super(err);
    }
}
