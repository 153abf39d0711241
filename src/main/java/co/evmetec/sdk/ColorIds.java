package co.evmetec.sdk;

/**
 * Names of the SDK's color resources as its code uses them.
 */
public final class ColorIds {
    public static final int colorSurface = R.color.colorSurface;
}
