/*
 * Despite the Error suffix, this is an unchecked PayBoxException that wraps a Throwable cause.
 */
package com.welbebex.core.exception.exceptions;

public class MixPanelReportError extends PayBoxException {
    public MixPanelReportError(Throwable err){
        super(err);
    }
}
