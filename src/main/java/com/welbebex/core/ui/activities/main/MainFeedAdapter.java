/*
 * Shows the home feed's rows in a RecyclerView, creating a view holder for each row's view type
 * and binding the row to it. Rows come from a HomeListBase. updateItems swaps in a new list and
 * uses FeedDiffCallback, so only rows that were added, moved, removed or changed are notified.
 * Stable ids come from each row's item id, the same value the diff uses to match rows. View
 * holders receive the MainActionListener or the call-to-action listener to report clicks back to
 * the activity.
 */
package com.welbebex.core.ui.activities.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ui.activities.main.groups.HomeListBase;
import com.welbebex.core.ui.activities.main.items.BaseRow;
import com.welbebex.core.ui.activities.main.items.ListRow;
import com.welbebex.core.ui.activities.main.items.SpacerRow;
import com.welbebex.core.ui.activities.main.viewholders.BaseViewHolder;
import com.welbebex.core.ui.activities.main.viewholders.CallToActionViewHolder;
import com.welbebex.core.ui.activities.main.viewholders.EmptyStateViewHolder;
import com.welbebex.core.ui.activities.main.viewholders.HomeScreenCardViewHolder;
import com.welbebex.core.ui.activities.main.viewholders.HomeTitleViewHolder;
import com.welbebex.core.ui.activities.main.viewholders.LoadingViewHolder;
import com.welbebex.core.ui.activities.main.viewholders.MyGroupsViewHolder;
import com.welbebex.core.ui.activities.main.viewholders.NoOpViewHolder;
import com.welbebex.core.ui.activities.main.viewholders.PromotionsViewHolder;
import com.welbebex.core.ui.activities.main.viewholders.SystemMessageViewHolder;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.views.CallToActionCollectionView;
import com.welbebex.core.ui.views.HomeScreenCardView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Handles displaying the feed for the main screen.
 */
public class MainFeedAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Replaced as a whole on each update rather than modified in place; it holds the list returned
     * by getItems() directly.
     */
    ArrayList<ListRow> items = new ArrayList<>();
    private final WeakReference<BaseActivity> activityRef;
    private final LayoutInflater inflater;
    /**
     * Passed to every bind, so all rows share one compact setting.
     */
    private final boolean compact;

    /** Click listeners used to pass events back to the activity. */
    private MainActionListener listener;
    private final CallToActionCollectionView.CallToActionListener callToActionListener;

    public MainFeedAdapter(BaseActivity activity, HomeListBase initialData, CallToActionCollectionView.CallToActionListener callToActionListener, MainActionListener listener, boolean compact) {
        this.activityRef = new WeakReference<>(activity);
        // A null initial list gives an empty feed.
        this.items = initialData != null ? initialData.getItems() : new ArrayList<ListRow>();
        this.inflater = LayoutInflater.from(activity);
        this.callToActionListener = callToActionListener;
        this.listener = listener;
        this.compact = compact;

        // With stable ids enabled, getItemId must keep returning the same id for the same row
        // across updates.
        setHasStableIds(true);
    }

    /**
     * View types 0 to 8 each map to one holder, and any other value throws a RuntimeException. So
     * every row's getViewType must return one of these.
     */
    @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                View view = inflater.inflate(LayoutIds.homeCallToActionItem, parent, false);
                return new CallToActionViewHolder(view, this.callToActionListener);
            }

            case 1: {
                // Types 1 and 4 build a HomeScreenCardView in code instead of inflating a layout;
                // they differ only in the holder that wraps it.
                HomeScreenCardView view = new HomeScreenCardView(activityRef.get());
                return new PromotionsViewHolder(view, listener);
            }

            case 2: {
                View view = inflater.inflate(LayoutIds.homeTitleItem, parent, false);
                return new HomeTitleViewHolder(view);
            }

            case 3: {
                View view = inflater.inflate(LayoutIds.homeMyGroupsItem, parent, false);
                return new MyGroupsViewHolder(view, listener);
            }

            case 4: {
                HomeScreenCardView view = new HomeScreenCardView(activityRef.get());
                return new HomeScreenCardViewHolder(view, listener);
            }

            case 5: {
                View view = inflater.inflate(LayoutIds.homeSystemMessageItem, parent, false);
                return new SystemMessageViewHolder(view, new SystemMessageViewHolder.ActivityProvider() {
                    @Override public BaseActivity getActivity() {
                        // Reads the activity each time it is asked, so it returns null once the
                        // activity has been collected.
                        return activityRef != null ? activityRef.get() : null;
                    }
                });
            }

            case 6: {
                View spacer = inflater.inflate(LayoutIds.homeSpacerItem, parent, false);
                return new NoOpViewHolder(spacer);
            }

            case 7: {
                View emptyView = inflater.inflate(LayoutIds.homeEmptyStateItem, parent, false);
                return new EmptyStateViewHolder(emptyView, this.callToActionListener);
            }

            case 8: {
                View view = inflater.inflate(LayoutIds.homeLoadingItem, parent, false);
                return new LoadingViewHolder(view);
            }

            default:
                throw new RuntimeException(String.format("viewType %d not supported", viewType));
        }
    }

    /**
     * Updates the items in the feed.
     *
     * @param newData New feed item data to load. If null, the feed is cleared.
     */
    public void updateItems(HomeListBase newData) {
        ArrayList<ListRow> newItems = newData != null ? newData.getItems() : new ArrayList<ListRow>();
        // The diff compares the current list with the incoming one before the field is replaced.
        // items must hold the new list before dispatchUpdatesTo runs, so that position lookups
        // made during dispatch see the new rows.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new FeedDiffCallback(this.items, newItems));
        this.items = newItems;
        result.dispatchUpdatesTo(this);
    }

    @Override public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the row's own item id, the same value FeedDiffCallback uses to match rows.
     */
    @Override public long getItemId(int position) {
        return items.get(position).getItemId();
    }

    /**
     * This value selects the case in onCreateViewHolder.
     */
    @Override public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Every row in the list must be a BaseRow, or this cast throws.
        BaseRow item = (BaseRow) items.get(position);
        // Spacer rows keep their layout's background; every other row gets its row style as the
        // background resource.
        if (!(item instanceof SpacerRow)) {
            holder.itemView.setBackgroundResource(item.getRowStyle());
        }
        holder.bind(item, compact);
    }
}
