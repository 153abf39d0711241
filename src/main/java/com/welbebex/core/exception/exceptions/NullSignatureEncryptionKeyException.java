/*
 * Appends the login state to the message, for example "key missing, user is logged out".
 */
package com.welbebex.core.exception.exceptions;

public class NullSignatureEncryptionKeyException extends PayBoxException {
    public NullSignatureEncryptionKeyException(String msg, boolean loggedIn) {
        super(msg + ", user is " + (loggedIn ? "logged in" : "logged out"));
    }
}
