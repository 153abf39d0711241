/*
 * Shows the wrapped adapter's items at positions 0 to n-1 and, while an extra view is set, one
 * more row at position n inside a FrameLayout. View type, holder creation and binding go to the
 * wrapped adapter except for that row, which uses a reserved view type. An observer re-posts the
 * wrapped adapter's change events with the same positions, which line up because the content comes
 * first.
 */
package com.welbebex.core.ui.group.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a content adapter and can show one extra view after its items (the empty view of a list, or the
 * "more" footer of a strip). Changes of the wrapped adapter are passed on.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the reserved type for the extra row. The wrapped adapter must not return this value,
     * or its holders would be built as extra rows.
     */
    private static final int TYPE_EXTRA_VIEW = Integer.MIN_VALUE + 1;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter wrappedAdapter;
    private View emptyView;
    private RecyclerView recyclerView;

    @SuppressWarnings("rawtypes")
    public HeaderFooterAdapter(RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        // Range events pass through unchanged because content positions equal outer positions.
        wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is turned into a full refresh rather than being forwarded as a move.
                notifyDataSetChanged();
            }
        });
    }

    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    public int getContentItemCount() {
        return wrappedAdapter.getItemCount();
    }

    public int getLastPosition() {
        // For example, 3 items plus an extra view gives 3; 3 items with no view gives 2; 0 items
        // with no view gives -1.
        return getItemCount() - 1;
    }

    /**
     * Shows the view after the content; a new view replaces the one shown before.
     */
    public void setEmptyView(View view) {
        // On the first view, the row at position n (the content count) is inserted; for example,
        // with 4 items the count goes from 4 to 5. A later view replaces it as a change at that
        // same position.
        boolean had = emptyView != null;
        emptyView = view;
        if (had) {
            notifyItemChanged(getContentItemCount());
        } else {
            notifyItemInserted(getContentItemCount());
        }
    }

    public void scrollToPosition(int position) {
        // Nothing happens while detached or for a negative position; the upper bound is not
        // checked here.
        if (recyclerView != null && position >= 0) {
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The RecyclerView is kept for scrollToPosition, and attach is forwarded so the wrapped
        // adapter gets the same lifecycle calls.
        this.recyclerView = recyclerView;
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // The RecyclerView is cleared on detach, so scrollToPosition does nothing until the
        // adapter is attached again.
        this.recyclerView = null;
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return getContentItemCount() + (emptyView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the content count is the extra row.
        if (position >= getContentItemCount()) {
            return TYPE_EXTRA_VIEW;
        }
        return wrappedAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EXTRA_VIEW) {
            // The holder gets an empty FrameLayout as a container, so the extra view can be
            // replaced at bind time without new holders.
            return new ExtraViewHolder(new android.widget.FrameLayout(parent.getContext()));
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExtraViewHolder) {
            ViewGroup container = (ViewGroup) holder.itemView;
            // The container is cleared, then the view is removed from any former parent before
            // addView, because a View may have only one parent and addView throws
            // IllegalStateException otherwise; this also moves it when a different holder is
            // bound.
            container.removeAllViews();
            if (emptyView != null) {
                if (emptyView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) emptyView.getParent()).removeView(emptyView);
                }
                container.addView(emptyView);
            }
            return;
        }
        // Every other holder came from the wrapped adapter, so it is bound there with the same
        // position.
        wrappedAdapter.onBindViewHolder(holder, position);
    }

    private static class ExtraViewHolder extends RecyclerView.ViewHolder {
        ExtraViewHolder(View itemView) {
            super(itemView);
        }
    }
}
