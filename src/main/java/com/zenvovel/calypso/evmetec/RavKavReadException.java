/*
 * Checked exception with the four standard Exception constructors; @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.zenvovel.calypso.evmetec;

import androidx.annotation.Keep;

@Keep
public class RavKavReadException extends Exception {

    public RavKavReadException() {
        super();
    }

    public RavKavReadException(String message) {
        super(message);
    }

    public RavKavReadException(String message, Throwable cause) {
        super(message, cause);
    }

    public RavKavReadException(Throwable cause) {
        super(cause);
    }
}
