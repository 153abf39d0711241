/*
 * Decides whether a pull-to-refresh gesture may start, using a RecyclerView given through setView
 * and a callback given through setListener that can veto the gesture. If no view is set, the stock
 * SwipeRefreshLayout check applies.
 */
package com.welbebex.core.ui.views.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RecyclerViewSwipeRefreshLayout extends SwipeRefreshLayout {
    private RecyclerView recyclerView;
    private RecyclerSwipeCallback listener;

    public RecyclerViewSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        if (recyclerView != null) {
            // The listener is read without a null check, so it must be set whenever a view is set.
            // A callback returning false blocks refresh regardless of scroll position.
            if (!(listener.isEnabled())){
                return true;
            }
            int count = recyclerView.getChildCount();
            // The cast requires the list's layout manager to be a LinearLayoutManager or a
            // subclass of it; any other manager throws ClassCastException here.
            boolean childOut = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0;
            // With no attached children, refresh is always allowed. Otherwise it is blocked while
            // findFirstVisibleItemPosition() is above zero or the first attached child sits above the top edge.
            return count > 0 && (childOut || recyclerView.getChildAt(0).getTop() < 0);
        } else {
            return super.canChildScrollUp();
        }
    }

    public void setListener(RecyclerSwipeCallback listener) {
        this.listener = listener;
    }

    public void setView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public interface RecyclerSwipeCallback {
        boolean isEnabled();
    }

}
