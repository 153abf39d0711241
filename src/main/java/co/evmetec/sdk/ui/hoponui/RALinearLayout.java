/*
 * Stands in for a RecyclerView when every row should be laid out at once. setAdapter moves the
 * data observer from the old adapter to the new one and then calls populate. populate removes
 * every child, then asks the adapter to create and bind one new view holder per position, in
 * order, adding a divider before every item except the first. The observer calls populate again on
 * each data change it receives.
 */
package co.evmetec.sdk.ui.hoponui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayout that shows every item of a RecyclerView adapter (no scrolling, no
 * recycling), with an optional divider layout between items. It redraws when the adapter's data
 * changes.
 */
public class RALinearLayout extends LinearLayout {
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private int dividerLayout;
    /**
     * Every change callback, whatever its range, rebuilds all rows. Changing one item therefore
     * re-creates and re-binds every view holder.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            populate();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            populate();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            populate();
        }
    };

    public RALinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RALinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDividerLayout(int dividerLayout) {
        // Only the field is stored. The new divider shows up on the next populate, which happens
        // on the next setAdapter call or data change.
        this.dividerLayout = dividerLayout;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        if (this.adapter != null) {
            // Unregistering from the old adapter first keeps its later changes from rebuilding
            // this layout once another adapter has replaced it.
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        populate();
    }

    private void populate() {
        // Children are removed before the null check, so setting a null adapter leaves the layout
        // empty.
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A divider goes before item i only for i > 0, so n items get n - 1 dividers, for
            // example 3 items get 2. A dividerLayout of 0 means no dividers.
            if (i > 0 && dividerLayout != 0) {
                addView(LayoutInflater.from(getContext()).inflate(dividerLayout, this, false));
            }
            // A new holder is created for each position on every populate. No holder is kept or
            // reused, and each one is created for the position's own view type.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }
}
