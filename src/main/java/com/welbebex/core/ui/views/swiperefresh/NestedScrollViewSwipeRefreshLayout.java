/*
 * Decides whether a pull-to-refresh gesture may start, using a NestedScrollView given through
 * setView and a callback given through setListener that can veto the gesture. If no view is set,
 * the stock SwipeRefreshLayout check applies.
 */
package com.welbebex.core.ui.views.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NestedScrollViewSwipeRefreshLayout extends SwipeRefreshLayout {
    private NestedScrollView scrollView;
    private NestedScrollSwipeCallback listener;

    public NestedScrollViewSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollView != null) {
            // The listener is read without a null check, so it must be set whenever a view is set.
            // A callback returning false blocks refresh wherever the content sits.
            if (!(listener.isEnabled())){
                return true;
            }
            // A first-child top of -40 returns true and blocks the pull; a top of 0 returns false
            // and lets the refresh start.
            return !(scrollView.getChildAt(0).getTop() >= 0);
        } else {
            return super.canChildScrollUp();
        }
    }

    public void setListener(NestedScrollSwipeCallback listener) {
        this.listener = listener;
    }

    public void setView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public interface NestedScrollSwipeCallback {
        boolean isEnabled();
    }

}
