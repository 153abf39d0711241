/*
 * Feeds a strip of member avatars. The adapter keeps its own copy of the MemberData list and binds
 * each entry into the GroupMemberView held by its row. Taps go to the MemberClickListener with
 * that entry's member. replaceMembers swaps the whole list and redraws every row.
 */
package com.welbebex.core.ui.group.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.group.view.GroupMemberView;
import com.welbebex.core.ui.group.view.GroupMembersRecyclerStrip;

import java.util.ArrayList;
import java.util.List;

public class MemberStripAdapter extends RecyclerView.Adapter<MemberStripAdapter.MemberStripViewHolder> {

    /**
     * Filled by copying the caller's entries on construction and in replaceMembers, so later
     * changes to the caller's list do not show here.
     */
    private List<GroupMemberView.MemberData> members = new ArrayList<>(5);

    GroupMembersRecyclerStrip.MemberClickListener listener;

    public MemberStripAdapter(Context context, List<GroupMemberView.MemberData> members, GroupMembersRecyclerStrip.MemberClickListener listener) {
        this.members.addAll(members);
        this.listener = listener;
    }

    public void replaceMembers(List<GroupMemberView.MemberData> members) {
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to RecyclerView's default, which returns 0 for every position, so all rows share
        // one layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(MemberStripViewHolder holder, int position) {
        GroupMemberView.MemberData md = members.get(position);
        holder.memberView.setMember(md);
        // Each bind makes the view focusable and sets a new click listener that captures this
        // position's data. A recycled row therefore reports the member it currently shows.
        holder.memberView.setFocusable(true);
        holder.memberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMemberSelected(md.member);
            }
        });
    }

    @Override
    public MemberStripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewGroup main = (ViewGroup)LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_member_strip, parent, false);
        // The member view is looked up once here and kept in the holder, so binding needs no view
        // lookups.
        GroupMemberView memberView = (GroupMemberView) main.findViewById(ViewIds.strip_member_view);
        MemberStripViewHolder tvh = new MemberStripViewHolder(main, memberView);
        return tvh;
    }

    public static class MemberStripViewHolder extends RecyclerView.ViewHolder {

        public GroupMemberView memberView;

        public MemberStripViewHolder(ViewGroup main, GroupMemberView memberView) {
            super(main);
            this.memberView = memberView;
        }
    }
}
