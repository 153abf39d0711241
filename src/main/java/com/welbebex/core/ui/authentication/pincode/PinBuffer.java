/*
 * Collects entered PIN digits up to a fixed length. append adds a digit's decimal text only while
 * the buffer is not full, deleteLast drops the final character, clear empties it, and getPin
 * returns the current text.
 */
package com.welbebex.core.ui.authentication.pincode;

/**
 * Buffer of the entered PIN digits
 */

public class PinBuffer {

    private final int maxLength;
    private StringBuilder digits = new StringBuilder();

    PinBuffer(int maxLength) {
        this.maxLength = maxLength;
        digits = new StringBuilder();
    }

    public int getMaxLength() {
        return this.maxLength;
    }

    //Returns pin as String
    String getPin() {
        return digits.toString();
    }

    boolean isFull() {
        return digits != null && digits.length() == this.getMaxLength();
    }

    void append(int digit) {
        if (isFull()) {
            return;
        }
        digits.append(digit);
    }

    void deleteLast() {
        if (digits != null && digits.length() > 0) {
            // Rebuilds the builder from all but the last character, so "123" becomes "12"; an
            // empty buffer is left unchanged.
            String value = digits.substring(0, digits.length() - 1);
            digits = new StringBuilder(value);
        }
    }

    void clear() {
        digits = new StringBuilder();
    }
}
