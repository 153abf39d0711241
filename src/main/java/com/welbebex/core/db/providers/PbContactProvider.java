/*
 * Serves phone-book contacts from Room, with a BaseCacheLayer keyed by contact id in front of
 * single-contact lookups and direct DAO calls for lists and counts. The nested ContactManager does
 * the raw DAO reads and writes. The cache loads through its getContact(long), and its saveContacts
 * evicts each stored contact so the next getContact reads the new row.
 */
package com.welbebex.core.db.providers;

import android.database.Cursor;

import com.welbebex.core.db.providers.base.BaseCacheLayer;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.types.PbContact;

import java.util.ArrayList;
import java.util.List;

public class PbContactProvider {
    private static BaseCacheLayer<PbContact, Long> sContactsCache =
            new BaseCacheLayer<PbContact, Long>() {
                @Override
                protected PbContact getFromDatabase(Long contactId) {
                    // Unboxes the Long key for ContactManager's long overload.
                    return ContactManager.getContact(contactId.longValue());
                }

                @Override
                protected int getMaxSize() {
                    return 200;
                }
            };

    public static void clearCache() {
        sContactsCache.clearCache();
    }

    public static void deleteItem(long contactId) {
        // The long id is boxed to Long to match the cache's key type.
        sContactsCache.deleteItem(contactId);
    }

    public static ArrayList<PbContact> getAllContacts() {
        List<PbContact> list = AppDatabaseHelper.getDatabase().pbContactDao().getAll();
        // A null DAO result becomes an empty list, and copying into a new ArrayList gives the
        // caller its own list to modify.
        if (list == null) {
            list = new ArrayList<>();
        }

        ArrayList<PbContact> res = new ArrayList<>(list);
        return res;
    }

    public static PbContact getContact(long contactId) {
        return sContactsCache.getItem(contactId);
    }

    public static int getContactCount() {
        return AppDatabaseHelper.getDatabase().pbContactDao().getCount();
    }

    public static long getContactIdFromCursor(Cursor cursor) {
        // Reads column 0, so the cursor's query must put the contact id first.
        return cursor.getLong(0);
    }

    public static ArrayList<PbContact> getUncheckedContacts() {
        List<PbContact> list = AppDatabaseHelper.getDatabase().pbContactDao().getAllUnchecked();
        if (list == null) {
            list = new ArrayList<>();
        }

        ArrayList<PbContact> res = new ArrayList<>(list);
        return res;
    }

    public static void saveToCache(PbContact contact) {
        // Caches the contact under contact.getId() without writing it to the database.
        sContactsCache.saveToCache(contact.getId(), contact);
    }

    public static class ContactManager {
        public static void saveContacts(ArrayList<PbContact> contacts) {
            // Each contact is inserted on its own, and a failure on one is logged before the loop
            // moves on to the next.
            for (PbContact contact : contacts) {
                try {
                    long rowId = AppDatabaseHelper.getDatabase()
                            .pbContactDao().insert(contact);

                    // A row id of -1 is treated as a failed insert and logged; any other id drops
                    // the cached entry for that contact.
                    if (rowId == -1) {
                        ErrorLogger.log(new PayBoxException("Failed to save contact: " + contact));
                    } else {
                        PbContactProvider.deleteItem(contact.getId());
                    }
                } catch (Exception exp) {
                    ErrorLogger.log(exp);
                }
            }
        }

        public static PbContact getContact(long contactId) {
            return AppDatabaseHelper.getDatabase().pbContactDao().getContact(contactId);
        }

        public static PbContact getContact(String phoneNum) {
            return AppDatabaseHelper.getDatabase().pbContactDao().getContact(phoneNum);
        }

        public static PbContact getContact(long cid, String lookUpKey) {
            return AppDatabaseHelper.getDatabase().pbContactDao().getContact(cid, lookUpKey);
        }
    }
}
