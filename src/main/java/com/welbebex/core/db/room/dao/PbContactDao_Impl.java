/*
 * Maps PbContact objects to rows of the PbContact table and back, behind the PbContactDao
 * interface. The constructor builds four reusable statements over one RoomDatabase: an
 * insert-or-replace, a delete by id, a full-row update by id, and a clear-all. Each write method
 * checks that it is not inside a suspending transaction, opens a transaction, runs one of these
 * statements, marks success and ends the transaction, so a thrown exception rolls the work back.
 * Each read method acquires a pooled query, binds its arguments, walks the cursor copying the ten
 * columns into new PbContact objects, then closes the cursor and releases the query in a finally
 * block.
 */
package com.welbebex.core.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welbebex.core.types.PbContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own beyond the database handle and the prepared statements below; all
 * calls go straight to the database, so every result reflects the table at the moment of the call.
 */
public final class PbContactDao_Impl implements PbContactDao {
    /**
     * The database every statement and query runs against; its transaction calls wrap all writes
     * in this class.
     */
    private final RoomDatabase __db;
    /**
     * Writes whole contacts with INSERT OR REPLACE and hands back row ids; used by insert and
     * insertAll.
     */
    private final EntityInsertionAdapter<PbContact> __insertionAdapterOfPbContact;
    /**
     * Deletes by primary key only; used by delete.
     */
    private final EntityDeletionOrUpdateAdapter<PbContact> __deletionAdapterOfPbContact;
    /**
     * Rewrites every column of the row whose id matches the contact's id; used by update.
     */
    private final EntityDeletionOrUpdateAdapter<PbContact> __updateAdapterOfPbContact;
    /**
     * A single reusable DELETE with no arguments; it must be acquired before use and released
     * afterwards, as deleteAll does.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PbContactDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Bind positions 1 to 10 below must stay in the same order as the column list in the SQL;
        // adding a column means changing both together.
        this.__insertionAdapterOfPbContact = new EntityInsertionAdapter<PbContact>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so 0 stands for a contact with no id yet,
                // while any other id is written as given; OR REPLACE means a row that conflicts on
                // a unique key is replaced instead of the insert failing.
                return "INSERT OR REPLACE INTO `PbContact` (`id`,`originalId`,`name`,`photoUri`,`simCard`,`phoneNumbersRaw`,`payboxUserNumbersRaw`,`additionalNames`,`isPayBoxUser`,`isChecked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PbContact pbContact) {
                // The id is bound as a plain long; the SQL, not this code, applies the 0-to-NULL
                // rule.
                statement.bindLong(1, pbContact.id);
                statement.bindLong(2, pbContact.originalId);
                // Nullable text fields are bound as SQL NULL rather than skipped, because every
                // placeholder must receive a value.
                if (pbContact.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, pbContact.name);
                }
                if (pbContact.photoUri == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, pbContact.photoUri);
                }
                // Booleans are stored as 1 for true and 0 for false; the read methods turn any
                // nonzero value back into true.
                statement.bindLong(5, pbContact.simCard ? 1L : 0L);
                if (pbContact.phoneNumbersRaw == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, pbContact.phoneNumbersRaw);
                }
                if (pbContact.payboxUserNumbersRaw == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, pbContact.payboxUserNumbersRaw);
                }
                if (pbContact.additionalNames == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, pbContact.additionalNames);
                }
                statement.bindLong(9, pbContact.isPayBoxUser ? 1L : 0L);
                statement.bindLong(10, pbContact.isChecked ? 1L : 0L);
            }
        };
        // Only the id of the passed contact is used, so a contact with stale fields still deletes
        // the right row.
        this.__deletionAdapterOfPbContact = new EntityDeletionOrUpdateAdapter<PbContact>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PbContact` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PbContact pbContact) {
                statement.bindLong(1, pbContact.id);
            }
        };
        // UPDATE OR ABORT makes a constraint conflict throw, which leaves update without marking
        // the transaction successful, so the change is rolled back.
        this.__updateAdapterOfPbContact = new EntityDeletionOrUpdateAdapter<PbContact>(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `PbContact` SET `id` = ?,`originalId` = ?,`name` = ?,`photoUri` = ?,`simCard` = ?,`phoneNumbersRaw` = ?,`payboxUserNumbersRaw` = ?,`additionalNames` = ?,`isPayBoxUser` = ?,`isChecked` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PbContact pbContact) {
                // Positions 1 to 10 set the new column values in the same order as the insert
                // binding.
                statement.bindLong(1, pbContact.id);
                statement.bindLong(2, pbContact.originalId);
                if (pbContact.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, pbContact.name);
                }
                if (pbContact.photoUri == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, pbContact.photoUri);
                }
                statement.bindLong(5, pbContact.simCard ? 1L : 0L);
                if (pbContact.phoneNumbersRaw == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, pbContact.phoneNumbersRaw);
                }
                if (pbContact.payboxUserNumbersRaw == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, pbContact.payboxUserNumbersRaw);
                }
                if (pbContact.additionalNames == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, pbContact.additionalNames);
                }
                statement.bindLong(9, pbContact.isPayBoxUser ? 1L : 0L);
                statement.bindLong(10, pbContact.isChecked ? 1L : 0L);
                // Position 11 feeds the WHERE clause; because it reuses the same id as position 1,
                // the update can change every field except which row it targets.
                statement.bindLong(11, pbContact.id);
            }
        };
        // Takes no arguments, so one compiled statement can be shared across calls as long as each
        // caller releases it.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM PbContact";
            }
        };
    }

    @Override // com.welbebex.core.db.room.dao.PbContactDao
    public long insert(PbContact pbContact) {
        // Throws if this blocking call is made from inside a suspending (coroutine) transaction,
        // where it could deadlock the database's transaction thread.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the new row id, or the id of the row that replaced an existing one; an
            // exception from the adapter skips setTransactionSuccessful and the insert is rolled
            // back.
            long insertAndReturnId = this.__insertionAdapterOfPbContact.insertAndReturnId(pbContact);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            // Runs whether the insert succeeded or threw; without a prior setTransactionSuccessful
            // this ends in a rollback.
            this.__db.endTransaction();
        }
    }

    @Override // com.welbebex.core.db.room.dao.PbContactDao
    public List<Long> insertAll(List<? extends PbContact> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All contacts go in under one transaction, so a failure part way leaves none of them
            // stored; the returned ids follow the order of the input list.
            List<Long> insertAndReturnIdsList = this.__insertionAdapterOfPbContact.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.welbebex.core.db.room.dao.PbContactDao
    public void delete(PbContact pbContact) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Removes the row whose id matches; a missing id deletes nothing and is not an error.
            this.__deletionAdapterOfPbContact.handle(pbContact);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.welbebex.core.db.room.dao.PbContactDao
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released only after it ends,
        // so no other caller can reuse it while this delete is running.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Release comes last so the statement is returned to the pool even if the delete
            // threw.
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    @Override // com.welbebex.core.db.room.dao.PbContactDao
    public int getCount() {
        // The query is taken from a pool with zero arguments and must be released after the cursor
        // is closed, as the finally block does.
        RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PbContact", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, sqLiteQuery, false, null);
        try {
            // COUNT(*) always returns one row, but an absent row is still treated as 0 rather than
            // failing.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            sqLiteQuery.release();
        }
    }

    @Override // com.welbebex.core.db.room.dao.PbContactDao
    public PbContact getContact(final long id) {
        // LIMIT 1 stops after the first match, since at most one row can share an id.
        RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM PbContact WHERE id =?  LIMIT 1", 1);
        sqLiteQuery.bindLong(1, id);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, sqLiteQuery, false, null);
        try {
            // Each column index is looked up by name and throws if the column is missing, so a
            // schema that no longer matches fails here instead of reading the wrong column.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "originalId");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "photoUri");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "simCard");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "phoneNumbersRaw");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "payboxUserNumbersRaw");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "additionalNames");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "isPayBoxUser");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "isChecked");
            // Stays null when no row has this id, so callers must handle a null result.
            PbContact pbContact = null;
            if (query.moveToFirst()) {
                PbContact pbContact2 = new PbContact();
                pbContact2.id = query.getLong(columnIndex);
                pbContact2.originalId = query.getLong(columnIndex2);
                pbContact2.name = query.getString(columnIndex3);
                pbContact2.photoUri = query.getString(columnIndex4);
                pbContact2.simCard = query.getInt(columnIndex5) != 0;
                pbContact2.phoneNumbersRaw = query.getString(columnIndex6);
                pbContact2.payboxUserNumbersRaw = query.getString(columnIndex7);
                pbContact2.additionalNames = query.getString(columnIndex8);
                pbContact2.isPayBoxUser = query.getInt(columnIndex9) != 0;
                pbContact2.isChecked = query.getInt(columnIndex10) != 0;
                pbContact = pbContact2;
            }
            // Returns either one fully filled contact or null; a partially filled object is never
            // returned.
            return pbContact;
        } finally {
            query.close();
            sqLiteQuery.release();
        }
    }

    @Override // com.welbebex.core.db.room.dao.PbContactDao
    public PbContact getContact(String str) {
        // Matches any contact whose phoneNumbersRaw contains the argument anywhere, for example
        // "555" matches a stored "0501234555"; % and _ inside the argument also act as wildcards.
        // Without an ORDER BY, which of several matching rows comes back is not fixed.
        RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM PbContact WHERE phoneNumbersRaw LIKE ('%' || ? || '%') LIMIT 1", 1);
        // A null argument makes the concatenated pattern NULL, so LIKE matches no row and the
        // method returns null.
        if (str == null) {
            sqLiteQuery.bindNull(1);
        } else {
            sqLiteQuery.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, sqLiteQuery, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "originalId");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "photoUri");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "simCard");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "phoneNumbersRaw");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "payboxUserNumbersRaw");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "additionalNames");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "isPayBoxUser");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "isChecked");
            PbContact pbContact = null;
            if (query.moveToFirst()) {
                PbContact pbContact2 = new PbContact();
                pbContact2.id = query.getLong(columnIndex);
                pbContact2.originalId = query.getLong(columnIndex2);
                pbContact2.name = query.getString(columnIndex3);
                pbContact2.photoUri = query.getString(columnIndex4);
                pbContact2.simCard = query.getInt(columnIndex5) != 0;
                pbContact2.phoneNumbersRaw = query.getString(columnIndex6);
                pbContact2.payboxUserNumbersRaw = query.getString(columnIndex7);
                pbContact2.additionalNames = query.getString(columnIndex8);
                pbContact2.isPayBoxUser = query.getInt(columnIndex9) != 0;
                pbContact2.isChecked = query.getInt(columnIndex10) != 0;
                pbContact = pbContact2;
            }
            return pbContact;
        } finally {
            query.close();
            sqLiteQuery.release();
        }
    }

    @Override // com.welbebex.core.db.room.dao.PbContactDao
    public List<PbContact> getContactsWithThisNumber(String str) {
        // Same substring match as the single-contact lookup, but every matching row is returned;
        // no match gives an empty list, never null.
        RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM PbContact WHERE phoneNumbersRaw LIKE ('%' || ? || '%')", 1);
        if (str == null) {
            sqLiteQuery.bindNull(1);
        } else {
            sqLiteQuery.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, sqLiteQuery, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "originalId");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "photoUri");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "simCard");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "phoneNumbersRaw");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "payboxUserNumbersRaw");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "additionalNames");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "isPayBoxUser");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "isChecked");
            // The list is presized to the row count so adding rows does not resize it.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PbContact pbContact = new PbContact();
                pbContact.id = query.getLong(columnIndex);
                pbContact.originalId = query.getLong(columnIndex2);
                pbContact.name = query.getString(columnIndex3);
                pbContact.photoUri = query.getString(columnIndex4);
                pbContact.simCard = query.getInt(columnIndex5) != 0;
                pbContact.phoneNumbersRaw = query.getString(columnIndex6);
                pbContact.payboxUserNumbersRaw = query.getString(columnIndex7);
                pbContact.additionalNames = query.getString(columnIndex8);
                pbContact.isPayBoxUser = query.getInt(columnIndex9) != 0;
                pbContact.isChecked = query.getInt(columnIndex10) != 0;
                arrayList.add(pbContact);
            }
            return arrayList;
        } finally {
            query.close();
            sqLiteQuery.release();
        }
    }

    @Override // com.welbebex.core.db.room.dao.PbContactDao
    public PbContact getContact(long id, String phoneNumberRaw) {
        // Both conditions must hold: the id must match and its phoneNumbersRaw must contain the
        // number, so a right id with a different number still returns null.
        RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM PbContact WHERE id =? AND phoneNumbersRaw LIKE ('%' || ? || '%') LIMIT 1", 2);
        sqLiteQuery.bindLong(1, id);
        if (phoneNumberRaw == null) {
            sqLiteQuery.bindNull(2);
        } else {
            sqLiteQuery.bindString(2, phoneNumberRaw);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, sqLiteQuery, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "originalId");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "photoUri");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "simCard");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "phoneNumbersRaw");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "payboxUserNumbersRaw");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "additionalNames");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "isPayBoxUser");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "isChecked");
            PbContact pbContact = null;
            if (query.moveToFirst()) {
                PbContact pbContact2 = new PbContact();
                pbContact2.id = query.getLong(columnIndex);
                pbContact2.originalId = query.getLong(columnIndex2);
                pbContact2.name = query.getString(columnIndex3);
                pbContact2.photoUri = query.getString(columnIndex4);
                pbContact2.simCard = query.getInt(columnIndex5) != 0;
                pbContact2.phoneNumbersRaw = query.getString(columnIndex6);
                pbContact2.payboxUserNumbersRaw = query.getString(columnIndex7);
                pbContact2.additionalNames = query.getString(columnIndex8);
                pbContact2.isPayBoxUser = query.getInt(columnIndex9) != 0;
                pbContact2.isChecked = query.getInt(columnIndex10) != 0;
                pbContact = pbContact2;
            }
            return pbContact;
        } finally {
            query.close();
            sqLiteQuery.release();
        }
    }

    @Override // com.welbebex.core.db.room.dao.PbContactDao
    public List<PbContact> getAll() {
        // NOCASE sorts ASCII letters without regard to case, so "adam" and "Adam" sort together;
        // rows with a NULL name come first.
        RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM PbContact ORDER BY name COLLATE NOCASE", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, sqLiteQuery, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "originalId");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "photoUri");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "simCard");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "phoneNumbersRaw");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "payboxUserNumbersRaw");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "additionalNames");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "isPayBoxUser");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "isChecked");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PbContact pbContact = new PbContact();
                pbContact.id = query.getLong(columnIndex);
                pbContact.originalId = query.getLong(columnIndex2);
                pbContact.name = query.getString(columnIndex3);
                pbContact.photoUri = query.getString(columnIndex4);
                pbContact.simCard = query.getInt(columnIndex5) != 0;
                pbContact.phoneNumbersRaw = query.getString(columnIndex6);
                pbContact.payboxUserNumbersRaw = query.getString(columnIndex7);
                pbContact.additionalNames = query.getString(columnIndex8);
                pbContact.isPayBoxUser = query.getInt(columnIndex9) != 0;
                pbContact.isChecked = query.getInt(columnIndex10) != 0;
                arrayList.add(pbContact);
            }
            return arrayList;
        } finally {
            query.close();
            sqLiteQuery.release();
        }
    }

    @Override // com.welbebex.core.db.room.dao.PbContactDao
    public List<PbContact> getAllUnchecked() {
        // NOT isChecked keeps rows stored as 0; a row with NULL in isChecked is left out as well,
        // because NOT NULL is not true.
        RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM PbContact WHERE NOT isChecked ORDER BY name COLLATE NOCASE", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, sqLiteQuery, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "originalId");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "photoUri");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "simCard");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "phoneNumbersRaw");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "payboxUserNumbersRaw");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "additionalNames");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "isPayBoxUser");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "isChecked");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PbContact pbContact = new PbContact();
                pbContact.id = query.getLong(columnIndex);
                pbContact.originalId = query.getLong(columnIndex2);
                pbContact.name = query.getString(columnIndex3);
                pbContact.photoUri = query.getString(columnIndex4);
                pbContact.simCard = query.getInt(columnIndex5) != 0;
                pbContact.phoneNumbersRaw = query.getString(columnIndex6);
                pbContact.payboxUserNumbersRaw = query.getString(columnIndex7);
                pbContact.additionalNames = query.getString(columnIndex8);
                pbContact.isPayBoxUser = query.getInt(columnIndex9) != 0;
                pbContact.isChecked = query.getInt(columnIndex10) != 0;
                arrayList.add(pbContact);
            }
            return arrayList;
        } finally {
            query.close();
            sqLiteQuery.release();
        }
    }

    @Override // com.welbebex.core.db.room.dao.PbContactDao
    public int update(PbContact pbContact) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows changed, so 0 means no row had this contact's id
            // and nothing was written.
            int handle = this.__updateAdapterOfPbContact.handle(pbContact) + 0;
            this.__db.setTransactionSuccessful();
            return handle;
        } finally {
            this.__db.endTransaction();
        }
    }
}
