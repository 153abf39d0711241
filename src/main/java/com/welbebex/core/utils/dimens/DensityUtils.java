/*
 * Converts sizes to pixels for the current display, one method scaling by densityDpi and the other
 * by the density factor.
 */
package com.welbebex.core.utils.dimens;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static float scaleByDensityDpi(float size, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        //mdpi
        final float mdpiDensityDpi = 1 * DisplayMetrics.DENSITY_MEDIUM;
        // Scale is densityDpi over the medium-density baseline of 160; 480 dpi gives 3.0, so a
        // size of 10 becomes 30.
        final float scale = metrics.densityDpi / mdpiDensityDpi;
        return (size * scale);
    }

    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        float scale = density / 1.0f;
        // Rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, which becomes 8.
        return Math.round(dp * scale);
    }
}
