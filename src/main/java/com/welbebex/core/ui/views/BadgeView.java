package com.welbebex.core.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.types.paygroup.PayGroup;

public class BadgeView extends FrameLayout {

    FeedBadgeTextView badgeText;

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), LayoutIds.badgeView, this);
        badgeText = (FeedBadgeTextView) findViewById(ViewIds.badgeText);
    }

    /**
     * Shown only for a positive count. Zero or less hides the whole view and leaves the old count
     * in badgeText.
     */
    public void setPayGroup(PayGroup payGroup) {
        long unreadCount = payGroup.getBadgeCount();
        if (unreadCount > 0) {
            setVisibility(View.VISIBLE);
            badgeText.setCount(unreadCount);
        } else {
            setVisibility(View.GONE);
        }
    }
}
