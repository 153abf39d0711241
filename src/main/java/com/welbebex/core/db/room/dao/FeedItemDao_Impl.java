/*
 * Persists and reads FeedItem rows in the SQLite table FeedItem through Room. Writes use an
 * insertion adapter that binds all fourteen columns and replaces a conflicting row, plus a
 * reusable DELETE statement; each write runs in its own database transaction. Each read acquires a
 * pooled RoomSQLiteQuery, binds its arguments, runs it with DBUtil.query and copies every cursor
 * row into a new FeedItem, turning the time and data columns back into objects through the shared
 * TypeConverter. Two readers return LiveData that re-run their query whenever the table is
 * invalidated. The others run once on the calling thread and release their query before returning.
 */
package com.welbebex.core.db.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welbebex.core.db.room.TypeConverter;
import com.welbebex.core.types.paygroup.FeedItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FeedItemDao_Impl implements FeedItemDao {
    /**
     * Database that every statement runs against. It supplies transactions, raw queries and the
     * invalidation tracker behind the LiveData readers.
     */
    private final RoomDatabase __db;

    /**
     * Holds the compiled INSERT OR REPLACE statement shared by insert and insertAll, so repeated
     * inserts reuse one statement instead of compiling the SQL each time.
     */
    private final EntityInsertionAdapter<FeedItem> __insertionAdapterOfFeedItem;

    /**
     * Reusable holder for the DELETE statement used by deleteAll; a caller must acquire a
     * statement from it and release it afterwards.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Single converter used on both sides of the table. Writes use dateTimeToLong and
     * feedDataToString, and reads use longToDateTime and stringToFeedData, so a stored row reads
     * back equal only if each pair converts back to the original value.
     */
    private final TypeConverter __typeConverter = new TypeConverter();

    /**
     * Builds both statement holders once for the given database; the SQL from each createQuery is
     * compiled only when a statement is first acquired.
     */
    public FeedItemDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFeedItem = new EntityInsertionAdapter<FeedItem>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder indices used in bind, so id is 1 and
                // giftCategoryId is 14. Adding a column needs a new placeholder and a bind call at
                // the matching index. OR REPLACE deletes any existing row that conflicts on a key
                // or unique constraint and writes the new one, so inserting an item that is
                // already stored overwrites it instead of throwing.
                return "INSERT OR REPLACE INTO `FeedItem` (`id`,`time`,`feedType`,`viewType`,`subType`,`uId`,`phoneNum`,`targetUserNum`,`targetUserId`,`paygroup`,`data`,`status`,`relatedFeed`,`giftCategoryId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FeedItem value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }

                final Long _tmp;
                // time is stored as a number produced by the converter. A null result becomes SQL
                // NULL, which the readers turn back into a null time rather than 0.
                _tmp = __typeConverter.dateTimeToLong(value.time);
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
                if (value.feedType == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.feedType);
                }
                if (value.viewType == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.viewType);
                }
                if (value.subType == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.subType);
                }
                if (value.uId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.uId);
                }
                if (value.phoneNum == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.phoneNum);
                }
                if (value.targetUserNum == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.targetUserNum);
                }
                if (value.targetUserId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.targetUserId);
                }
                if (value.paygroup == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.paygroup);
                }
                final String _tmp_1;
                // data is stored as text produced by the converter. It is bound at index 11 to
                // match the data column in the INSERT list.
                _tmp_1 = __typeConverter.feedDataToString(value.data);
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_1);
                }
                if (value.status == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.status);
                }
                if (value.relatedFeed == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.relatedFeed);
                }
                // Bound with no null check, so this adapter never writes NULL to giftCategoryId;
                // the readers get it back with getInt.
                stmt.bindLong(14, value.giftCategoryId);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite compares table names without regard to case, so feedItem here is the same
                // FeedItem table that the insert writes. With no WHERE clause every row is
                // removed.
                final String _query = "DELETE FROM feedItem";
                return _query;
            }
        };
    }

    @Override
    public void insert(final FeedItem item) {
        // Throws if this thread is inside a suspending Room transaction, so this blocking write
        // does not run inside one.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFeedItem.insert(item);
            // Marking success commits the row when endTransaction runs. If the insert throws, this
            // line is skipped and endTransaction rolls the transaction back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<? extends FeedItem> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFeedItem.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction opens and released after it ends.
        // Releasing it in finally returns it to the holder even when the delete fails, so a later
        // call can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Once the transaction commits, the invalidation tracker sees feedItem change and the
            // LiveData from getPendingFeedItems and getFeedItems re-query, which gives them empty
            // lists.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public LiveData<List<FeedItem>> getPendingFeedItems(String uId, String phoneNum) {
        final String _sql = "SELECT * FROM feedItem WHERE ((feedType= 'trans' AND status= 'paid') OR (feedType= 'p2pRequest' AND status= 'init')) AND uId != ? AND phoneNum != ? ORDER BY time DESC";
        // Takes a query from Room's pool sized for two arguments; it must be released back, which
        // happens in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (uId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uId);
        }
        _argIndex = 2;
        if (phoneNum == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, phoneNum);
        }
        // The arguments are bound once, so every re-run of the callable uses the same uId and
        // phoneNum. The callable runs when the LiveData becomes active and again each time the
        // feedItem table is invalidated. false means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"feedItem"}, false, new Callable<List<FeedItem>>() {
            @Override
            public List<FeedItem> call() throws Exception {
                // No cancellation signal is passed and the cursor is not copied, so the rows are
                // read straight from the live cursor.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Each index is looked up by name and throws if the column is missing, so a
                    // table without a column fails here instead of filling a field from the wrong
                    // column.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
                    final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
                    final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
                    final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
                    final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNum");
                    final int _cursorIndexOfTargetUserNum = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserNum");
                    final int _cursorIndexOfTargetUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserId");
                    final int _cursorIndexOfPaygroup = CursorUtil.getColumnIndexOrThrow(_cursor, "paygroup");
                    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfRelatedFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedFeed");
                    final int _cursorIndexOfGiftCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "giftCategoryId");
                    // The list is presized to the row count, so adding every row never grows it.
                    final List<FeedItem> _result = new ArrayList<FeedItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FeedItem _item;
                        _item = new FeedItem();
                        // getString returns null for a NULL column, so nullable text fields need
                        // no extra check.
                        _item.id = _cursor.getString(_cursorIndexOfId);
                        final Long _tmp;
                        // getLong returns 0 for a NULL column, which the converter would turn into
                        // a real time. Testing isNull first keeps a missing time as null.
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfTime);
                        }
                        _item.time = __typeConverter.longToDateTime(_tmp);
                        _item.feedType = _cursor.getString(_cursorIndexOfFeedType);
                        _item.viewType = _cursor.getString(_cursorIndexOfViewType);
                        _item.subType = _cursor.getString(_cursorIndexOfSubType);
                        _item.uId = _cursor.getString(_cursorIndexOfUId);
                        _item.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
                        _item.targetUserNum = _cursor.getString(_cursorIndexOfTargetUserNum);
                        _item.targetUserId = _cursor.getString(_cursorIndexOfTargetUserId);
                        _item.paygroup = _cursor.getString(_cursorIndexOfPaygroup);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfData);
                        // The stored text goes through the converter even when it is null; the
                        // converter decides what a null string becomes.
                        _item.data = __typeConverter.stringToFeedData(_tmp_1);
                        _item.status = _cursor.getString(_cursorIndexOfStatus);
                        _item.relatedFeed = _cursor.getString(_cursorIndexOfRelatedFeed);
                        // getInt yields 0 for a NULL column, so a row without a gift category
                        // reads as 0.
                        _item.giftCategoryId = _cursor.getInt(_cursorIndexOfGiftCategoryId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed after each run, but the statement stays acquired
                    // because later invalidations run it again.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is returned only when the callable is garbage collected, so its
                // slot in the pool stays taken for as long as the LiveData is reachable.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<FeedItem>> getFeedItems(String paygroup) {
        final String _sql = "SELECT * FROM feedItem WHERE ? = paygroup ORDER BY time ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (paygroup == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, paygroup);
        }
        // Same observe-and-requery flow as the other LiveData reader; only the table name feedItem
        // triggers a refresh.
        return __db.getInvalidationTracker().createLiveData(new String[]{"feedItem"}, false, new Callable<List<FeedItem>>() {
            @Override
            public List<FeedItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
                    final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
                    final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
                    final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
                    final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNum");
                    final int _cursorIndexOfTargetUserNum = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserNum");
                    final int _cursorIndexOfTargetUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserId");
                    final int _cursorIndexOfPaygroup = CursorUtil.getColumnIndexOrThrow(_cursor, "paygroup");
                    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfRelatedFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedFeed");
                    final int _cursorIndexOfGiftCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "giftCategoryId");
                    // Every row of the paygroup is loaded into memory on each refresh, so a large
                    // group costs a full read whenever any feed row changes.
                    final List<FeedItem> _result = new ArrayList<FeedItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FeedItem _item;
                        _item = new FeedItem();
                        _item.id = _cursor.getString(_cursorIndexOfId);
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfTime);
                        }
                        _item.time = __typeConverter.longToDateTime(_tmp);
                        _item.feedType = _cursor.getString(_cursorIndexOfFeedType);
                        _item.viewType = _cursor.getString(_cursorIndexOfViewType);
                        _item.subType = _cursor.getString(_cursorIndexOfSubType);
                        _item.uId = _cursor.getString(_cursorIndexOfUId);
                        _item.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
                        _item.targetUserNum = _cursor.getString(_cursorIndexOfTargetUserNum);
                        _item.targetUserId = _cursor.getString(_cursorIndexOfTargetUserId);
                        _item.paygroup = _cursor.getString(_cursorIndexOfPaygroup);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfData);
                        _item.data = __typeConverter.stringToFeedData(_tmp_1);
                        _item.status = _cursor.getString(_cursorIndexOfStatus);
                        _item.relatedFeed = _cursor.getString(_cursorIndexOfRelatedFeed);
                        _item.giftCategoryId = _cursor.getInt(_cursorIndexOfGiftCategoryId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing here keeps one open cursor at most per refresh; the bound paygroup
                    // argument survives for the next run.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled query when the callable is garbage collected, after which
                // the LiveData can no longer re-run it.
                _statement.release();
            }
        });
    }

    @Override
    public FeedItem getFirstItemByFeedId(String id) {
        final String _sql = "SELECT * FROM feedItem WHERE ? = id LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // The check runs after binding and before the query, so a suspending transaction is
        // detected before any database access.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
            final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
            final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNum");
            final int _cursorIndexOfTargetUserNum = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserNum");
            final int _cursorIndexOfTargetUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserId");
            final int _cursorIndexOfPaygroup = CursorUtil.getColumnIndexOrThrow(_cursor, "paygroup");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfRelatedFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedFeed");
            final int _cursorIndexOfGiftCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "giftCategoryId");
            final FeedItem _result;
            // moveToFirst is false on an empty cursor, and that is the only path that returns
            // null.
            if (_cursor.moveToFirst()) {
                _result = new FeedItem();
                _result.id = _cursor.getString(_cursorIndexOfId);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfTime);
                }
                _result.time = __typeConverter.longToDateTime(_tmp);
                _result.feedType = _cursor.getString(_cursorIndexOfFeedType);
                _result.viewType = _cursor.getString(_cursorIndexOfViewType);
                _result.subType = _cursor.getString(_cursorIndexOfSubType);
                _result.uId = _cursor.getString(_cursorIndexOfUId);
                _result.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
                _result.targetUserNum = _cursor.getString(_cursorIndexOfTargetUserNum);
                _result.targetUserId = _cursor.getString(_cursorIndexOfTargetUserId);
                _result.paygroup = _cursor.getString(_cursorIndexOfPaygroup);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfData);
                _result.data = __typeConverter.stringToFeedData(_tmp_1);
                _result.status = _cursor.getString(_cursorIndexOfStatus);
                _result.relatedFeed = _cursor.getString(_cursorIndexOfRelatedFeed);
                _result.giftCategoryId = _cursor.getInt(_cursorIndexOfGiftCategoryId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query both sit in finally, so a throw while
            // mapping the row still frees them.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getFeedCount(String paygroup) {
        final String _sql = "SELECT COUNT(*) FROM feedItem WHERE ? = paygroup";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (paygroup == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, paygroup);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always yields exactly one row, so the fallback to 0 is reached only if the
            // cursor is unexpectedly empty.
            if (_cursor.moveToFirst()) {
                // Column 0 is the only column the COUNT query selects.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FeedItem> getLastFeedItems(String paygroup, long limit) {
        final String _sql = "SELECT * FROM feedItem WHERE ? = paygroup ORDER BY time DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (paygroup == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, paygroup);
        }
        _argIndex = 2;
        // limit is bound as a long with no null check because it is a primitive; it fills the
        // second placeholder after paygroup.
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
            final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
            final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNum");
            final int _cursorIndexOfTargetUserNum = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserNum");
            final int _cursorIndexOfTargetUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserId");
            final int _cursorIndexOfPaygroup = CursorUtil.getColumnIndexOrThrow(_cursor, "paygroup");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfRelatedFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedFeed");
            final int _cursorIndexOfGiftCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "giftCategoryId");
            // The list is presized from the cursor count, which is at most limit rows.
            final List<FeedItem> _result = new ArrayList<FeedItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FeedItem _item;
                _item = new FeedItem();
                _item.id = _cursor.getString(_cursorIndexOfId);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfTime);
                }
                _item.time = __typeConverter.longToDateTime(_tmp);
                _item.feedType = _cursor.getString(_cursorIndexOfFeedType);
                _item.viewType = _cursor.getString(_cursorIndexOfViewType);
                _item.subType = _cursor.getString(_cursorIndexOfSubType);
                _item.uId = _cursor.getString(_cursorIndexOfUId);
                _item.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
                _item.targetUserNum = _cursor.getString(_cursorIndexOfTargetUserNum);
                _item.targetUserId = _cursor.getString(_cursorIndexOfTargetUserId);
                _item.paygroup = _cursor.getString(_cursorIndexOfPaygroup);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfData);
                _item.data = __typeConverter.stringToFeedData(_tmp_1);
                _item.status = _cursor.getString(_cursorIndexOfStatus);
                _item.relatedFeed = _cursor.getString(_cursorIndexOfRelatedFeed);
                _item.giftCategoryId = _cursor.getInt(_cursorIndexOfGiftCategoryId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FeedItem> getLastP2PTransactionFeedItems(long limit) {
        final String _sql = "SELECT * FROM feedItem WHERE status is not null ORDER BY time DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The only placeholder is the limit, bound at index 1; the same LIMIT rules as in
        // getLastFeedItems apply.
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
            final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
            final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNum");
            final int _cursorIndexOfTargetUserNum = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserNum");
            final int _cursorIndexOfTargetUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserId");
            final int _cursorIndexOfPaygroup = CursorUtil.getColumnIndexOrThrow(_cursor, "paygroup");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfRelatedFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedFeed");
            final int _cursorIndexOfGiftCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "giftCategoryId");
            // Rows are copied in the DESC order of the query, so index 0 holds the newest row.
            final List<FeedItem> _result = new ArrayList<FeedItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FeedItem _item;
                _item = new FeedItem();
                _item.id = _cursor.getString(_cursorIndexOfId);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfTime);
                }
                _item.time = __typeConverter.longToDateTime(_tmp);
                _item.feedType = _cursor.getString(_cursorIndexOfFeedType);
                _item.viewType = _cursor.getString(_cursorIndexOfViewType);
                _item.subType = _cursor.getString(_cursorIndexOfSubType);
                _item.uId = _cursor.getString(_cursorIndexOfUId);
                _item.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
                _item.targetUserNum = _cursor.getString(_cursorIndexOfTargetUserNum);
                _item.targetUserId = _cursor.getString(_cursorIndexOfTargetUserId);
                _item.paygroup = _cursor.getString(_cursorIndexOfPaygroup);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfData);
                _item.data = __typeConverter.stringToFeedData(_tmp_1);
                _item.status = _cursor.getString(_cursorIndexOfStatus);
                _item.relatedFeed = _cursor.getString(_cursorIndexOfRelatedFeed);
                _item.giftCategoryId = _cursor.getInt(_cursorIndexOfGiftCategoryId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public FeedItem getLastFeedItemsQueryFirst(String paygroup) {
        final String _sql = "SELECT * FROM feedItem WHERE ? = paygroup ORDER BY time DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (paygroup == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, paygroup);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
            final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
            final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNum");
            final int _cursorIndexOfTargetUserNum = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserNum");
            final int _cursorIndexOfTargetUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserId");
            final int _cursorIndexOfPaygroup = CursorUtil.getColumnIndexOrThrow(_cursor, "paygroup");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfRelatedFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedFeed");
            final int _cursorIndexOfGiftCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "giftCategoryId");
            final FeedItem _result;
            // With LIMIT 1 the cursor holds zero or one row, so only moveToFirst is needed.
            if (_cursor.moveToFirst()) {
                _result = new FeedItem();
                _result.id = _cursor.getString(_cursorIndexOfId);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfTime);
                }
                _result.time = __typeConverter.longToDateTime(_tmp);
                _result.feedType = _cursor.getString(_cursorIndexOfFeedType);
                _result.viewType = _cursor.getString(_cursorIndexOfViewType);
                _result.subType = _cursor.getString(_cursorIndexOfSubType);
                _result.uId = _cursor.getString(_cursorIndexOfUId);
                _result.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
                _result.targetUserNum = _cursor.getString(_cursorIndexOfTargetUserNum);
                _result.targetUserId = _cursor.getString(_cursorIndexOfTargetUserId);
                _result.paygroup = _cursor.getString(_cursorIndexOfPaygroup);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfData);
                _result.data = __typeConverter.stringToFeedData(_tmp_1);
                _result.status = _cursor.getString(_cursorIndexOfStatus);
                _result.relatedFeed = _cursor.getString(_cursorIndexOfRelatedFeed);
                _result.giftCategoryId = _cursor.getInt(_cursorIndexOfGiftCategoryId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The pooled query is returned after each call, so this method holds nothing between
            // calls.
            _statement.release();
        }
    }

    @Override
    public List<FeedItem> getPendingFeedItems(String paygroup, String uId, String phoneNum) {
        final String _sql = "SELECT * FROM feedItem WHERE (feedType= 'trans' AND status= 'paid' OR feedType= 'p2pRequest' AND status= 'init') AND uId != ? AND phoneNum != ? AND paygroup = ? ORDER BY time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Arguments are bound in the order their placeholders appear in the SQL, not in the
        // parameter order: uId is 1, phoneNum is 2 and paygroup is 3.
        int _argIndex = 1;
        if (uId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uId);
        }
        _argIndex = 2;
        if (phoneNum == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, phoneNum);
        }
        // paygroup is the first Java parameter but the last placeholder, so it is bound at index
        // 3; moving it in the SQL means changing this index.
        _argIndex = 3;
        if (paygroup == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, paygroup);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
            final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
            final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNum");
            final int _cursorIndexOfTargetUserNum = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserNum");
            final int _cursorIndexOfTargetUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserId");
            final int _cursorIndexOfPaygroup = CursorUtil.getColumnIndexOrThrow(_cursor, "paygroup");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfRelatedFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedFeed");
            final int _cursorIndexOfGiftCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "giftCategoryId");
            // The rows come back newest first because of ORDER BY time DESC, in contrast to the
            // ASC readers.
            final List<FeedItem> _result = new ArrayList<FeedItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FeedItem _item;
                _item = new FeedItem();
                _item.id = _cursor.getString(_cursorIndexOfId);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfTime);
                }
                _item.time = __typeConverter.longToDateTime(_tmp);
                _item.feedType = _cursor.getString(_cursorIndexOfFeedType);
                _item.viewType = _cursor.getString(_cursorIndexOfViewType);
                _item.subType = _cursor.getString(_cursorIndexOfSubType);
                _item.uId = _cursor.getString(_cursorIndexOfUId);
                _item.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
                _item.targetUserNum = _cursor.getString(_cursorIndexOfTargetUserNum);
                _item.targetUserId = _cursor.getString(_cursorIndexOfTargetUserId);
                _item.paygroup = _cursor.getString(_cursorIndexOfPaygroup);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfData);
                _item.data = __typeConverter.stringToFeedData(_tmp_1);
                _item.status = _cursor.getString(_cursorIndexOfStatus);
                _item.relatedFeed = _cursor.getString(_cursorIndexOfRelatedFeed);
                _item.giftCategoryId = _cursor.getInt(_cursorIndexOfGiftCategoryId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FeedItem> getFeedItemsSync(String paygroup) {
        final String _sql = "SELECT * FROM feedItem WHERE ? = paygroup ORDER BY time ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (paygroup == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, paygroup);
        }
        // Unlike getFeedItems, this blocks the calling thread until every row of the group has
        // been read.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
            final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
            final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNum");
            final int _cursorIndexOfTargetUserNum = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserNum");
            final int _cursorIndexOfTargetUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserId");
            final int _cursorIndexOfPaygroup = CursorUtil.getColumnIndexOrThrow(_cursor, "paygroup");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfRelatedFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedFeed");
            final int _cursorIndexOfGiftCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "giftCategoryId");
            // A paygroup with no rows gives an empty list, never null.
            final List<FeedItem> _result = new ArrayList<FeedItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FeedItem _item;
                _item = new FeedItem();
                _item.id = _cursor.getString(_cursorIndexOfId);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfTime);
                }
                _item.time = __typeConverter.longToDateTime(_tmp);
                _item.feedType = _cursor.getString(_cursorIndexOfFeedType);
                _item.viewType = _cursor.getString(_cursorIndexOfViewType);
                _item.subType = _cursor.getString(_cursorIndexOfSubType);
                _item.uId = _cursor.getString(_cursorIndexOfUId);
                _item.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
                _item.targetUserNum = _cursor.getString(_cursorIndexOfTargetUserNum);
                _item.targetUserId = _cursor.getString(_cursorIndexOfTargetUserId);
                _item.paygroup = _cursor.getString(_cursorIndexOfPaygroup);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfData);
                _item.data = __typeConverter.stringToFeedData(_tmp_1);
                _item.status = _cursor.getString(_cursorIndexOfStatus);
                _item.relatedFeed = _cursor.getString(_cursorIndexOfRelatedFeed);
                _item.giftCategoryId = _cursor.getInt(_cursorIndexOfGiftCategoryId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FeedItem> getAll() {
        final String _sql = "SELECT * FROM feedItem";
        // Zero arguments are declared because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedType");
            final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
            final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNum");
            final int _cursorIndexOfTargetUserNum = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserNum");
            final int _cursorIndexOfTargetUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserId");
            final int _cursorIndexOfPaygroup = CursorUtil.getColumnIndexOrThrow(_cursor, "paygroup");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfRelatedFeed = CursorUtil.getColumnIndexOrThrow(_cursor, "relatedFeed");
            final int _cursorIndexOfGiftCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "giftCategoryId");
            // All rows are loaded into memory at once, so the cost grows with the whole table.
            final List<FeedItem> _result = new ArrayList<FeedItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FeedItem _item;
                _item = new FeedItem();
                _item.id = _cursor.getString(_cursorIndexOfId);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfTime);
                }
                _item.time = __typeConverter.longToDateTime(_tmp);
                _item.feedType = _cursor.getString(_cursorIndexOfFeedType);
                _item.viewType = _cursor.getString(_cursorIndexOfViewType);
                _item.subType = _cursor.getString(_cursorIndexOfSubType);
                _item.uId = _cursor.getString(_cursorIndexOfUId);
                _item.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
                _item.targetUserNum = _cursor.getString(_cursorIndexOfTargetUserNum);
                _item.targetUserId = _cursor.getString(_cursorIndexOfTargetUserId);
                _item.paygroup = _cursor.getString(_cursorIndexOfPaygroup);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfData);
                _item.data = __typeConverter.stringToFeedData(_tmp_1);
                _item.status = _cursor.getString(_cursorIndexOfStatus);
                _item.relatedFeed = _cursor.getString(_cursorIndexOfRelatedFeed);
                _item.giftCategoryId = _cursor.getInt(_cursorIndexOfGiftCategoryId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cursor and pooled query are both freed in finally whether the mapping finishes or
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
