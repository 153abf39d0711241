package com.zenvovel.calypso.evmetec;

/**
 * The SAM web service could not be reached or answered with an error.
 */
public class ServiceException extends Exception {
    public ServiceException(String message) { super(message); }
    public ServiceException(Throwable cause) { super(cause); }
}
