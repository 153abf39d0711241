package com.welbebex.core.ui.activities.main.main.tempfastscroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose adapter can name the section of each position (e.g. the first letter of a contact), for a
 * fast-scroll bubble. The vertical scroll bar is shown.
 */
public class NewFastScrollRecyclerView extends RecyclerView {

    /** An adapter whose items fall into named sections. */
    public interface SectionedAdapter {
        String getSectionTitle(int position);
    }

    public NewFastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public NewFastScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(true);
    }

    /** The section name at this adapter position, or "" when the adapter has no sections. */
    public String getSectionTitle(int position) {
        Adapter<?> adapter = getAdapter();
        if (adapter instanceof SectionedAdapter && position >= 0 && position < adapter.getItemCount()) {
            return ((SectionedAdapter) adapter).getSectionTitle(position);
        }
        return "";
    }
}
