/*
 * Message-only PayBoxException with no extra state or behavior.
 */
package com.welbebex.core.exception.exceptions;

public class WebViewException extends PayBoxException {
    public WebViewException(String s) {
        super(s);
    }
}
