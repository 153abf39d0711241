/*
 * Linear layout manager whose smooth scrolls run at a fixed pace scaled by screen density.
 */
package com.welbebex.core.ui.transactions.payment.mvp.activities;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLayoutManager extends LinearLayoutManager {

    private Context context;

    protected CustomLayoutManager() {
        super(null);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The direction comes from LinearLayoutManager's own vector for the target
                // position.
                return CustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            //Scroll speed in milliseconds per pixel
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 50 divided by densityDpi gives milliseconds per pixel; at 400 dpi that is 0.125
                // ms, so a 1000 px scroll takes about 125 ms, and denser screens move each pixel
                // faster.
                return (50f) / displayMetrics.densityDpi;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
