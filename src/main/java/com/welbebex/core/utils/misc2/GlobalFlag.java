/*
 * Holds a single process-wide boolean, false at class load, read and set through static accessors.
 */
package com.welbebex.core.utils.misc2;

public class GlobalFlag {

    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        GlobalFlag.enabled = enabled;
    }
}
