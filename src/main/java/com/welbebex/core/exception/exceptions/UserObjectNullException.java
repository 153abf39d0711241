/*
 * Appends whether the user is logged in or logged out to the caller's message.
 */
package com.welbebex.core.exception.exceptions;

public class UserObjectNullException extends PayBoxException {
    public UserObjectNullException(String msg, boolean loggedIn) {
        super(msg + ", user is " + (loggedIn ? "logged in" : "logged out"));
    }
}
