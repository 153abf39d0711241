/*
 * A ViewPager whose swipe handling can be switched off through setSwipingEnabled; it starts
 * enabled.
 */
package com.welbebex.core.ui.views.viewpagers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LockableViewPager extends ViewPager {
    private boolean swipingEnabled = true;

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here does not take the gesture from child views, so children still get
        // touches while swiping is off.
        if (swipingEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, the pager does not consume the event and does not page.
        if (swipingEnabled) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    public void setSwipingEnabled(boolean swipingEnabled) {
        this.swipingEnabled = swipingEnabled;
    }


}
