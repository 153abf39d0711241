/*
 * Reports soft keyboard visibility by watching global layout passes on the activity's first
 * content child and comparing the window's visible frame with the root view height.
 * addKeyboardListener installs a layout listener held in one static field. removeKeyboardListener
 * detaches whatever listener that field holds, so only the most recently added listener can be
 * removed.
 */
package com.welbebex.core.utils.device;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.welbebex.core.ui.base.BaseActivity;

/**
 * Listener for keyboard visibility changes
 * below code block will check for keyboard visibility state change
 */
public class KeyboardListener {
    /**
     * Each addKeyboardListener call overwrites this field, so a listener that is replaced before
     * removal stays attached.
     */
    private static ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    public static void removeKeyboardListener(BaseActivity cContext) {
        View contentView = ((ViewGroup) cContext.findViewById(android.R.id.content)).getChildAt(0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        } else {
            //noinspection deprecation
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
        }
    }

    public static void addKeyboardListener(BaseActivity cContext, KeyboardVisibilityListener keyboardVisibilityListener) {
        ViewGroup contentView = cContext.findViewById(android.R.id.content);
        View childView = contentView.getChildAt(0);
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at 0, so no callback fires until the measured height first differs from 0,
            // and later layouts that leave the height unchanged are ignored.
            private int lastKeypadHeight;
            private Rect visibleFrame;

            @Override
            public void onGlobalLayout() {
                visibleFrame = new Rect();
                contentView.getWindowVisibleDisplayFrame(visibleFrame);
                int rootViewHeight = childView.getRootView().getHeight();
                // This is the height of the window area below the visible frame. For example, a
                // root of 2000 px with a visible bottom of 1200 px gives 800, which is above the
                // 300 px threshold, so visible is reported.
                int mKeypadHeight = rootViewHeight - visibleFrame.bottom;
                if (lastKeypadHeight != mKeypadHeight) {
                    lastKeypadHeight = mKeypadHeight;
                    timber.log.Timber.i("mKeypadHeight = " + mKeypadHeight);
                    // The keyboard counts as shown when it covers more than 15% of the root view
                    if (mKeypadHeight > rootViewHeight * 0.15) {
                        keyboardVisibilityListener.onKeyboardVisibilityChanged(true);
                    } else {
                        keyboardVisibilityListener.onKeyboardVisibilityChanged(false);
                    }
                }
            }
        };
        childView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean visible);
    }
}
