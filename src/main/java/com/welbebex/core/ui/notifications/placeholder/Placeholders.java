/*
 * Factory methods for the two placeholder kinds; a sum placeholder always uses the pattern
 * "[X][C]".
 */
package com.welbebex.core.ui.notifications.placeholder;

public class Placeholders {

    public static CounterPlaceholder createCounter(String pattern) {
        return new CounterPlaceholder(pattern);
    }

    public static SumPlaceholder createSum(String format) {
        return new SumPlaceholder("[X][C]", format);
    }
}
