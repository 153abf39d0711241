/*
 * Returns the first CoordinatorLayout found under the activity's content view, falling back to the
 * content view itself.
 */
package com.welbebex.core.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ContentRootFinder {
    public static ViewGroup findRootView(BaseActivity activity) {
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup coordinatorLayout = findCoordinatorLayout(contentView);
        if (coordinatorLayout != null) {
            return coordinatorLayout;
        } else {
            return contentView;
        }
    }

    /**
     * Depth-first search that descends only into the first child that is a ViewGroup: if that
     * subtree has no CoordinatorLayout, null is returned and later siblings are not checked.
     */
    private static ViewGroup findCoordinatorLayout(ViewGroup targetView) {
        //See if there is a coordinator layout
        int count = targetView.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = targetView.getChildAt(i);
            if (v instanceof CoordinatorLayout) {
                return (ViewGroup) v;
            }

            if (v instanceof ViewGroup) {
                return findCoordinatorLayout((ViewGroup) v);
            }
        }
        return null;
    }
}
