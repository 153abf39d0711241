/*
 * Takes a SyncResponse apart and writes its data to local storage in two phases. load must run
 * first. It stores the response's user, payments, sync date and groups, splits each group's
 * members, proof members and feed items into maps keyed by group id, and sets each group's order
 * flag. saveToDatabase then saves the user and payment data, drops groups the user left or was
 * kicked from, resolves statuses, and hands the maps to PayGroupSaver. saveSyncRaceCondition
 * records the last-sync time and also depends on load having run.
 */
package com.welbebex.core.ui.sync2.persist;

import timber.log.Timber;
import com.welbebex.core.WelbebexCoreApp;
import com.welbebex.core.analytics2.MixpanelTracker;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.exception.exceptions.MixPanelReportError;
import com.welbebex.core.network.api2.routes.user.SyncResponse;
import com.welbebex.core.prefs.UserPrefs;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.CcData;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.types.paygroup.PofMember;
import com.welbebex.core.types.user.PbUser;
import com.welbebex.core.utils.CurrentActivityHolder;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.ext.actions.GroupRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONObject;

class GroupSyncer {

    /**
     * All three maps are keyed by group id; PayGroupSaver removes entries from them as it saves
     * each group.
     */
    private HashMap<String, ArrayList<FeedItem>> feedItemsByGroup;
    private HashMap<String, ArrayList<PayGroupMember>> membersByGroup;
    private HashMap<String, ArrayList<PofMember>> pofMembersByGroup;
    private ArrayList<CcData> payments;
    private ArrayList<CcData> deletedPayments;
    private PbUser currentUser;
    private ArrayList<String> regFriends;
    private DateTime syncDate;
    private ArrayList<PayGroup> groups;

    GroupSyncer() {
        feedItemsByGroup = new HashMap<>();
        membersByGroup = new HashMap<>();
        pofMembersByGroup = new HashMap<>();
    }

    /**
     * Removes the groups the user left or was kicked from, both from the list and from storage;
     * the index is stepped back after a removal so the next element, which shifts into slot i, is
     * not skipped.
     */
    private void removeDeletedGroups() {
        for (int i = 0; i < groups.size(); i++) {
            if (PayGroupSaver.isRemovedFromGroup(groups.get(i))) {
                PayGroup group = groups.remove(i);
                AppDatabaseHelper.getDatabase().payGroupDao().delete(group);

                PayGroupProvider.sGroupCache.deleteItem(group.getId());

                AppDatabaseHelper.getDatabase().payGroupDao().delete(group);
                i--;
            }
        }
    }

    private void cacheAllMembers() {
        cacheMembersOf(groups.iterator());
    }

    private void cacheMembersOf(Iterator<PayGroup> groupIter) {
        while (groupIter.hasNext()) {
            cacheGroupMembers(groupIter.next());
        }
    }

    /**
     * Tags every member with the group id before they are stored on their own. Proof members may
     * be null and are then stored in the map as null.
     */
    private void cacheGroupMembers(PayGroup group) {
        ArrayList<PayGroupMember> members = group.extractMembers();
        ArrayList<PofMember> pofMembers = group.extractPofMembers();
        String groupId = group.getId();

        for (PayGroupMember member : members) {
            member.setPaygroup(groupId);
        }

        if (pofMembers != null) {
            for (PofMember pofMember : pofMembers) {
                pofMember.setPaygroup(groupId);
            }
        }

        membersByGroup.put(groupId, members);
        pofMembersByGroup.put(groupId, pofMembers);
    }

    private void resolveGroupStatuses() {
        for (int i = 0; i < groups.size(); ++i) {
            groups.get(i).resolveStatusBeforeSavingToDB();
        }
    }

    /**
     * Gives each stored group that has no name its computed title and writes the groups back.
     */
    void fillNamelessGroupNames() {
        List<PayGroup> namelessGroups = AppDatabaseHelper.getDatabase().payGroupDao().getNamelessPayGroupList();
        for (PayGroup Group : namelessGroups) {
            Group.setName(GroupRepository.getGroupTitle(WelbebexCoreApp.getAppContext(), Group));
        }
        AppDatabaseHelper.getDatabase().payGroupDao().insertAll(namelessGroups);
    }

    /**
     * Extracts all the sync info from the syncResponse for caching and saving
     */
    void load(final SyncResponse syncResponse) {
        // load must run before the other methods, because groups and syncDate stay null until it
        // does.
        System.currentTimeMillis();

        syncDate = syncResponse.getSyncDate();
        currentUser = syncResponse.getUser();
        if (currentUser != null) {
            regFriends = currentUser.getRegFriends();
            // Analytics failures are caught and reported so they cannot stop the sync data from
            // loading.
            try {
                if(CurrentActivityHolder.getCurrentActivity() != null) {
                    CurrentActivityHolder.getCurrentActivity().getMixPanel().getPeople()
                            .set("Paybox Account Balance", currentUser.getUserFunds().getUserBalance());
                    // trackUserBalance
                    MixpanelTracker.trackWithProperties(CurrentActivityHolder.getCurrentActivity(),
                            new JSONObject().put("Paybox Account Balance", currentUser.getUserFunds().getUserBalance()));
                }
            } catch (Exception e){
                ErrorLogger.report(new MixPanelReportError(e));
            }
        }

        payments = syncResponse.getPayments();
        deletedPayments = syncResponse.getDeletedPayments();

        groups = syncResponse.getPayGroups();

        // Must run before the loop below, which reads each group's members from membersByGroup.
        cacheAllMembers();
        String userPhoneNum = SessionManager.getPhoneNum();

        // Order flag: 0 is the default, and 1 means the user still owes something: they are an
        // unpaid member of a group they do not manage, or they have an open incoming P2P request.
        // 2 means an incoming transfer is awaiting approval.
        for (int i = 0; i < groups.size(); i++) {
            PayGroup group = groups.get(i);
            group.setOrderFlag(0);

            // Flags groups in which the user still has to pay
            if (!group.isP2PGroup() && !group.isManager(userPhoneNum)) {
                ArrayList<PayGroupMember> members = membersByGroup.get(group.getId());
                for (int k = 0; k < members.size(); k++) {
                    PayGroupMember member = members.get(k);

                    // Only the first member whose phone matches the session's number decides the
                    // flag; neither paid nor paying cash gives 1, otherwise 0.
                    if (member.getPhoneNum().contentEquals(userPhoneNum)) {
                        boolean iHavePaid = member.hasPaid() || member.getPayingCash();
                        if (!iHavePaid) {
                            group.setOrderFlag(1);
                        } else {
                            group.setOrderFlag(0);
                            break;
                        }
                        break;
                    }
                }
            }

            groups.set(i, group);

            ArrayList<FeedItem> items = group.getRawFeedItems();
            if (items != null) {
                String groupId = group.getId();
                // In a P2P group each matching item overwrites the flag, so the last match wins;
                // for example, an open request followed by an unapproved transfer leaves 2.
                for (FeedItem item: items) {
                    item.setPaygroup(groupId);
                    if (group.isP2PGroup()) {
                        if (item.isType("p2pRequest") && !item.isFromMe() && !item.isPaid() && !item.isCancelled() && !item.isRejected()) {
                            group.setOrderFlag(1);
                            groups.set(i, group);
                        } else if (item.isType("trans") && !item.isFromMe() && !item.isApproved() && !item.isCancelled() && !item.isRejected()) {
                            group.setOrderFlag(2);
                            groups.set(i, group);
                        }
                    }
                }

                feedItemsByGroup.put(groupId, items);
            }
        }

        System.currentTimeMillis();
    }

    /**
     * Stores the last-sync time as the server's sync date plus a buffer in milliseconds from the
     * limits; a buffer of 5000 moves it 5 seconds later.
     */
    void saveSyncRaceCondition() {
        int syncBufferMs = LimitsRepository.getLimits(WelbebexCoreApp.getAppContext()).getSyncRaceCondition();
        UserPrefs.setLastSync(syncDate.plusMillis(syncBufferMs));
    }

    void saveToDatabase() throws Exception {
        System.currentTimeMillis();

        // A response without a user leaves the saved user untouched, but payments are always
        // saved.
        if (currentUser != null){
            UserPrefs.saveUser(currentUser);
        }
        UserPrefs.saveCcData(payments, deletedPayments);
        SessionManager.ensureSession(true);

        System.currentTimeMillis();

        // Runs after the session check and before saving, so left or kicked groups are never
        // handed to saveGroups.
        removeDeletedGroups();
        resolveGroupStatuses();
        System.currentTimeMillis();

        Timber.d("############## save groups start ################");
        PayGroupSaver.saveGroups(groups, feedItemsByGroup, membersByGroup, pofMembersByGroup);
        Timber.d("############## save groups end ################");
        System.currentTimeMillis();

        // regFriends stays null when the response had no user; importContacts ignores null or
        // empty lists.
        PayGroupSaver.importContacts(regFriends);
    }
}
