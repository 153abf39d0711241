/*
 * Checks that index lies in [0, maxExclusive); isInRange(3, 3) is false and isInRange(0, 0) is
 * false.
 */
package com.welbebex.core.utils;

public class RangeUtils {
    public static boolean isInRange(int index, int maxExclusive) {
        return index >= 0 && index < maxExclusive;
    }
}
