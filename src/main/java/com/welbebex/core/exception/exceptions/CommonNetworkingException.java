package com.welbebex.core.exception.exceptions;

/**
 * PayBoxException that wraps another exception and takes that cause's toString() as its message.
 */
public class CommonNetworkingException extends PayBoxException {
    public CommonNetworkingException(Exception ex) {
        super(ex);
    }
}
