/*
 * Message-only PayBoxException; the caller provides all of the detail.
 */
package com.welbebex.core.exception.exceptions;

public class PhotoUploadException extends PayBoxException {
    public PhotoUploadException(String s) {
        super(s);
    }
}
