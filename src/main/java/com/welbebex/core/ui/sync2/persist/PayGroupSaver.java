/*
 * Writes synced pay groups and their related rows to the Room database and invalidates the
 * matching in-memory provider caches. saveGroups goes through the groups in order and consumes
 * each group's entry from the feed, member and proof-member maps. It then recomputes badge and
 * name, and saves together all groups the user is still in. The remaining helpers import linked
 * contacts, unbold notifications and check whether the current user has left or been kicked from a
 * group.
 */
package com.welbebex.core.ui.sync2.persist;

import com.welbebex.core.WelbebexCoreApp;
import com.welbebex.core.db.providers.FeedCountProvider;
import com.welbebex.core.db.providers.FeedItemProvider;
import com.welbebex.core.db.providers.LastFeedItemProvider;
import com.welbebex.core.db.providers.PayGroupMemberProvider;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.db.providers.PofMemberProvider;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.types.paygroup.PofMember;
import com.welbebex.core.ui.contacts.importer.ContactImporter;
import com.welbebex.core.utils.StringListStore;
import com.welbebex.core.utils.ext.actions.GroupRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayGroupSaver {

    /**
     * The maps are emptied as groups are processed, so they should not be reused after this call.
     */
    static void saveGroups(ArrayList<PayGroup> groups,
                           HashMap<String, ArrayList<FeedItem>> feedItemsByGroup,
                           HashMap<String, ArrayList<PayGroupMember>> membersByGroup,
                           HashMap<String, ArrayList<PofMember>> pofMembersByGroup) throws Exception {
        System.currentTimeMillis();

        List<PayGroup> groupsToSave = new ArrayList<PayGroup>();
        for (PayGroup group : groups) {
            String groupId = group.getId();
            // Last-item and count caches are invalidated whenever the group has a feed entry, even
            // a null one.
            if (feedItemsByGroup.containsKey(groupId)) {
                ArrayList<FeedItem> items = feedItemsByGroup.remove(groupId);
                if (items != null) {
                    AppDatabaseHelper.getDatabase().feedItemDao().insertAll(items);
                    for (FeedItem item: items){
                        StringListStore.remove(item.getId());
                        FeedItemProvider.invalidateCache(item.getId());
                    }
                }
                LastFeedItemProvider.invalidateCache(groupId);
                FeedCountProvider.invalidateCache(groupId);
            }

            groupId = group.getId();
            if (membersByGroup.containsKey(groupId)) {
                ArrayList<PayGroupMember> members = membersByGroup.remove(groupId);
                ArrayList<PayGroupMember> membersCache =
                        GroupRepository.getMembersCopy(groupId);
                final boolean allMembersThere = members != null;
                if (allMembersThere) {
                    // When the count differs from the stored copy, all stored members are deleted
                    // first so that members who left do not remain; for example, 5 stored and 4
                    // received means a delete, then 4 inserts. With equal counts it only inserts.
                    if (members.size() != membersCache.size()) {
                        GroupRepository.deleteMembers(groupId);
                    }
                    AppDatabaseHelper.getDatabase().payGroupMemberDao().insertAll(members);
                    PayGroupMemberProvider.invalidateCache(groupId, members);
                }
            }

            // Proof members follow the same rule as members: delete all when the count differs,
            // then insert.
            if (pofMembersByGroup.containsKey(groupId)) {
                ArrayList<PofMember> pofMembers = pofMembersByGroup.remove(groupId);
                ArrayList<PofMember> pofMembersCache =
                        GroupRepository.getPofMembers2(groupId);
                if (pofMembers != null) {
                    if (pofMembers.size() != pofMembersCache.size()) {
                        AppDatabaseHelper.getDatabase().pofMemberDao().removePofMembers(groupId);
                    }
                }
                if (pofMembers != null) {
                    AppDatabaseHelper.getDatabase().pofMemberDao().insertAll(pofMembers);
                    PofMemberProvider.invalidateCache(groupId, pofMembers);
                }
            }

            // Badge and name are computed after the members are saved, because both read stored
            // member data.
            group.recalculateBadgeCount(GroupRepository.getCurrentMember(group.getId()));
            group.setName(GroupRepository.getGroupTitle(WelbebexCoreApp.getAppContext(), group));

            if (!isRemovedFromGroup(group)) {
                groupsToSave.add(group);
            }
        }

        // Caches are invalidated before the insert, and only for the groups being saved.
        PayGroupProvider.invalidateCache(groupsToSave);
        AppDatabaseHelper.getDatabase().payGroupDao().insertAll(groupsToSave);
    }

    public static void importContacts(ArrayList<String> contacts) {
        if (contacts != null && contacts.size() > 0) {
            ContactImporter.linkNumbers(contacts);
        }
    }

    public static void unboldNotifications() {
        int unreadNotifs = AppDatabaseHelper.getDatabase().pbNotificationDao().getBadgeCount();
        // Runs only when something is unread and a user is logged in.
        if (unreadNotifs > 0 && SessionManager.getUser() != null) {
            // unbold notifications list
            AppDatabaseHelper.getDatabase().pbNotificationDao().unBoldDatabase();
        }
    }

    /**
     * Uses the member list still embedded in the group. Returns false when the session's phone
     * number is not a member, and true only for the "left" or "kicked" status.
     */
    static boolean isRemovedFromGroup(PayGroup group){
        PayGroupMember me = group.getMemberPreExtracted(SessionManager.getPhoneNum());
        if (me != null){
            boolean left = me.isPartiStatus("left");
            boolean kickedBool = me.isPartiStatus("kicked");
            return left | kickedBool;
        }
        return false;
    }
}
