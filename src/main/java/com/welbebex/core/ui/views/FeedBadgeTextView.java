/*
 * Badge showing a count capped at 99 that hides itself at zero or below; both overloads behave
 * alike, e.g. 150 shows "99" and 0 hides it.
 */
package com.welbebex.core.ui.views;

import android.content.Context;
import android.util.AttributeSet;

public class FeedBadgeTextView extends PbTextView {

    public FeedBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        setText(String.valueOf(Math.min(count, 99)));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void setCount(long count) {
        setText(String.valueOf(Math.min(count, 99)));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
