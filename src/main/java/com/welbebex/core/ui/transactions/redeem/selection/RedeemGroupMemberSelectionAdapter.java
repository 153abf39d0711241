/*
 * Lists a group's attending members for the redeem member picker and filters them by a search
 * query. updateMembers rebuilds filteredItems from the member list, keeping every member when the
 * query is null or empty and otherwise only members whose isQueryMatch accepts the query, then
 * redraws the whole list. setSearchQuery stores the query and reruns that filter on the last
 * member list. Each bound row shows the member's name and avatar, shows a subtitle only for
 * managers, and hands the member's phone number to the picker activity when tapped.
 */
package com.welbebex.core.ui.transactions.redeem.selection;

import com.welbebex.core.ViewIds;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.ui.view.ContactNameBinder;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.limits.LimitsRepository;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

public class RedeemGroupMemberSelectionAdapter extends RecyclerView.Adapter<RedeemGroupMemberSelectionAdapter.ViewHolder> {

    /**
     * The row views are filled by ButterKnife.bind in the constructor, using the fields tagged
     * with view ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.selectCard)
        CardView mCardSelect;
        @BindView(ViewIds.memberAmount)
        TextView mAmount;
        @BindView(ViewIds.memberAvatar)
        ImageView mAvatar;
        @BindView(ViewIds.memberName)
        TextView mName;
        @BindView(ViewIds.selectButton)
        TextView mSelect;
        @BindView(ViewIds.memberSubtitle)
        TextView mSubtitle;
        @BindView(ViewIds.memberRipple)
        FrameLayout mRipple;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Builds a new ContactNameBinder on every call, from the label string and the limits
         * loaded for the activity. The binder fills name and avatar from the group id and phone
         * number, with the placeholder drawable as fallback. phoneNum is captured as final so the
         * listener reports the member shown at bind time.
         */
        public void bind(final SelectMemberToRedeemActivity activity, final PayGroup payGroup, final PayGroupMember member, boolean isManager, boolean isClickable) {
            final ContactNameBinder nameBinder = new ContactNameBinder(activity.getString(StringIds.contactNameLabel), LimitsRepository.getLimits(activity));
            final String phoneNum = member.getPhoneNum();
            nameBinder.bind(payGroup.getId(), null, phoneNum, mName, mAvatar, com.welbebex.core.DrawableIds.avatarPlaceholder);
            mSubtitle.setVisibility(isManager ? View.VISIBLE : View.GONE);

            // Both branches set clickability explicitly because holders are reused, so a row must
            // not keep the clickable state of the row bound before it.
            if (isClickable) {
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finishWithMember(phoneNum);
                    }
                };
                mSelect.setOnClickListener(listener);
                mRipple.setOnClickListener(listener);
                mSelect.setClickable(true);
                mRipple.setClickable(true);
            } else {
                mSelect.setClickable(false);
                mRipple.setClickable(false);
            }
            // The amount view is hidden in every row.
            mAmount.setVisibility(View.GONE);
        }
    }

    /**
     * Weak, so the adapter does not keep the activity alive; get() yields null once the activity
     * has been collected.
     */
    private final WeakReference<SelectMemberToRedeemActivity> activityRef;
    private final PayGroup payGroup;
    /**
     * Rows shown after filtering. The list is typed Object and checked with instanceof when
     * binding, but only PayGroupMember items are ever added to it.
     */
    private LinkedList<Object> filteredItems;
    /**
     * The last unfiltered list, kept so that a new query can refilter without fetching the members
     * again.
     */
    private ArrayList<PayGroupMember> members;
    private String searchQuery;

    public RedeemGroupMemberSelectionAdapter(SelectMemberToRedeemActivity activity, PayGroup payGroup) {
        this.activityRef = new WeakReference<>(activity);
        this.payGroup = payGroup;
        // Runs the filter once while searchQuery is still null, so every attending member starts
        // out visible.
        updateMembers(payGroup.getAttendingMembers());
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
        updateMembers(this.members);
    }

    public void updateMembers(ArrayList<PayGroupMember> members) {
        this.members = members;
        // A fresh list on every call, so a null or empty member list gives zero rows rather than
        // stale ones.
        this.filteredItems = new LinkedList();

        if (this.members != null && this.members.size() > 0) {
            // For example, with members A, B and C and query "an", only the members whose
            // isQueryMatch("an") is true are added, in their original order.
            if (searchQuery == null || StringUtils.isEmptyOrNull(searchQuery)) {
                filteredItems.addAll(this.members);
            } else {
                for (int i = 0; i < this.members.size(); i++) {
                    PayGroupMember obj = this.members.get(i);
                    if (obj.isQueryMatch(searchQuery)) {
                        filteredItems.add(obj);
                    }
                }
            }
        }

        // Full refresh with no per-item change animations.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filteredItems == null ? 0 : filteredItems.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Object obj = filteredItems.get(position);
        if (obj instanceof PayGroupMember) {
            viewHolder.mRipple.setVisibility(View.VISIBLE);
            viewHolder.mCardSelect.setVisibility(View.VISIBLE);
            PayGroupMember member = (PayGroupMember) filteredItems.get(position);
            // Manager status is worked out from the group on every bind, so the subtitle follows
            // each member's current role.
            boolean isManager = payGroup.isManager(member.getPhoneNum());
            // Every row is bound as clickable.
            viewHolder.bind(activityRef.get(), payGroup, member, isManager, true);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemRedeemGroupMember, parent, false);
        return new ViewHolder(v);
    }
}
