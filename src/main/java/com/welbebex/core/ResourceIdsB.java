package com.welbebex.core;

/**
 * Inlined at compile time. Rebuild callers after changing any value.
 */
public final class ResourceIdsB {
    public static final int idA = 2131296260;
    public static final int idB = 2131296266;
    public static final int idC = 2131296267;
    // font of the clickable parts (StringUtils.makeClickableLinks)
    public static final int linkFont = R.font.avenir_bold;
}
