/*
 * Creates a filled and built HomeList for the home screen. buildList chooses between the user's
 * normal list and a title search. Both paths read all groups from the database, refresh the group
 * provider cache, add each group to one or more buckets and then call build. Errors are reported,
 * and the list is returned as far as it got.
 */
package com.welbebex.core.ui.activities.main.groups;

import android.content.Context;

import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.exception.exceptions.NullMemberException;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;

import java.util.ArrayList;
import java.util.List;

public class HomeListFactory {


    private static HomeList fillForUser(Context context, String userPhone, String userToken, HomeList list) throws Exception {


        List<PayGroup> groups = AppDatabaseHelper.getDatabase().payGroupDao().getPayGroupList();
        // Runs before any rows are created, since rows such as PendingRow fetch their group again
        // through PayGroupProvider.
        PayGroupProvider.invalidateCache(groups);

        for (int i = 0; i < groups.size(); i++) {
            PayGroup group = groups.get(i);
            // Person-to-person and inactive groups are left out of this list.
            if (group.isP2PGroup() || !group.isActive()) continue;
            // A managed group goes to the managed section and also to the incoming rows, so it
            // appears in both parts of the built list.
            if (group.isManager(userPhone, userToken)) {
                list.addManagedGroup(group);
                list.addIncoming(context, group.getId());
                continue;
            }
            PayGroupMember member = group.getMember(userPhone, userToken);
            // A group with no member entry for the user is reported, then still listed as an
            // incoming row.
            if (member == null) {

                ErrorLogger.report(new NullMemberException(userPhone, group.getId()));
                list.addIncoming(context, group.getId());
                continue;
            }
            // Only unpaid members with something pending land in the pending section; every other
            // case becomes an incoming row.
            if (!member.isPaid(0)) {
                if (member.isAnythingPending()) {
                    list.addPending(context, group.getId());
                } else
                    list.addIncoming(context, group.getId());
            } else {
                list.addIncoming(context, group.getId());
            }
        }

        list.build();

        return list;

    }


    public
    static HomeList buildList(Context context, String keyword) {
        // A non-empty keyword selects search mode, which also makes the list payer-only.
        boolean search = keyword != null && !keyword.isEmpty();

        String userPhone = SessionManager.getUid();
        String userToken = SessionManager.getPhoneNum();

        HomeList list = new HomeList(context, search);
        try {


            if (search) {
                list = fillSearch(context, list, keyword);
            } else {
                list = fillForUser(context, userPhone, userToken, list);
            }

        } catch (Exception e) {
            // On failure the list is returned even though build may not have run, so its items can
            // be empty.
            ErrorLogger.report(e);
        }
        return list;
    }


    private static HomeList fillSearch(Context context, HomeList list, String keyword) throws Exception {



        List<PayGroup> groups = AppDatabaseHelper.getDatabase().payGroupDao().getPayGroupList();
        PayGroupProvider.invalidateCache(groups);

        ArrayList<PayGroup> selectedGroups = new ArrayList<>();
        for (int i = 0, n = groups.size(); i < n; i++) {
            if (groups.get(i).isP2PGroup()) continue;
            // The match is a case-insensitive substring test on the title HTML, so the keyword
            // trip matches Ski Trip.
            if (groups.get(i).getMeta().getTitleHtml().toLowerCase().contains(keyword.toLowerCase())) {
                selectedGroups.add(groups.get(i));
            }
        }

        for (int i = 0, n = selectedGroups.size(); i < n; i++) {
            PayGroup item = selectedGroups.get(i);
            // Inactive matches are dropped only after selection; the rest all become incoming
            // rows.
            if (!item.isActive()) continue;
            list.addIncoming(context, item.getId());
        }
        list.build();
        return list;
    }

}
