/*
 * Mirrors page indexes for right-to-left layouts, so callers use logical positions while the base
 * pager keeps its own order. Attaching an adapter reads the layout direction from the context
 * configuration and stores it in rtl. From then on, both setCurrentItem overloads and
 * getCurrentItem convert between logical and base indexes. getCurrentItemBase returns the
 * unconverted index.
 */
package com.welbebex.core.ui.views.viewpagers;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.viewpager.widget.PagerAdapter;

public class RtlViewPager extends LockableViewPager {
    /**
     * Stays false until setAdapter or setRTL runs, so calls made before that pass through
     * unconverted.
     */
    private boolean rtl;

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only API 17 and later report a layout direction; older versions always count as
     * left-to-right.
     */
    private boolean isRtlLayout() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                getContext().getResources().getConfiguration().getLayoutDirection() ==
                        View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (rtl) {
            // With 5 pages, logical item 1 is sent to base index 3, and item 4 is sent to base
            // index 0.
            super.setCurrentItem(getAdapter().getCount() - item - 1, smoothScroll);
        } else {
            super.setCurrentItem(item, smoothScroll);
        }
    }

    @Override
    public int getCurrentItem() {
        if (rtl) {
            // Inverse of the mapping above: base index 3 of 5 pages reads back as logical item 1.
            return getAdapter().getCount() -
                    super.getCurrentItem() - 1;
        } else {
            return super.getCurrentItem();
        }
    }

    /**
     * Returns the raw index of the base pager, skipping the RTL conversion.
     */
    public int getCurrentItemBase() {
        return super.getCurrentItem();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Runs after super.setAdapter, so the adapter exists when setRTL checks it and counts
        // pages.
        setRTL(isRtlLayout());
    }

    @Override
    public void setCurrentItem(int item) {
        if (rtl) {
            super.setCurrentItem(getAdapter().getCount() - item - 1);
        } else {
            super.setCurrentItem(item);
        }
    }

    public void setRTL(boolean rtl) {
        // The adapter is required because the setCurrentItem call below reads its page count.
        if (getAdapter() == null) {
            throw new RuntimeException("RtlViewPager adapter can't be null here");
        }
        this.rtl = rtl;
        // Goes through the overridden setCurrentItem, so in RTL mode logical page 0 lands on the
        // last base page.
        setCurrentItem(0);

        // Each call installs a new delegate, replacing any earlier one.
        setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public void addExtraDataToAccessibilityNodeInfo(View host, AccessibilityNodeInfo info, String extraDataKey,
                                                            Bundle arguments) {
                super.addExtraDataToAccessibilityNodeInfo(host, info, extraDataKey, arguments);
            }

            @Override
            public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                return super.dispatchPopulateAccessibilityEvent(host, event);
            }

            @Override
            public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
                return super.getAccessibilityNodeProvider(host);
            }

            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
            }

            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
            }

            @Override
            public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
                return super.onRequestSendAccessibilityEvent(host, child, event);
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                return super.performAccessibilityAction(host, action, args);
            }

            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                super.sendAccessibilityEvent(host, eventType);
            }

            @Override
            public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
                super.sendAccessibilityEventUnchecked(host, event);
            }
        });
    }


}
