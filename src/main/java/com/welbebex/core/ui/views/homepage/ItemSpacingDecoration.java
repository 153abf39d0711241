/*
 * Supplies RecyclerView item offsets from one spacing value fixed at construction.
 */
package com.welbebex.core.ui.views.homepage;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds a fixed spacing to the left of every item.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public ItemSpacingDecoration(int i) {
        this.spacing = i;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Only the left edge is set, in pixels, so the first item is inset as well; the other
        // edges are left as RecyclerView passed them.
        rect.left = this.spacing;
    }
}
