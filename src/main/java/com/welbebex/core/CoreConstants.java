/*
 * Holds one shared integer constant, VALUE_ONE, equal to 1.
 */
package com.welbebex.core;

public class CoreConstants {
    public static final int VALUE_ONE = 1;
}
