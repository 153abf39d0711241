/*
 * Both methods return the same colour integer from ContextCompat.getColor, which throws for an
 * unknown resource id.
 */
package com.welbebex.core.utils.misc;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Resolves colour resources against the context's theme.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    @ColorInt
    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    @ColorInt
    public static int applyColor(Context context, @ColorRes int colorRes) {
        // Only forwards to getColor; nothing is applied to any view.
        return getColor(context, colorRes);
    }
}
