/*
 * PayBoxException with a message, optionally chained to the Throwable that made creation fail.
 */
package com.welbebex.core.exception.exceptions;

public class P2PGroupCreationException extends PayBoxException{
    public P2PGroupCreationException(String message) {
        super(message);
    }

    public P2PGroupCreationException(String message, Throwable cause){
        super(message, cause);
    }
}
