/*
 * Message part of a response, holding the secondary code, attempts, error title and text, reject
 * code and text, and plain text.
 */
package com.welbebex.core.network.common.response.base;

public class PbMessage {

    public String scode;
    /**
     * Integer, so a missing value stays null rather than 0.
     */
    public Integer attempts;
    private String errorTitle;
    private String errorMsg;
    /**
     * An int, so it reads 0 when absent.
     */
    private int rejectCode;
    private String rejectText;
    private String text;

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public String getRejectText() {
        return rejectText;
    }

    public int getRejectionCode() {
        return rejectCode;
    }

    public String getScode() {
        return scode;
    }

    public String getText() {
        return text;
    }
}
