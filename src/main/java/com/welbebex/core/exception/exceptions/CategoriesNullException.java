/*
 * PayBoxException subtype with a message only; it adds no fields or behavior.
 */
package com.welbebex.core.exception.exceptions;

public class CategoriesNullException extends PayBoxException {
    public CategoriesNullException(String msg) {
        super(msg);
    }
}
