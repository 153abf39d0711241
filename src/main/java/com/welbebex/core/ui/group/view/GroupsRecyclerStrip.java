/*
 * A horizontal RecyclerView strip of pay groups that keeps its scroll position when its data is
 * replaced. setGroups creates a GroupStripAdapter on the first call and refills the same adapter
 * on later calls. On every call it also re-attaches a scroll listener and restores the saved
 * layout state. While the user scrolls, that listener saves the LinearLayoutManager state into
 * scrollState, so the next setGroups starts where the strip last stopped.
 */
package com.welbebex.core.ui.group.view;

import com.welbebex.core.ui.views.homepage.ItemSpacingDecoration;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.DimenIds;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.group.adapters.GroupStripAdapter;

import java.util.List;

public class GroupsRecyclerStrip extends RecyclerView {

    /**
     * Null until the first setGroups call, and reused after that so the adapter is not swapped on
     * each refresh.
     */
    GroupStripAdapter adapter = null;
    /**
     * Last state saved by the layout manager. It is overwritten on every scroll and read on every
     * setGroups. It is public, so an owner can also keep it across view recreation.
     */
    public Parcelable scrollState;

    public GroupsRecyclerStrip(Context context, AttributeSet attr) {
        super(context, attr);
        setupLayout();
    }

    private void setupLayout() {
        setNestedScrollingEnabled(false);
        // LinearLayoutManager with horizontal orientation and reverseLayout false, so items run
        // from the start edge. The scroll listener's cast relies on this manager.
        setLayoutManager(new LinearLayoutManager(getContext(), HORIZONTAL, false));
        setHasFixedSize(false);
        addItemDecoration(
                new ItemSpacingDecoration(getContext().getResources().getDimensionPixelSize(DimenIds.group_strip_spacing))
        );
    }

    /**
     * Sets the groups.
     *
     * @param payGroups                the pay groups
     * @param cobowIds                 the cowbow ids
     * @param additionalPayGroupsCount the additional pay groups count
     * @param selectionListener        the selection listener
     */
    public void setGroups(List<PayGroup> payGroups, List<String> cobowIds, int additionalPayGroupsCount, GroupSelectionListener selectionListener) {

        // The first call installs a new adapter. Later calls pass the new lists, count and
        // listener to replaceGroups on the existing adapter.
        if (adapter == null) {
            adapter = new GroupStripAdapter(getContext(), payGroups, cobowIds, additionalPayGroupsCount, selectionListener);
            setAdapter(adapter);
        } else {
            adapter.replaceGroups(payGroups, cobowIds, additionalPayGroupsCount, selectionListener);
        }

        // Removing before adding keeps exactly one copy of the listener attached, no matter how
        // often setGroups runs.
        removeOnScrollListener(scrollListener);
        addOnScrollListener(scrollListener);
        ((LinearLayoutManager) getLayoutManager()).onRestoreInstanceState(scrollState);
    }

    /**
     * The scroll listener
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);


        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Saving on every scroll event, not just when scrolling stops, keeps scrollState
            // current even if the strip is refreshed mid-fling.
            scrollState = layoutManager.onSaveInstanceState();
        }
    };


    /**
     * Selection listener for callbacks
     */
    public interface GroupSelectionListener {
        /**
         * On add group click.
         */
        void onAddGroupClick();

        /**
         * On group click.
         *
         * @param payGroup the payGroup
         */
        void onGroupClick(PayGroup payGroup);

        /**
         * On more clicked
         *
         * @param view
         * @param payGroup
         */
        void onGroupMoreClick(View view, PayGroup payGroup);
    }
}
