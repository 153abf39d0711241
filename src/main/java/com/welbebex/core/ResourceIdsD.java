/*
 * Holds one fixed string handle as a literal compile-time int constant.
 */
package com.welbebex.core;

public final class ResourceIdsD {
    public static final int stringA = 2131820565;
}
