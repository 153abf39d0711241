/*
 * Builds the flat contact list the contacts adapter shows. ContactListLoader.create uses search
 * mode when the query is non-null and non-empty. It then fills a new ContactListData either with
 * the contacts matching the query, or with up to four recent contacts followed by all contacts.
 * Recent contacts are added first, so isRecentContact can tell them apart by position alone.
 */
package com.welbebex.core.ui.contacts;

import android.content.Context;

import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.db.providers.PbContactProvider;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.types.PbContact;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ContactListData {
    ArrayList<PbContact> mContacts = new ArrayList<>();
    /**
     * Number of leading entries that are recent contacts; it stays 0 in search mode.
     */
    private int mRecentCount = 0;

    ContactListData(Context context, boolean searchMode) {
    }

    void addContacts(ArrayList<PbContact> contacts) {
        contacts.trimToSize();
        mContacts.addAll(contacts);
    }

    void addRecentContacts(ArrayList<PbContact> recentContacts, ArrayList<PayGroup> groups) {
        recentContacts.trimToSize();
        mContacts.addAll(recentContacts);
        mRecentCount = recentContacts.size();
    }

    public int size() {
        return mContacts != null ? mContacts.size() : 0;
    }

    public PbContact getContact(int index) {
        return mContacts != null ? mContacts.get(index) : null;
    }

    /**
     * Compares against the last index; on an empty list that index is -1, so no real position
     * matches.
     */
    public boolean isLastContact(int itemPosition) {
        return itemPosition == mContacts.size() - 1;
    }

    /**
     * This works because recent contacts are added before the full list; with 3 recent contacts,
     * positions 0 to 2 are recent.
     */
    public boolean isRecentContact(int position) {
        return position < mRecentCount;
    }

    static class ContactListLoader {
        static ContactListData create(Context context, String queryFilter) {

            boolean searchMode = queryFilter != null && !queryFilter.isEmpty();
            ContactListData data = new ContactListData(context, searchMode);
            if (searchMode) {
                ContactListData.ContactListLoader.loadFiltered(context, queryFilter, data);
            } else {
                ContactListData.ContactListLoader.loadRecent(data);
            }
            return data;
        }

        private static ContactListData loadRecent(ContactListData data) {
            // find recent contacts
            List<FeedItem> items = AppDatabaseHelper.getDatabase().feedItemDao().getLastP2PTransactionFeedItems(50);
            // Group ids are deduplicated in the order the DAO returns the feed items, so several
            // transactions with the same group count once.
            Set<String> groupIds = new LinkedHashSet<>();
            for (int i = 0; i < items.size(); i++) {
                groupIds.add(items.get(i).getGroupId());
            }
            ArrayList<PayGroup> groups = new ArrayList<>();
            ArrayList<PbContact> recentContacts = new ArrayList<>();
            for (String id : groupIds) {
                PayGroup group = PayGroupProvider.getPayGroup(id);
                groups.add(group);
                // A group whose friend number resolves to no contact is skipped but still added to
                // groups.
                PbContact contact = PbContactProvider.ContactManager.getContact(group.getFriendPhoneNumP2P());
                if (contact != null) {
                    recentContacts.add(contact);
                }
                // The limit counts only resolved contacts. For example, if the second of five
                // groups has no contact, the first, third, fourth and fifth are kept.
                if (recentContacts.size() >= 4) {
                    break;
                }
            }
            data.addRecentContacts(recentContacts, groups);
            data.addContacts(PbContactProvider.getAllContacts());
            return data;
        }

        private static ContactListData loadFiltered(Context context, String searchFilter, ContactListData data) {
            ArrayList<PbContact> contacts = PbContactProvider.getAllContacts();
            ArrayList<PbContact> filteredContacts = new ArrayList<>();
            for (int i = 0; i < contacts.size(); i++) {
                // Matching is left to each PbContact, and the order follows getAllContacts.
                if (contacts.get(i).isQueryMatch(searchFilter)) {
                    filteredContacts.add(contacts.get(i));
                }
            }
            data.addContacts(filteredContacts);
            return data;
        }

    }
}
