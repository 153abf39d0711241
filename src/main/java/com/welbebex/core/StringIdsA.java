/*
 * Holds one fixed string handle as a literal compile-time int constant.
 */
package com.welbebex.core;

public final class StringIdsA {
    public static final int stringIdA = 2132213762;
}
