package com.welbebex.core.ui.group.members;

import android.content.Context;

import com.welbebex.core.StringIds2;
import com.welbebex.core.ui.group.GroupMembersActivity;
import com.welbebex.core.ui.group.adapters.stableid.StableIdentity;
import com.welbebex.core.ui.group.adapters.stableid.StableStringItem;

import java.util.ArrayList;

/**
 * One load of the members screen: the paid and the not-yet-paid members (already filtered and sorted), and
 * the list each tab shows. The "all" tab puts a section title over each non-empty part; where pay amounts are
 * hidden from the user (not a manager) it shows one list without the paid / not-paid split.
 */
public class MembersData {
    private final ArrayList<StableIdentity> paid;
    private final ArrayList<StableIdentity> unpaid;
    private final ArrayList<StableIdentity> all;

    public MembersData(Context context, ArrayList<StableIdentity> paid, ArrayList<StableIdentity> unpaid,
                       boolean isManager, boolean hiddenPayAmounts) {
        this.paid = paid;
        this.unpaid = unpaid;
        this.all = new ArrayList<>();
        if (hiddenPayAmounts && !isManager) {
            all.addAll(unpaid);
            all.addAll(paid);
        } else {
            if (!unpaid.isEmpty()) {
                all.add(new StableStringItem(context.getString(StringIds2.group_members_not_paid)));
                all.addAll(unpaid);
            }
            if (!paid.isEmpty()) {
                all.add(new StableStringItem(context.getString(StringIds2.group_members_paid)));
                all.addAll(paid);
            }
        }
    }

    /** The members who have not paid yet (those a reminder goes to). */
    public ArrayList<StableIdentity> getItems() {
        return unpaid;
    }

    public ArrayList<StableIdentity> getItemsForTab(GroupMembersActivity.Tab tab) {
        switch (tab) {
            case PAID:
                return paid;
            case NOT_PAID:
                return unpaid;
            case ALL:
            default:
                return all;
        }
    }
}
