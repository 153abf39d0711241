package com.welbebex.core.utils.misc;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits digits to maxIntegerDigits before the separator and maxDecimalDigits after it, treating
 * '.' and ',' alike. Returning null accepts the edit, and "" rejects it.
 */
public class DecimalDigitsFilter implements InputFilter {

    private final int maxDecimalDigits;
    private final int maxIntegerDigits;

    public DecimalDigitsFilter(int maxDecimalDigits, int maxIntegerDigits) {
        this.maxDecimalDigits = maxDecimalDigits;
        this.maxIntegerDigits = maxIntegerDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Limits are checked against the current text length only, so each accepted edit is
        // treated as adding one character. Without a separator, a "." is allowed if the digits
        // after the cursor fit maxDecimalDigits. Any other input is refused once the length
        // reaches maxIntegerDigits.
        final int length = dest.length();
        //looking for dot or comma position
        int decimalPointPosition = -1;
        for (int i = 0; i < length; i++) {
            char c = dest.charAt(i);
            if (c == '.' || c == ',') {
                decimalPointPosition = i;
                break;
            }
        }
        // If the currently typed digits contain decimal point
        if (decimalPointPosition >= 0) {

            // Keeps the separator rather than merging the two parts past the integer limit. With a
            // limit of 3, deleting the "." in "123.45" would leave "12345", so "." is put back.
            if(source.equals("") //backspace
                && dstart == decimalPointPosition //delete after decimal point
                && length-1 > maxIntegerDigits) {
                return ".";
            }

            // a second decimal point cannot be placed
            if(source.equals(".") || source.equals(",")) {
                return "";
            }

            // Typing before the decimal point
            // Integer digits (before the decimal point) cannot exceed maxIntegerDigits
            if (dend <= decimalPointPosition) {
                if (decimalPointPosition >= maxIntegerDigits) return "";
            } else {
                // Typing past the decimal point
                // Cannot add decimals more than maxDecimalDigits after dot
                if ((length - decimalPointPosition) > maxDecimalDigits) return "";
            }
        } else { // There is no decimal point in the currently typed digits
            // If the user starts typing from dot
            if (source.equals(".")) {
                // and the digits after the cursor would exceed maxDecimalDigits
                if ((length - dend) > maxDecimalDigits) return "";
            } else {
                // No decimal point, but integer part (before the decimal point) exceeds maxIntegerDigits
                if (length >= maxIntegerDigits) return "";
            }
        }
        // Allow user to type
        return null;
    }
}
