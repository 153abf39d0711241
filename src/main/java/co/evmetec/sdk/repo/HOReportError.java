/*
 * Error report made of a message text and an optional numeric code. The string constants are fixed
 * texts for failures in adding a card, choosing a contract and buying one.
 */
package co.evmetec.sdk.repo;

import androidx.annotation.Keep;

@Keep
public class HOReportError {
    /**
     * These are plain phrases, not keys; getText returns them unchanged, so comparing getText with
     * a constant tells which failure was reported.
     */
    public static final String ERROR_ADD_RAVKAV_GENERAL = "error add ravkav";
    public static final String ERROR_ADD_RAVKAV_ALREADY_EXIST = "error add ravkav already exist";
    public static final String ERROR_CHOOSE_CONTRACT_CATEGORY_NOT_AVAILABLE = "error choose contract category not available";
    public static final String ERROR_CHOOSE_CONTRACT_CATEGORY_MONTHLY_NOT_SOLD = "error choose contract category monthly currently not available";
    public static final String ERROR_SELECT_CONTRACT_FROM_RAKAV_MATCHING_CONTRACT_UNAVILABLE = "error select contract not matching contract";
    public static final String ERROR_SELECT_CONTRACT_FROM_RAKAV_MATCHING_PROFILE_EXPIRED = "error select contract matching profile expire";
    public static final String ERROR_WRITE_SERVICE_OPEN_CONNECTION = "write service open connection";
    public static final String ERROR_BUY_CONTRACT_GENERAL = "fail buy contract";
    public static final String ERROR_BUY_CONTRACT_INVALID_MONTHLY_CONTRACT_DATES = "fail buy contract Invalid monthly contract dates";
    public static final String ERROR_BUY_CONTRACT_NOT_FOUND = "fail buy contract not found";
    public static final String ERROR_BUY_CONTRACT_MAX_CONTRACT_REACHED = "fail buy contract max contracts reached";

    private String text;
    /**
     * An Integer, so it stays null when the one-argument constructor is used.
     */
    private Integer errorCode;

    public HOReportError(String text) {
        this.text = text;
    }

    /**
     * Calls the text constructor first, then stores the code, so getMessage appends it.
     */
    public HOReportError(String text, int errorCode) {
        this(text);
        this.errorCode = errorCode;
    }

    /**
     * Appends the code after a space when one is present: "fail buy contract" with code 5 gives
     * "fail buy contract 5", and without a code the text comes back alone.
     */
    public String getMessage(){
        return errorCode == null ? text : text + " " + errorCode;
    }

    public String getText(){
        return text;
    }
}
