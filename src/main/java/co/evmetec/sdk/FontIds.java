/*
 * Font identifiers: two fixed literals and two aliases of the avenir fonts in R.font.
 */
package co.evmetec.sdk;

public final class FontIds {
    public static final int FONT_2131296269 = 2131296269;
    public static final int FONT_2131296270 = 2131296270;
    public static final int avenir_bold = R.font.avenir_bold;
    public static final int avenir_regular = R.font.avenir_regular;
}
