/*
 * Exposes each style resource as a static int field named exactly like the resource, so callers
 * read StyleRes.name instead of R.style.name.
 */
package com.welbebex.core;

/** Resource ids that the code reads by name; each is the resource of the same name in R. */
public final class StyleRes {
    /**
     * Private and empty; the class only holds constants.
     */
    private StyleRes() {
    }

    /**
     * Style ids for theme arguments such as a Dialog constructor or setTheme; setTheme only
     * affects views inflated after it runs.
     */
    public static final int FullScreenDialog = R.style.FullScreenDialog;
    public static final int alertDialogTheme = R.style.alertDialogTheme;
    public static final int datePickerTheme = R.style.datePickerTheme;
    public static final int defaultErrorThemeNoActionBar = R.style.defaultErrorThemeNoActionBar;
    public static final int defaultTheme = R.style.defaultTheme;
    public static final int defaultThemeAccent = R.style.defaultThemeAccent;
    public static final int defaultThemeAccentNoActionBar = R.style.defaultThemeAccentNoActionBar;
    public static final int defaultThemeDialog = R.style.defaultThemeDialog;
    public static final int defaultThemeNoActionBar = R.style.defaultThemeNoActionBar;
    public static final int dialogTheme = R.style.dialogTheme;
    public static final int icon_text_row_subtext = R.style.icon_text_row_subtext;
    public static final int icon_text_row_title = R.style.icon_text_row_title;
}
