/*
 * Speaks a selection count to accessibility services and reads the system accessibility manager's
 * state; isTouchExplorationActive builds on getAccessibilityManager.
 */
package com.welbebex.core.utils.dimens;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.welbebex.core.StringIds2;

public class AccessibilityUtils {

    /**
     * A positive count replaces the "[X]" placeholder in the count string, so 3 is spoken as that
     * string with 3 in its place; zero or a negative count speaks the none-selected string. Any
     * exception from the announcement is swallowed.
     */
    public static void announceCount(final int count, View root, Context context) {
        final String countMessage;
        if (count > 0) {
            countMessage = context.getResources().getString(StringIds2.countAnnouncement)
                    .replace("[X]", String.valueOf(count));
        } else {
            countMessage = context.getResources().getString(StringIds2.noneSelected);
        }

        try {
            root.announceForAccessibility(countMessage);
        } catch (Exception e) {
            // ignored
        }
    }

    public static AccessibilityManager getAccessibilityManager(Context context) {
        return (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public static boolean isTouchExplorationActive(Context context) {
        // True only when accessibility is on and touch exploration is on as well.
        return getAccessibilityManager(context).isEnabled() && getAccessibilityManager(context).isTouchExplorationEnabled();
    }
}
