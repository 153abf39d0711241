/*
 * Helpers that act on a RecyclerView only when its adapter is a HeaderFooterAdapter, choosing what
 * to do from that adapter's content item count. With any other adapter, or none, both return
 * without effect.
 */
package com.welbebex.core.ui.group.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupAdapterUtils {

    public static void scrollToEnd(RecyclerView rv) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter != null && adapter instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter hfAdapter = (HeaderFooterAdapter) adapter;
            int itemsCount = hfAdapter.getContentItemCount();
            if (itemsCount > 0) {
                // Skipped when there are no content items, so an empty list is never scrolled.
                hfAdapter.scrollToPosition(hfAdapter.getLastPosition());
            }
        }
    }

    public static void showEmptyView(RecyclerView rv, View emptyView) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter != null && adapter instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter hfAdapter = (HeaderFooterAdapter) adapter;
            int itemsCount = hfAdapter.getContentItemCount();
            if (itemsCount == 0) {
                // A non-empty list leaves the empty view unset.
                hfAdapter.setEmptyView(emptyView);
            }
        }
    }
}
