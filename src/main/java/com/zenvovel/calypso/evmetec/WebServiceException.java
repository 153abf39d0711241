package com.zenvovel.calypso.evmetec;

/**
 * Checked exception; the no-argument form has neither message nor cause.
 */
public class WebServiceException extends Exception {
        public WebServiceException() {}
        public WebServiceException(String message) { super(message); }
        public WebServiceException(Throwable cause) { super(cause); }
}
