// Stand-in for the ACS smart-card reader library's ReaderException (vendor jar, not served).
package com.acs.smartcard;

public class ReaderException extends Exception {
    public ReaderException(String message) {
        super(message);
    }
}
