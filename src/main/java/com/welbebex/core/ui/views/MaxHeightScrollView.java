/*
 * Scroll view whose height never exceeds a size read from its XML attribute, so shorter content
 * shrinks it and taller content scrolls.
 */
package com.welbebex.core.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.welbebex.core.StyleableIndices;

public final class MaxHeightScrollView extends ScrollView {

    private int maxHeight;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIndices.maxHeightScrollViewAttrs);
            // If the attribute is missing the limit is 330 pixels; if no attribute set is passed
            // at all, maxHeight stays 0.
            maxHeight = attributes.getDimensionPixelSize(StyleableIndices.maxHeightScrollViewMaxHeight, 330);
            attributes.recycle();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height constraint is discarded and replaced: with maxHeight 330 and 500
        // pixels of content, the view measures 330.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
