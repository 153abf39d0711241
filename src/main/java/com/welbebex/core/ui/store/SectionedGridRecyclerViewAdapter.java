/*
 * Wraps another RecyclerView adapter and inserts full-width header rows between its items in a
 * grid. Sections are stored in a SparseArray keyed by their row in the combined list. Each
 * position-based call first asks whether that row is a header; if not, it translates the row back
 * to the wrapped adapter's position and delegates. Every wrapped view type is shifted up by one to
 * keep type 0 for headers, and the grid's span lookup is replaced so header rows fill the whole
 * width.
 */
package com.welbebex.core.ui.store;

import com.welbebex.core.ViewIds;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.utils.dimens.StringUtils;

import java.util.Arrays;
import java.util.Comparator;

public class SectionedGridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //region Variables
    private static final int SECTION_TYPE = 0;
    private final Context mContext;
    /**
     * False when the wrapped adapter is empty; getItemCount then reports 0, so headers never show
     * on their own.
     */
    private boolean mValid = true;
    private LayoutInflater mLayoutInflater;
    private RecyclerView.Adapter mBaseAdapter;
    /**
     * Keyed by sectioned row in ascending order; both translation loops rely on this when they
     * stop at the first larger entry.
     */
    private SparseArray<Section> mSections = new SparseArray<Section>();
    private RecyclerView mRecyclerView;
    //endregion

    //region Ctor
    public SectionedGridRecyclerViewAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter baseAdapter) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBaseAdapter = baseAdapter;
        mContext = context;
        mRecyclerView = recyclerView;

        // Every change in the wrapped adapter recomputes mValid and is passed on with the same
        // start and count.
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
        // The RecyclerView must already have a GridLayoutManager. With another manager the cast
        // throws ClassCastException, and with none the setSpanSizeLookup call fails.
        final GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        // Section headers span the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isSectionHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    //endregion

    //region Getters
    @Override
    public int getItemCount() {
        return (mValid ? mBaseAdapter.getItemCount() + mSections.size() : 0);
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by the header's index, so the second header
        // gets 2147483646.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Adding 1 frees type 0 for headers; onCreateViewHolder subtracts it again before
        // delegating.
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    public boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }
    //endregion

    //region Functions
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder sectionViewHolder, int position) {
        // The cast holds because onCreateViewHolder builds a SectionViewHolder for type 0.
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) sectionViewHolder).onBind(mSections.get(position));

        } else {
            mBaseAdapter.onBindViewHolder(sectionViewHolder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int typeView) {
        if (typeView == SECTION_TYPE) {
            final View view = LayoutInflater.from(mContext).
                    inflate(LayoutIds.item_store_section, viewGroup, false);
            return new SectionViewHolder(view);
        } else {
            return mBaseAdapter.onCreateViewHolder(viewGroup, typeView - 1);
        }
    }

    /**
     * Counts the sections whose first item is at or before position and adds that many header
     * rows. With sections starting at items 0 and 3, item 3 passes both checks and maps to row 3 +
     * 2 = 5.
     */
    public int positionToSectionedPosition(int position) {
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).firstPosition > position) {
                break;
            }
            ++offset;
        }
        return position + offset;
    }

    /**
     * Reverse of positionToSectionedPosition: subtracts one for each header at or before the given
     * row. With headers at rows 0 and 4, row 5 gives 5 - 2 = 3. A header row itself returns
     * NO_POSITION.
     */
    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION;
        }

        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    public void setSections(Section[] sections) {
        mSections.clear();
        // Sorts the caller's array in place by firstPosition, ascending; the comparator orders the
        // same way as Integer.compare.
        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return (o.firstPosition == o1.firstPosition)
                        ? 0
                        : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
            }
        });
        // offset counts the headers placed so far, so each header lands after the earlier headers
        // and their items: first positions 0 and 3 become rows 0 and 4. Two sections with the same
        // firstPosition get adjacent rows. Keys rise through this loop, which suits
        // SparseArray.append.
        int offset = 0;
        for (Section section : sections) {
            section.sectionedPosition = section.firstPosition + offset;
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }

        notifyDataSetChanged();
    }
    //endregion

    public static class Section {
        /**
         * Index in the wrapped adapter where this section starts. sectionedPosition is filled in
         * by setSections, not by the constructor.
         */
        int firstPosition;
        int sectionedPosition;
        String title;
        String logoUrl;

        public Section(int firstPosition, String title, String logoUrl) {
            this.firstPosition = firstPosition;
            this.title = title;
            this.logoUrl = logoUrl;
        }

        public String getTitle() {
            return title;
        }

    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.title)
        public TextView mTitle;
        @BindView(ViewIds.section_logo)
        public ImageView mImageView;

        public SectionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void onBind(final Section section) {
            mTitle.setText(section.title);

            StringUtils.isEmptyOrNull(section.logoUrl);
        }
    }
}
