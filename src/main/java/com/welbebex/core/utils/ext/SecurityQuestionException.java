/*
 * Wraps failures while loading security questions in a PayBoxException, built from either a
 * message id or a cause.
 */
package com.welbebex.core.utils.ext;

import com.welbebex.core.exception.exceptions.PayBoxException;

public class SecurityQuestionException extends PayBoxException {
    public SecurityQuestionException(String messageId) {
        super(messageId);
    }

    public SecurityQuestionException(Throwable e) {
        super(e);
    }
}
