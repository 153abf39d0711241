/*
 * Unchecked PayBoxException subtype that only carries a message.
 */
package com.welbebex.core.exception.exceptions;

public class AndroidIdException extends PayBoxException {
    public AndroidIdException(String s) {
        super(s);
    }
}
