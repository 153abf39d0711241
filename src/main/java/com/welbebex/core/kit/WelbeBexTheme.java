/*
 * Keeps the style resource ids the kit applies as themes, seeded from the StyleRes defaults and
 * replaced all at once through setThemes. The fields are public mutable statics, so a new value is
 * seen only by code that reads them afterwards.
 */
package com.welbebex.core.kit;

import com.welbebex.core.StyleRes;

public class WelbeBexTheme {
    public static int DefaultTheme = StyleRes.defaultTheme;
    public static int DefaultThemeNoActionBar = StyleRes.defaultThemeNoActionBar;
    public static int DefaultThemeAccent = StyleRes.defaultThemeAccent;
    public static int DefaultThemeAccentNoActionBar = StyleRes.defaultThemeAccentNoActionBar;
    public static int DefaultThemeDialog = StyleRes.defaultThemeDialog;
    public static int DefaultErrorThemeNoActionBar = StyleRes.defaultErrorThemeNoActionBar;

    /**
     * The parameters share the fields' names and shadow them, so each assignment must be qualified
     * with WelbeBexTheme or it would only reassign the parameter.
     */
    public static void setThemes(int DefaultTheme, int DefaultThemeNoActionBar, int DefaultThemeAccent, int DefaultThemeAccentNoActionBar,
                                 int DefaultThemeDialog, int DefaultErrorThemeNoActionBar) {
        WelbeBexTheme.DefaultTheme = DefaultTheme;
        WelbeBexTheme.DefaultThemeNoActionBar = DefaultThemeNoActionBar;
        WelbeBexTheme.DefaultThemeAccent = DefaultThemeAccent;
        WelbeBexTheme.DefaultThemeAccentNoActionBar = DefaultThemeAccentNoActionBar;
        WelbeBexTheme.DefaultThemeDialog = DefaultThemeDialog;
        WelbeBexTheme.DefaultErrorThemeNoActionBar = DefaultErrorThemeNoActionBar;
    }
}
