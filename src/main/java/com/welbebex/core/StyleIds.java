/*
 * Holds one fixed integer style constant for use across this package.
 */
package com.welbebex.core;

public final class StyleIds {
    public static final int STYLE_ONE = 2130969784;
}
