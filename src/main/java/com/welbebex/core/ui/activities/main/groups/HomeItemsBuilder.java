/*
 * Builds the two lists shown above the home groups: pending rows the user should act on, and
 * system messages. buildPendingItems walks the supplied groups. It creates one PendingRow per
 * pending feed item in visible person-to-person groups, and one standalone PendingRow for each
 * visible group where the user is an unpaid member with something pending, then sorts them all
 * newest first. buildSystemMessages reads the session user's messages and filters them by whether
 * the database holds any groups.
 */
package com.welbebex.core.ui.activities.main.groups;

import android.content.Context;

import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.types.user.PbUser;
import com.welbebex.core.types.user.SystemMessage;
import com.welbebex.core.ui.activities.main.items.PendingRow;
import com.welbebex.core.ui.activities.main.items.SystemMessageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeItemsBuilder {

    /**
     * Each PendingRow loads its own data in its constructor, so this method does database work per
     * row and passes on any exception a row throws.
     */
    public ArrayList<PendingRow> buildPendingItems(Context context, String userPhone, String userToken, List<PayGroup> groups) throws Exception {
        ArrayList<PendingRow> pendingItems = new ArrayList<>();


        for (int i = 0; i < groups.size(); i++) {
            PayGroup group = groups.get(i);

            // Thread.interrupted clears the interrupt flag. A cancelled caller gets null instead
            // of a partial list, checked once per group.
            if (Thread.interrupted())return null;
            if (group.isP2PGroup() && !group.isP2PHidden(userToken)) {
                List<FeedItem> items = AppDatabaseHelper.getDatabase().feedItemDao()
                        .getPendingFeedItems(group.getId(), userPhone, userToken);
                if (!items.isEmpty())
                    for (int j = 0; j < items.size(); j++) {
                        pendingItems.add(new PendingRow(context, items.get(j).getId(), group.getId()));
                    }
            } else {
                // Groups the user manages never produce a standalone pending row.
                if (group.isManager(userPhone, userToken)) {

                    continue;
                }
                //retrieve group member
                PayGroupMember member = group.getMember(userPhone, userToken);

                if (member != null) {
                    // A row appears only for members not yet paid who still have something
                    // pending, and only if the group is not locally hidden.
                    if (!member.isPaid(0) && member.isAnythingPending()) {
                        if (!group.localIsHidden)
                            pendingItems.add(new PendingRow(context, group.getId()));
                    }
                }

            }
        }


        // newest first
        Collections.sort(pendingItems, (first, second) -> {
            // getDate is the feed item date for feed rows and the group's last modification time
            // for standalone rows.
            int res = first.getDate().compareTo(second.getDate());
            return -1 * res;
        });
        return pendingItems;
    }

    /**
     * Returns an empty list when there is no session user or the user has no messages.
     */
    public ArrayList<SystemMessageItem> buildSystemMessages() {
        ArrayList<SystemMessageItem> systemMessages = new ArrayList<>();
        PbUser user = SessionManager.getUser();
        if (user != null) {
            ArrayList<SystemMessage> messages = user.getSystemMessages();
            if (messages != null) {


                boolean isNewUser = false;


                // With no stored groups every message is shown. Otherwise messages with a null
                // type, or a type containing New User, are dropped.
                if (AppDatabaseHelper.getDatabase().payGroupDao().getGroupCount() == 0)
                    isNewUser = true;

                for (int i = 0; i < messages.size(); i++) {
                    if (isNewUser) {
                        systemMessages.add(new SystemMessageItem(messages.get(i)));
                    } else if (messages.get(i).getType() != null &&
                            !messages.get(i).getType().contains("New User")) {
                        systemMessages.add(new SystemMessageItem(messages.get(i)));
                    }
                }
            }
        }
        return systemMessages;
    }

}
