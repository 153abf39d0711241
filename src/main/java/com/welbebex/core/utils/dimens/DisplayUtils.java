/*
 * Measures the screen width and the display height left over beside a container, caching each in a
 * static field once it is nonzero so later calls skip the window manager. Cached values outlive
 * the activity that produced them until the fields are reset.
 */
package com.welbebex.core.utils.dimens;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class DisplayUtils {

    public static int screenWidth;

    public static int availableHeight;

    public static int getScreenWidth(Context context) {
        if(screenWidth == 0) {
            Point size = new Point();
            // The context must be an Activity, since the cast is needed to reach its
            // WindowManager.
            WindowManager w = ((Activity) context).getWindowManager();

            if (Build.VERSION.SDK_INT < 11) {
                screenWidth = w.getDefaultDisplay().getWidth();
            } else {
                w.getDefaultDisplay().getSize(size);
                screenWidth = size.x;
            }
        }
        return screenWidth;
    }

    public static int getAvailableHeight(final Activity activity, final View container) {
        if(availableHeight == 0 && activity != null && container != null) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Full display height minus the container's measured height: a 1920 px display with a
            // 300 px container caches 1620. A result of 0 is not treated as cached, so the next
            // call recomputes it.
            availableHeight = dm.heightPixels - container.getMeasuredHeight();
        }
        return availableHeight;
    }
}
