/*
 * Holds two fixed integer icon constants for use across this package.
 */
package com.welbebex.core;

public final class IconIds {
    public static final int ICON_ONE = 2130837525;
    public static final int ICON_TWO = 2130837526;
}
