/*
 * State holds at most one expression: operand and pendingOperator are the left side, current is
 * the typed text, and resultShown marks current as a finished result that the next digit or dot
 * replaces. onKeyPressed dispatches on the key's tag, updates that state, caps current at
 * maxAmount, then calls onCalculationChanged. Rejected input is reported through the listener and
 * returns without that call. Results are rounded to two decimals. A negative result or a division
 * by zero sets error and commentLocked and leaves the values as typed.
 */
package com.welbebex.core.ui.splitBill;

import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The calculator behind the split bill keyboard: the keys (by their view tag: "0".."9", "dotAction",
 * "deleteAction", "equalsAction", and the operators "plusAction", "minusAction", "multiplyAction",
 * "divideAction") build an amount, "operand operator operand" lines are worked out on equals or on the next
 * operator, percentage keys add a share of the amount (a tip), and the total is split between the people.
 * The screen hears every change through its Listener.
 */
public class SplitBillCalculator {

    public interface Listener {
        void onCommentDismissed();

        void onCalculationChanged();

        void onAmountCapped();

        void onInvalidInput();

        void onCalculationError();

        void onLimitReached();

        void onInputCleared();
    }

    /**
     * Limits the digits before the dot; the fraction is limited separately to two.
     */
    private static final int MAX_DIGITS = 7;

    private final Listener listener;
    /**
     * No cap applies until setMaxAmount gets a positive value.
     */
    private double maxAmount = Double.MAX_VALUE;
    /**
     * Typed amount text, which may end in a dot, such as "12.".
     */
    private String current = "";
    private Double operand;
    private String pendingOperator;
    private boolean resultShown;
    private boolean error;
    /**
     * Set by a cap or a calculation error, and cleared only through setCommentLocked(false).
     */
    private boolean commentLocked;

    public SplitBillCalculator(Listener listener) {
        this.listener = listener;
    }

    public void setMaxAmount(double maxAmount) {
        // Zero or a negative value removes the cap.
        this.maxAmount = maxAmount > 0 ? maxAmount : Double.MAX_VALUE;
    }

    public void onKeyPressed(View view) {
        Object tag = view.getTag();
        // A view without a tag counts as an unknown key and gets onInvalidInput.
        String key = tag == null ? "" : tag.toString();
        // error lasts only until the next key.
        error = false;
        if (key.length() == 1 && Character.isDigit(key.charAt(0))) {
            onDigit(key);
        } else if ("dotAction".equals(key)) {
            if (resultShown) {
                current = "";
                resultShown = false;
            }
            // A second dot is ignored, and an empty amount becomes "0." so it still parses.
            if (!current.contains(".")) {
                current = current.isEmpty() ? "0." : current + ".";
            }
        } else if ("deleteAction".equals(key)) {
            resultShown = false;
            if (!current.isEmpty()) {
                current = current.substring(0, current.length() - 1);
            } else if (pendingOperator != null) {
                pendingOperator = null;
                current = operand == null ? "" : format(operand);
                operand = null;
            }
            if (current.isEmpty() && pendingOperator == null) {
                listener.onInputCleared();
            }
        } else if ("equalsAction".equals(key)) {
            // Equals without a second operand does nothing. On error the operator and operand are
            // still dropped, and current keeps the typed text.
            if (pendingOperator != null && !current.isEmpty()) {
                Double result = apply(operand, pendingOperator, parse(current));
                pendingOperator = null;
                operand = null;
                if (result != null) {
                    current = format(result);
                    resultShown = true;
                }
            }
        } else if (operatorOf(key) != null) {
            // An operator needs a number to act on.
            if (current.isEmpty() && operand == null) {
                listener.onInvalidInput();
                return;
            }
            // Chained operators work out the line first: 2 + 3 followed by × gives 5 ×. With no
            // new text, another operator only replaces the pending one.
            if (pendingOperator != null && !current.isEmpty()) {
                Double result = apply(operand, pendingOperator, parse(current));
                // On error nothing else changes, and onCalculationChanged is not called.
                if (result == null) return;
                operand = result;
            } else if (!current.isEmpty()) {
                operand = parse(current);
            }
            pendingOperator = operatorOf(key);
            current = "";
            resultShown = false;
        } else {
            listener.onInvalidInput();
            return;
        }
        // The cap runs after every accepted key, so a result above it is replaced too.
        capAmount();
        listener.onCalculationChanged();
    }

    private void onDigit(String digit) {
        if (resultShown) {
            current = "";
            resultShown = false;
        }
        int dot = current.indexOf('.');
        // At most two decimals: "1.25" has its dot at 1 and length 4, and 4 - 1 = 3 > 2, so a
        // third decimal is refused.
        if (dot >= 0 && current.length() - dot > 2) {
            listener.onInvalidInput();
            return;
        }
        String integerPart = dot >= 0 ? current.substring(0, dot) : current;
        // Checked only when there is no dot: "1234567" refuses an eighth digit.
        if (dot < 0 && integerPart.length() >= MAX_DIGITS) {
            listener.onLimitReached();
            return;
        }
        // A lone "0" is replaced so no leading zero builds up, while "0." keeps its zero.
        current = "0".equals(current) ? digit : current + digit;
    }

    private void capAmount() {
        // With a cap of 500, an amount of 750 becomes "500".
        if (!current.isEmpty() && parse(current) > maxAmount) {
            current = format(maxAmount);
            commentLocked = true;
            listener.onAmountCapped();
        }
    }

    private static String operatorOf(String key) {
        switch (key) {
            case "plusAction":
                return "+";
            case "minusAction":
                return "-";
            case "multiplyAction":
                return "×";
            case "divideAction":
                return "÷";
            default:
                return null;
        }
    }

    private Double apply(Double left, String operator, double right) {
        // A missing left side counts as 0.
        double l = left == null ? 0 : left;
        double result;
        switch (operator) {
            case "+":
                result = l + right;
                break;
            case "-":
                result = l - right;
                break;
            case "×":
                result = l * right;
                break;
            default:
                // Division by zero is refused instead of producing infinity.
                if (right == 0) {
                    error = true;
                    commentLocked = true;
                    listener.onCalculationError();
                    return null;
                }
                result = l / right;
                break;
        }
        // Negative results are refused, as with 5 - 8.
        if (result < 0) {
            error = true;
            commentLocked = true;
            listener.onCalculationError();
            return null;
        }
        // new BigDecimal(double) takes the exact binary value, then rounds, so 0.1 + 0.2 gives
        // 0.3.
        return new BigDecimal(result).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static double parse(String text) {
        // An empty string, a lone dot or unparsable text counts as 0.
        if (text == null || text.isEmpty() || ".".equals(text)) return 0;
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String format(double value) {
        BigDecimal decimal = new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // 12.00 prints "12" and 12.50 prints "12.5". 100 strips to 1E+2, which is why whole values
        // go through toBigInteger.
        return decimal.scale() <= 0 ? decimal.toBigInteger().toString() : decimal.toPlainString();
    }

    /** The total so far: the pending operand when no second operand was typed yet. */
    private double total() {
        if (!current.isEmpty()) return parse(current);
        return operand == null ? 0 : operand;
    }

    public boolean canApplyPercentage() {
        return !error && total() > 0;
    }

    /** Adds this percentage of the total (a tip), e.g. 10 on 200 gives 220. */
    public void applyPercentage(double percentage) {
        // A pending line is worked out first, so 50 + 150 followed by 10 gives 200 × 110 / 100 =
        // 220.
        if (pendingOperator != null && !current.isEmpty()) {
            Double result = apply(operand, pendingOperator, parse(current));
            if (result == null) return;
            current = format(result);
        } else if (current.isEmpty() && operand != null) {
            current = format(operand);
        }
        pendingOperator = null;
        operand = null;
        current = format(parse(current) * (100 + percentage) / 100);
        resultShown = true;
        capAmount();
        listener.onCalculationChanged();
    }

    public boolean hasAmount() {
        return total() > 0;
    }

    /** Each person's share of the total, rounded up to a cent (or to a whole unit without cents). */
    public double getShareAmount(int splitters, boolean cents) {
        if (splitters <= 0) return 0;
        double share = total() / splitters;
        // Shares are rounded up so they never add up to less than the total: 100 split among 3
        // gives 33.34 with cents, or 34 without.
        return cents ? Math.ceil(share * 100) / 100 : Math.ceil(share);
    }

    public boolean isShareValid(int splitters, boolean cents) {
        double share = getShareAmount(splitters, cents);
        if (share <= 0) {
            listener.onInvalidInput();
            return false;
        }
        // This amounts to comparing share with maxAmount. With no cap the right side overflows to
        // infinity and is never exceeded.
        if (share * splitters > maxAmount * splitters) {
            listener.onLimitReached();
            return false;
        }
        return true;
    }

    public String getAmountText() {
        if (current.isEmpty()) {
            // An empty amount shows the pending operand, or "0".
            return operand == null ? "0" : format(operand);
        }
        return current;
    }

    /** The line above the amount: first operand, operator, second operand (empty strings when none). */
    public String[] getCalculationLine() {
        if (pendingOperator == null) {
            return new String[]{"", "", ""};
        }
        // current may be empty, giving for example {"12", "+", ""}.
        return new String[]{operand == null ? "" : format(operand), pendingOperator, current};
    }

    public String getPendingOperator() {
        return pendingOperator;
    }

    public boolean isResultShown() {
        return resultShown;
    }

    public boolean hasError() {
        return error;
    }

    public boolean isCommentLocked() {
        return commentLocked;
    }

    public void setCommentLocked(boolean commentLocked) {
        this.commentLocked = commentLocked;
        // Only unlocking notifies the listener.
        if (!commentLocked) {
            listener.onCommentDismissed();
        }
    }
}
