/*
 * Keeps one process-wide string that any code can set and read; it is null until set.
 */
package com.welbebex.core.utils;

public class ValueHolder {
    private static String value;

    public static String getValue() {
        return value;
    }

    public static void setValue(String value) {
        ValueHolder.value = value;
    }
}
