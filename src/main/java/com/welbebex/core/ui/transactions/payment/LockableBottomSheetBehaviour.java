/*
 * Bottom sheet behavior whose drags can be switched off. While touchEnabled is false,
 * onInterceptTouchEvent returns false, so the sheet never intercepts touches; otherwise the
 * standard behavior applies.
 */
package com.welbebex.core.ui.transactions.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class LockableBottomSheetBehaviour<V extends View> extends BottomSheetBehavior<V> {
    private boolean touchEnabled = true;

    /**
     * Needed when the behavior is named in a layout XML attribute, since CoordinatorLayout creates
     * it through this constructor.
     */
    public LockableBottomSheetBehaviour(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public LockableBottomSheetBehaviour() {
        super();
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (touchEnabled) {
            return super.onInterceptTouchEvent(parent, child, event);
        }
        return false;
    }
}
