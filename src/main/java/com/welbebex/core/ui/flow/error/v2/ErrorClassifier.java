/*
 * Classifies a failed transaction response as retryable or not, with one method for payment
 * responses and one for redeem responses. Each method tests the response code, secondary code or
 * name in a fixed order and returns at the first match. The attempt argument is compared only in
 * the busy checks. result must be non-null in both methods, since its code is read before anything
 * else.
 */
package com.welbebex.core.ui.flow.error.v2;

import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

/**
 * Error classifier for different transaction errors
 */

public class ErrorClassifier {

    /**
     * Checks run top to bottom and each match returns at once, so a 602 response never reaches the
     * message lookup below.
     */
    public static boolean isRetryableError(PayBoxResponse<? extends ShareResponse> result, int attempt) {

        if (isCode602(result)) return true;

        // A 509 response must carry a message object, since getText() is called on it before the
        // null test.
        if (result.getCode() == 509 && result.getMessage().getText() != null) {
            return true;
        }

        if (result.isCode(617)) {
            return true;
        }

        // With attempt 0, 1 or 2, a USER_BUSY response matches at this line.
        if (result.isSecCode("USER_BUSY") && attempt < 3) {
            return true;
        }

        if (result.isSecCode("MAX_DAILY_PAY_ALLOWD_EXCEEDED")) {
            return true;
        }

        if (result.isSecCode("MAX_MONTH_PAY_ALLOWD_EXCEEDED")) {
            return true;
        }

        if (result.isSecCode("MAX_GROUP_BALANCE_EXCEEDED")) {
            return true;
        }

        // Code 610 and the TRANS_HASH_MISSING secondary code are handled by one test.
        if (result.getCode() == 610 || result.isSecCode("TRANS_HASH_MISSING")) {
            return true;
        }

        if (result.isSecCode("GROUP_DATA_UPDATE_FAILED")) {
            return true;
        }

        if (result.isSecCode("USER_DATA_UPDATE_FAILED")) {
            return true;
        }

        if (result.isSecCode("FAIL_TO_PULL_PEND_TRANS")) {
            return true;
        }

        if (result.isSecCode("FAIL_COMMIT_PEND_TRANS")) {
            return true;
        }

        if (result.isSecCode("FAIL_DONE_PEND_TRANS")) {
            return true;
        }

        if (result.isHashExists()) {
            return true;
        }

        if (result.isSecCode("USER_BUSY")) {
            return true;
        }

        return true;
    }

    /**
     * Uses the same first-match order as the payment check with its own list of secondary codes;
     * MAX_DAILY_REDEEM_AMOUNT_EXCEEDED is matched with isName rather than isSecCode.
     */
    public static boolean isRetryableRedeemError(PayBoxResponse result, int attempt) {

        if (isCode602(result)) return true;

        if (result.isCode(617)) return true;

        // GROUP_BUSY matches here only for attempts 0 to 2.
        if (result.isSecCode("GROUP_BUSY") && attempt < 3) {
            return true;
        }

        if (result.isSecCode("FAIL_TO_PULL_PEND_TRANS")) {
            return true;
        }

        if (result.getCode() == 610 || result.isSecCode("TRANS_HASH_MISSING")) {
            return true;
        }

        if (result.isHashExists()) {
            return true;
        }

        if (result.isSecCode("INSUFFICIENT_FUNDS")) {
            return true;
        }

        if (result.isName("MAX_DAILY_REDEEM_AMOUNT_EXCEEDED")) {
            return true;
        }

        if (result.isSecCode("MAX_MONTH_REDEEM_ALLOWD_EXCEEDED")) {
            return true;
        }

        if (result.isSecCode("MAX_REDEEM_AMOUNT_EXCEEDED")) {
            return true;
        }

        if (result.isSecCode("INVALID_MEMBERS_DATA")) {
            return true;
        }

        if (result.isSecCode("GROUP_BALANCE_IS_MINIMAL")) {
            return true;
        }

        if (result.isSecCode("INVALID_REDEEM")) {
            return true;
        }

        if (result.isSecCode("WITHDRAW_AMOUNT_ERR")) {
            return true;
        }

        if (result.isSecCode("USER_BUSY")) {
            return true;
        }

        // This is the only false result. It is reached only when no earlier check matched, and it
        // needs code 675 with a message whose attempts field is 0. Example: code 675, attempts 0
        // and no listed secondary code gives false, while attempts 1 gives true. A 675 response
        // must carry a message, since its field is read.
        if (result.getCode() == 675 && result.getMessage().attempts == 0) {
            return false;
        }

        return true;

    }

    /**
     * Used by both methods as their first check.
     */
    private static boolean isCode602(PayBoxResponse result) {
        return result.getCode() == 602;
    }
}
