/*
 * Keeps one static boolean, false at first, that setActive changes for the whole process.
 */
package com.welbebex.core.utils.misc2;

public class GlobalToggle {

    private static boolean active = false;

    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean v) {
        active = v;
    }
}
