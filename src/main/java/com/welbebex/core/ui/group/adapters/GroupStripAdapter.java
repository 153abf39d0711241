/*
 * Backs a RecyclerView strip of group cards that can end in one "more" tile. The adapter keeps its
 * own copy of the groups and appends a null entry when there are extra groups. getItemViewType
 * turns that null into view type 1, onCreateViewHolder inflates the more layout for it, and
 * onBindViewHolder binds it with the stored extra count. Real groups use type 0 and take their
 * name from the names list at the same position, so names must line up with groups index for
 * index.
 */
package com.welbebex.core.ui.group.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.group.view.GroupStripCard;
import com.welbebex.core.ui.group.view.GroupsRecyclerStrip;

import java.util.ArrayList;
import java.util.List;

public class GroupStripAdapter extends RecyclerView.Adapter<GroupStripAdapter.BaseGroupViewHolder> {

    /**
     * Owned copy of the groups. The constructor and replaceGroups fill it, adding a trailing null
     * sentinel for the more tile when needed.
     */
    private List<PayGroup> groups = new ArrayList<>(1);
    /**
     * Held by reference and read by position, so it needs an entry at every non-null group
     * position.
     */
    private List<String> names;
    GroupsRecyclerStrip.GroupSelectionListener listener;
    /**
     * Count shown on the more tile; for example, 5 is shown as "+5".
     */
    private int extraCount;

    public GroupStripAdapter(Context context, List<PayGroup> groups, List<String> names, int extraGroups, GroupsRecyclerStrip.GroupSelectionListener listener) {
        this.groups.addAll(groups);
        this.names = names;
        this.listener = listener;
        extraCount = extraGroups;
        // With 3 groups and extraGroups 2, the list holds 4 entries: the three groups, then null
        // at position 3 for the more tile.
        if (extraGroups > 0) {
            this.groups.add(null);
        }
    }

    public void replaceGroups(List<PayGroup> groups, List<String> names, int extraCount, GroupsRecyclerStrip.GroupSelectionListener listener) {
        this.listener = listener;
        this.groups.clear();
        this.groups.addAll(groups);
        this.extraCount = extraCount;
        // Same sentinel rule as the constructor: zero or a negative count adds no more tile.
        if (extraCount > 0) {
            this.groups.add(null);
        }
        this.names = names;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(groups.get(position) == null) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(BaseGroupViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        switch(itemType) {
            case 0:
                ((GroupViewHolder)holder).card.setGroup(groups.get(position), names.get(position), listener);
                break;
            case 1:
                ((MoreViewHolder)holder).bindMoreButton(extraCount, listener);
                break;
        }
    }

    @Override
    public BaseGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseGroupViewHolder vh;
        switch(viewType) {
            case 0:
                final View group = inflater.inflate(LayoutIds.item_group_strip, parent, false);
                vh = new GroupViewHolder(group);
                break;
            // Any type other than 0 gets the more layout; in practice that is type 1, the null
            // sentinel.
            default:
                final View moreButton = inflater.inflate(LayoutIds.item_group_strip_more, parent, false);
                vh = new MoreViewHolder(moreButton);
                break;
        }
        return vh;
    }

    public class BaseGroupViewHolder extends RecyclerView.ViewHolder {
        public BaseGroupViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class GroupViewHolder extends BaseGroupViewHolder {
        public GroupStripCard card;
        public GroupViewHolder(View itemView) {
            super(itemView);
            card = (GroupStripCard) itemView.findViewById(ViewIds.group_strip_card);
        }
    }

    public class MoreViewHolder extends BaseGroupViewHolder {

        public MoreViewHolder(View itemView) {
            super(itemView);
        }

        public void bindMoreButton(int extraCount, final GroupsRecyclerStrip.GroupSelectionListener listener) {
            View addCircle = itemView.findViewById(ViewIds.more_groups_button);
            addCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the more tile reports an add-group click, not a group selection.
                    listener.onAddGroupClick();
                }
            });
            TextView textView = (TextView) itemView.findViewById(ViewIds.more_groups_count);
            textView.setText(String.format("+%d",extraCount));
        }
    }
}
