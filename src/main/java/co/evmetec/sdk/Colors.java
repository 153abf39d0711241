/*
 * Color identifiers: four fixed literals, and colorPrimary, which takes its value from
 * R.color.colorPrimary.
 */
package co.evmetec.sdk;

public final class Colors {
    public static final int COLOR_2131100340 = 2131100340;
    public static final int COLOR_2131100342 = 2131100342;
    public static final int COLOR_2131100348 = 2131100348;
    public static final int COLOR_2131100363 = 2131100363;
    public static final int colorPrimary = R.color.colorPrimary;
}
