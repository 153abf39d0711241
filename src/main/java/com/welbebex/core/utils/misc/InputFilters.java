/*
 * Wraps single input filters in arrays ready for setFilters: a maximum length, or a
 * DecimalDigitsFilter that limits digits before and after the decimal point.
 */
package com.welbebex.core.utils.misc;

import android.text.InputFilter;

public class InputFilters {

    public static InputFilter[] maxLength(int length) {
        return new InputFilter[] {
            new InputFilter.LengthFilter(length)
        };
    }

    /**
     * The argument order, decimals first and then integer digits, matches the DecimalDigitsFilter
     * constructor.
     */
    public static InputFilter[] decimalFilters(int maxDecimals, int maxInteger) {
        return new InputFilter[] {
            new DecimalDigitsFilter(maxDecimals, maxInteger)
        };
    }
}
