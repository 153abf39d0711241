/*
 * Provides a RecyclerView whose scrolling can be switched off. While disabled it reports a
 * vertical scroll range of 0 and does not intercept touches, so child views receive gestures
 * first.
 */
package com.welbebex.core.ui.activities.main.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class MainRecyclerView extends RecyclerView {

    private boolean scrollEnabled = true;

    public MainRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public int computeVerticalScrollRange() {
        // A range of 0 gives the vertical scrollbar nothing to show.
        if (isScrollEnabled()) {
            return super.computeVerticalScrollRange();
        }
        else {
            return 0;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScrollEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }
        else return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touches that reach the list itself still go to RecyclerView's own handling, even while
        // scrolling is disabled.
        return super.onTouchEvent(e);
    }
}
