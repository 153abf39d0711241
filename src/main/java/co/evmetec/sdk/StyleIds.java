/*
 * Groups three attribute identifiers in STYLE_ATTRS with one index constant for each. If entries
 * are added or reordered, the indexes must be changed to match.
 */
package co.evmetec.sdk;

public final class StyleIds {
    public static final int[] STYLE_ATTRS = {2130968744, 2130969154, 2130969523};
    // Index of each attribute within STYLE_ATTRS
    public static final int STYLE_ATTRS_2130968744 = 0;
    public static final int STYLE_ATTRS_2130969154 = 1;
    public static final int STYLE_ATTRS_2130969523 = 2;
}
