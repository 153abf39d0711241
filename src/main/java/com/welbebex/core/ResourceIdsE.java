package com.welbebex.core;

/**
 * Inlined at compile time. Keep the two values distinct.
 */
public final class ResourceIdsE {
    public static final int integerA = 2131886080;
    public static final int integerB = 2131886568;
}
