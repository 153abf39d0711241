/*
 * The protected constructor passes a null message, so instances come only from this package or
 * from subclasses.
 */
package com.welbebex.core.exception.exceptions;

public class InstanceTypeException  extends PayBoxException{
    protected InstanceTypeException() {
        super((String)null);
    }
}
