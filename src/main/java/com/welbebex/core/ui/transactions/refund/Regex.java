/*
 * Holds a refund answer's validation pattern and its error text. An empty or null pattern makes
 * RefundTransactionLogic accept any answer.
 */
package com.welbebex.core.ui.transactions.refund;

public class Regex {

    private ErrText errText;
    private String pattern;

    public ErrText getErrText() {
        return errText;
    }

    public String getPattern() {
        return pattern;
    }

    public void setErrText(ErrText errText) {
        this.errText = errText;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public String toString() {
        return "Regex{" +
                "pattern = '" + pattern + '\'' +
                ",errText = '" + errText + '\'' +
                "}";
    }
}
