/*
 * View helpers: enabling or disabling a whole subtree, hit-testing a point against a view's
 * translated bounds, and choosing text direction from the content.
 */
package com.welbebex.core.utils.misc;

import android.text.TextUtils;
import android.view.View;

import androidx.core.text.BidiFormatter;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

public class ViewUtils {

    /**
     * Walks the subtree depth-first; the group passed in keeps its own state, and only its
     * descendants are changed.
     */
    public static void setEnabledRecursive(boolean enabled, ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setEnabledRecursive(enabled, (ViewGroup)child);
            }
        }
    }

    /**
     * x and y are in the parent's coordinates, like getLeft and getTop. Edges are inclusive and
     * scale or rotation is ignored: with translationX 10.6 the offset is 11, so left 100 and right
     * 200 test as 111 to 211.
     */
    public static boolean isPointInView(View view, int x, int y) {
        // view translation offsets, rounded to whole pixels
        int offsetViewBounds = (int) (ViewCompat.getTranslationX(view) + 0.5f);
        int offsetViewBoundsV = (int) (ViewCompat.getTranslationY(view) + 0.5f);
        int left = view.getLeft() + offsetViewBounds;
        int right = view.getRight() + offsetViewBounds;
        int top = view.getTop() + offsetViewBoundsV;
        int bottom = view.getBottom() + offsetViewBoundsV;
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    /**
     * Sets the view's text direction from the first strong character of text; an empty text
     * leaves the direction to the locale.
     */
    public static void setTextDirection(View view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        } else {
            // Non-empty text fixes the direction to RTL or LTR, overriding the locale.
            view.setTextDirection(BidiFormatter.getInstance().isRtl(text)
                    ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
        }
    }
}
