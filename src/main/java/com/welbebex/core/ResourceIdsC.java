/*
 * Holds one fixed layout handle as a literal compile-time int constant.
 */
package com.welbebex.core;

public final class ResourceIdsC {
    public static final int layoutA = 2131492873;
}
