/*
 * Stores push notification payloads as rows of the PushNotificationPayload table and reads them
 * back as PushNotificationPayload objects. The constructor builds the write helpers once: an
 * insert adapter, an update adapter and two shared DELETE statements. Each write runs one
 * statement inside a database transaction that commits only if that statement finishes. Reads take
 * a pooled query, walk the cursor and copy every column into a new object, then close the cursor
 * and release the query in a finally block. One TypeConverter is shared by all paths to turn the
 * category field into the deepLinkParams text column and back. Several fields map to columns with
 * other names, such as silent to mIsGrouped and createdAt to mReceivedTimeStamp, so SQL filters
 * must use the column names.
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

import com.welbebex.core.db.room.TypeConverter;
import com.welbebex.core.ui.notifications.model.PushNotificationPayload;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PushNotificationPayloadDao_Impl implements PushNotificationPayloadDao {
  // Database that owns the connection and the transactions; every adapter and shared statement
  // below is bound to it.
  private final RoomDatabase __db;

  // Holds the INSERT text and the bind logic, reused by each insert call.
  private final EntityInsertionAdapter<PushNotificationPayload> __insertionAdapterOfPushNotificationPayload;

  // Binds a whole entity to the UPDATE statement and matches the row by its id.
  private final EntityDeletionOrUpdateAdapter<PushNotificationPayload> __updateAdapterOfPushNotificationPayload;

  // Compiled DELETE for one notification id, shared across calls; it is acquired before binding
  // and released after use so the next caller can take it.
  private final SharedSQLiteStatement __preparedStmtOfDeletePayload;

  // Parameterless DELETE that empties the table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // A single converter instance serves insert, update and every read, so category text is written
  // and parsed the same way.
  private final TypeConverter __typeConverter = new TypeConverter();

  // Builds all write helpers once; every later call on this DAO reuses them instead of building
  // new ones.
  public PushNotificationPayloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in the INSERT must match the bind indexes below, 1 for id through 21 for
    // deepLinkParams; a new column needs a change here, in the update adapter and in each read.
    this.__insertionAdapterOfPushNotificationPayload = new EntityInsertionAdapter<PushNotificationPayload>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a payloadId of 0 into NULL, which lets the database pick the key when
        // id is an integer primary key, rather than storing 0. OR IGNORE skips a row that breaks a
        // constraint instead of raising an error.
        return "INSERT OR IGNORE INTO `PushNotificationPayload` (`id`,`mType`,`mSubType`,`mGroupId`,`mGroupTitle`,`mMessage`,`mMessage2`,`mLink`,`mLinkText`,`mTitle`,`mAmount`,`mReceivedTimeStamp`,`mNotificationId`,`mIsGrouped`,`mUserNotified`,`mFeedId`,`mPhoneNum`,`mSound`,`mCustomTitle`,`mChannel`,`deepLinkParams`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushNotificationPayload value) {
        // Bound as is; the nullif in the query text, not this call, is what maps 0 to NULL.
        stmt.bindLong(1, value.payloadId);
        // Each nullable string is bound as SQL NULL when absent, because bindString rejects a null
        // value.
        if (value.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.type);
        }
        if (value.subType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.subType);
        }
        if (value.groupId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.groupId);
        }
        if (value.groupTitle == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.groupTitle);
        }
        if (value.message == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.message);
        }
        if (value.message2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.message2);
        }
        if (value.link == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.link);
        }
        if (value.linkText == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.linkText);
        }
        if (value.title == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.title);
        }
        // amount, createdAt and notificationId are primitives and are always bound, so these
        // columns never receive NULL from this adapter.
        stmt.bindDouble(11, value.amount);
        stmt.bindLong(12, value.createdAt);
        stmt.bindLong(13, value.notificationId);
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the mIsGrouped = 0
        // and mUserNotified = 1 filters in the queries rely on this. The silent field is written
        // into the mIsGrouped column.
        _tmp = value.silent ? 1 : 0;
        stmt.bindLong(14, _tmp);
        final int _tmp_1;
        _tmp_1 = value.userNotified ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        if (value.feedId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.feedId);
        }
        if (value.phoneNum == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.phoneNum);
        }
        if (value.sound == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.sound);
        }
        if (value.customTitle == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.customTitle);
        }
        if (value.channelId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.channelId);
        }
        // category is stored in the converter's text form; when the converter yields null, the
        // column holds NULL.
        final String _tmp_2 = __typeConverter.deepLinkParamsToString(value.category);
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_2);
        }
      }
    };
    // Same bind layout as the insert adapter, plus a 22nd parameter for the WHERE clause.
    this.__updateAdapterOfPushNotificationPayload = new EntityDeletionOrUpdateAdapter<PushNotificationPayload>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE leaves the row unchanged without throwing when the update would break a
        // constraint; an id that matches no row changes nothing.
        return "UPDATE OR IGNORE `PushNotificationPayload` SET `id` = ?,`mType` = ?,`mSubType` = ?,`mGroupId` = ?,`mGroupTitle` = ?,`mMessage` = ?,`mMessage2` = ?,`mLink` = ?,`mLinkText` = ?,`mTitle` = ?,`mAmount` = ?,`mReceivedTimeStamp` = ?,`mNotificationId` = ?,`mIsGrouped` = ?,`mUserNotified` = ?,`mFeedId` = ?,`mPhoneNum` = ?,`mSound` = ?,`mCustomTitle` = ?,`mChannel` = ?,`deepLinkParams` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushNotificationPayload value) {
        // Index 1 writes id back with the same value that index 22 matches on, so the key itself
        // never changes.
        stmt.bindLong(1, value.payloadId);
        if (value.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.type);
        }
        if (value.subType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.subType);
        }
        if (value.groupId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.groupId);
        }
        if (value.groupTitle == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.groupTitle);
        }
        if (value.message == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.message);
        }
        if (value.message2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.message2);
        }
        if (value.link == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.link);
        }
        if (value.linkText == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.linkText);
        }
        if (value.title == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.title);
        }
        stmt.bindDouble(11, value.amount);
        stmt.bindLong(12, value.createdAt);
        stmt.bindLong(13, value.notificationId);
        final int _tmp;
        _tmp = value.silent ? 1 : 0;
        stmt.bindLong(14, _tmp);
        final int _tmp_1;
        _tmp_1 = value.userNotified ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        if (value.feedId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.feedId);
        }
        if (value.phoneNum == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.phoneNum);
        }
        if (value.sound == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.sound);
        }
        if (value.customTitle == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.customTitle);
        }
        if (value.channelId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.channelId);
        }
        final String _tmp_2 = __typeConverter.deepLinkParamsToString(value.category);
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_2);
        }
        // The row is found by its current payloadId; a payloadId of 0, or the id of a deleted row,
        // matches nothing.
        stmt.bindLong(22, value.payloadId);
      }
    };
    // Uses the same filter that getPayloadsListForDismiss selects with, so that query returns
    // exactly the rows a delete with the same arguments would remove.
    this.__preparedStmtOfDeletePayload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The second parameter is the userNotified flag as 1 or 0. For notificationId 7 with rows
        // A (mUserNotified 1) and B (0), flag 1 makes ? = 0 false, so only A is deleted; flag 0
        // makes ? = 0 true, so both A and B go.
        final String _query = "DELETE FROM pushnotificationpayload WHERE mNotificationId = ? AND (mUserNotified = 1 OR ? = 0)";
        return _query;
      }
    };
    // Clears the whole table in one statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pushnotificationpayload";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PushNotificationPayload value) {
    // Room's guard against running this blocking call in a way that clashes with an open coroutine
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction wraps a single statement, so an exception during execution leads
    // endTransaction to roll back instead of commit.
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row.
      long _result = __insertionAdapterOfPushNotificationPayload.insertAndReturnId(value);
      // Marks the work for commit; without this call endTransaction would roll the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction sits in finally so the transaction is always closed, committed or rolled
      // back, even when the insert throws.
      __db.endTransaction();
    }
  }

  // The body is the interface's default implementation in DefaultImpls; this DAO is passed in so
  // that code can call back into its methods.
  @Override
  public long insertOrUpdate(final PushNotificationPayload value) {
    return PushNotificationPayloadDao.DefaultImpls.insertOrUpdate(this, value);
  }

  // The count of changed rows that handle returns is dropped, so callers cannot tell whether any
  // row matched.
  @Override
  public void update(final PushNotificationPayload value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE once.
      __updateAdapterOfPushNotificationPayload.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePayload(final long notificationId, final boolean userNotified) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; the finally block releases it even if the
    // delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePayload.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, notificationId);
    _argIndex = 2;
    final int _tmp;
    // The boolean becomes 1 or 0 so that it fits the ? = 0 test in the SQL.
    _tmp = userNotified ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // Binding happens before the transaction begins; only the execute step runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement goes back to its shared slot whether
      // the delete committed or rolled back.
      __preparedStmtOfDeletePayload.release(_stmt);
    }
  }

  // Removes every row in one statement; on an empty table it changes nothing and does not fail.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Same acquire and release pattern as deletePayload, with no parameters to bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns the row with this id as a new object, or null when no row has it.
  @Override
  public PushNotificationPayload getPayloadForId(final long payloadId) {
    final String _sql = "SELECT * FROM pushnotificationpayload WHERE id = ?";
    // Takes a pooled query sized for one argument; the finally block releases it back to the pool,
    // so it must not be used after the method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, payloadId);
    __db.assertNotSuspendingTransaction();
    // The null argument means no cancellation signal, so the query runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read; getColumnIndexOrThrow
      // throws if a column is missing instead of reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "mType");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "mSubType");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "mGroupId");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mGroupTitle");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "mMessage");
      final int _cursorIndexOfMessage2 = CursorUtil.getColumnIndexOrThrow(_cursor, "mMessage2");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "mLink");
      final int _cursorIndexOfLinkText = CursorUtil.getColumnIndexOrThrow(_cursor, "mLinkText");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mTitle");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "mAmount");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "mReceivedTimeStamp");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "mNotificationId");
      final int _cursorIndexOfSilent = CursorUtil.getColumnIndexOrThrow(_cursor, "mIsGrouped");
      final int _cursorIndexOfUserNotified = CursorUtil.getColumnIndexOrThrow(_cursor, "mUserNotified");
      final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "mFeedId");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "mPhoneNum");
      final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "mSound");
      final int _cursorIndexOfCustomTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mCustomTitle");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "mChannel");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "deepLinkParams");
      final PushNotificationPayload _result;
      // moveToFirst is false when nothing matched, which gives null; otherwise only the first row
      // is read.
      if(_cursor.moveToFirst()) {
        _result = new PushNotificationPayload();
        _result.payloadId = _cursor.getLong(_cursorIndexOfId);
        _result.type = _cursor.getString(_cursorIndexOfType);
        _result.subType = _cursor.getString(_cursorIndexOfSubType);
        _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        _result.message = _cursor.getString(_cursorIndexOfMessage);
        _result.message2 = _cursor.getString(_cursorIndexOfMessage2);
        _result.link = _cursor.getString(_cursorIndexOfLink);
        _result.linkText = _cursor.getString(_cursorIndexOfLinkText);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.amount = _cursor.getDouble(_cursorIndexOfAmount);
        _result.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.notificationId = _cursor.getInt(_cursorIndexOfNotificationId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSilent);
        // Any nonzero stored value reads back as true, so 1 or any other nonzero number gives
        // silent = true.
        _result.silent = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUserNotified);
        _result.userNotified = _tmp_1 != 0;
        _result.feedId = _cursor.getString(_cursorIndexOfFeedId);
        _result.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _result.sound = _cursor.getString(_cursorIndexOfSound);
        _result.customTitle = _cursor.getString(_cursorIndexOfCustomTitle);
        _result.channelId = _cursor.getString(_cursorIndexOfChannelId);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCategory);
        // The same converter that wrote deepLinkParams turns the text back into category; what it
        // returns for NULL text is up to the converter.
        _result.category = __typeConverter.stringToDeepLinkParams(_tmp_2);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the query is released, both on success and when a column
      // lookup throws.
      _statement.release();
    }
  }

  // Counts rows whose mType is information or marketing.
  @Override
  public long countNotificationReadyToShow() {
    // The ORDER BY has no effect, because COUNT(*) returns a single row; with no matching rows the
    // count is 0.
    final String _sql = "SELECT COUNT(*) FROM pushnotificationpayload WHERE mType = 'information' OR mType = 'marketing' ORDER BY mReceivedTimeStamp ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // COUNT(*) always yields one row, so this branch is only a fallback.
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a payload by exact mReceivedTimeStamp and returns null when none has that value.
  @Override
  public PushNotificationPayload firstPayloadWaitingForSync(final long receivedTimeStamp) {
    // There is no ORDER BY, so when several rows share the timestamp, which one comes back is
    // SQLite's choice and is not defined.
    final String _sql = "SELECT * FROM pushnotificationpayload WHERE mReceivedTimeStamp = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, receivedTimeStamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "mType");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "mSubType");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "mGroupId");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mGroupTitle");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "mMessage");
      final int _cursorIndexOfMessage2 = CursorUtil.getColumnIndexOrThrow(_cursor, "mMessage2");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "mLink");
      final int _cursorIndexOfLinkText = CursorUtil.getColumnIndexOrThrow(_cursor, "mLinkText");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mTitle");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "mAmount");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "mReceivedTimeStamp");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "mNotificationId");
      final int _cursorIndexOfSilent = CursorUtil.getColumnIndexOrThrow(_cursor, "mIsGrouped");
      final int _cursorIndexOfUserNotified = CursorUtil.getColumnIndexOrThrow(_cursor, "mUserNotified");
      final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "mFeedId");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "mPhoneNum");
      final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "mSound");
      final int _cursorIndexOfCustomTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mCustomTitle");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "mChannel");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "deepLinkParams");
      final PushNotificationPayload _result;
      // Only the first matching row becomes an object; any others are ignored.
      if(_cursor.moveToFirst()) {
        _result = new PushNotificationPayload();
        _result.payloadId = _cursor.getLong(_cursorIndexOfId);
        _result.type = _cursor.getString(_cursorIndexOfType);
        _result.subType = _cursor.getString(_cursorIndexOfSubType);
        _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        _result.message = _cursor.getString(_cursorIndexOfMessage);
        _result.message2 = _cursor.getString(_cursorIndexOfMessage2);
        _result.link = _cursor.getString(_cursorIndexOfLink);
        _result.linkText = _cursor.getString(_cursorIndexOfLinkText);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.amount = _cursor.getDouble(_cursorIndexOfAmount);
        _result.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.notificationId = _cursor.getInt(_cursorIndexOfNotificationId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSilent);
        _result.silent = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUserNotified);
        _result.userNotified = _tmp_1 != 0;
        _result.feedId = _cursor.getString(_cursorIndexOfFeedId);
        _result.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _result.sound = _cursor.getString(_cursorIndexOfSound);
        _result.customTitle = _cursor.getString(_cursorIndexOfCustomTitle);
        _result.channelId = _cursor.getString(_cursorIndexOfChannelId);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCategory);
        _result.category = __typeConverter.stringToDeepLinkParams(_tmp_2);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every payload that is ungrouped or of an always-listed type, oldest first.
  @Override
  public List<PushNotificationPayload> getAllSinglePayloadsSinceLastSync() {
    // A row is kept if its mIsGrouped column (the silent field) is 0, or if its type is
    // information or marketing whatever that flag is. For example, silent true with type marketing
    // is kept, silent true with any other type is dropped, and silent false is kept for any type.
    final String _sql = "SELECT * FROM pushnotificationpayload WHERE mIsGrouped = 0 OR (mType = 'information' OR mType = 'marketing') ORDER BY mReceivedTimeStamp ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "mType");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "mSubType");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "mGroupId");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mGroupTitle");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "mMessage");
      final int _cursorIndexOfMessage2 = CursorUtil.getColumnIndexOrThrow(_cursor, "mMessage2");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "mLink");
      final int _cursorIndexOfLinkText = CursorUtil.getColumnIndexOrThrow(_cursor, "mLinkText");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mTitle");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "mAmount");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "mReceivedTimeStamp");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "mNotificationId");
      final int _cursorIndexOfSilent = CursorUtil.getColumnIndexOrThrow(_cursor, "mIsGrouped");
      final int _cursorIndexOfUserNotified = CursorUtil.getColumnIndexOrThrow(_cursor, "mUserNotified");
      final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "mFeedId");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "mPhoneNum");
      final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "mSound");
      final int _cursorIndexOfCustomTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mCustomTitle");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "mChannel");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "deepLinkParams");
      // Capacity is preset from the row count; when nothing matches, the result is an empty list,
      // never null.
      final List<PushNotificationPayload> _result = new ArrayList<PushNotificationPayload>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once in ascending
      // timestamp order.
      while(_cursor.moveToNext()) {
        final PushNotificationPayload _item;
        _item = new PushNotificationPayload();
        _item.payloadId = _cursor.getLong(_cursorIndexOfId);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.subType = _cursor.getString(_cursorIndexOfSubType);
        _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        _item.message = _cursor.getString(_cursorIndexOfMessage);
        _item.message2 = _cursor.getString(_cursorIndexOfMessage2);
        _item.link = _cursor.getString(_cursorIndexOfLink);
        _item.linkText = _cursor.getString(_cursorIndexOfLinkText);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.amount = _cursor.getDouble(_cursorIndexOfAmount);
        _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.notificationId = _cursor.getInt(_cursorIndexOfNotificationId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSilent);
        _item.silent = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUserNotified);
        _item.userNotified = _tmp_1 != 0;
        _item.feedId = _cursor.getString(_cursorIndexOfFeedId);
        _item.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _item.sound = _cursor.getString(_cursorIndexOfSound);
        _item.customTitle = _cursor.getString(_cursorIndexOfCustomTitle);
        _item.channelId = _cursor.getString(_cursorIndexOfChannelId);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCategory);
        _item.category = __typeConverter.stringToDeepLinkParams(_tmp_2);
        _result.add(_item);
      }
      // The list is newly built on each call and belongs to the caller.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Selects with the same filter deletePayload deletes with, so callers can see the affected rows
  // before removing them.
  @Override
  public List<PushNotificationPayload> getPayloadsListForDismiss(final long notificationId,
      final boolean userNotified) {
    final String _sql = "SELECT * FROM pushnotificationpayload WHERE mNotificationId = ? AND (mUserNotified = 1 OR ? = 0)";
    // Two arguments in order: the notification id, then the userNotified flag.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notificationId);
    _argIndex = 2;
    final int _tmp;
    _tmp = userNotified ? 1 : 0;
    // Flag 1 returns only rows already marked as notified; flag 0 returns every row for the
    // notification id.
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "mType");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "mSubType");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "mGroupId");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mGroupTitle");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "mMessage");
      final int _cursorIndexOfMessage2 = CursorUtil.getColumnIndexOrThrow(_cursor, "mMessage2");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "mLink");
      final int _cursorIndexOfLinkText = CursorUtil.getColumnIndexOrThrow(_cursor, "mLinkText");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mTitle");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "mAmount");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "mReceivedTimeStamp");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "mNotificationId");
      final int _cursorIndexOfSilent = CursorUtil.getColumnIndexOrThrow(_cursor, "mIsGrouped");
      final int _cursorIndexOfUserNotified = CursorUtil.getColumnIndexOrThrow(_cursor, "mUserNotified");
      final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "mFeedId");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "mPhoneNum");
      final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "mSound");
      final int _cursorIndexOfCustomTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mCustomTitle");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "mChannel");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "deepLinkParams");
      // Column lookup and row mapping match the other reads, so one changed column must be changed
      // in every read method.
      final List<PushNotificationPayload> _result = new ArrayList<PushNotificationPayload>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PushNotificationPayload _item;
        _item = new PushNotificationPayload();
        _item.payloadId = _cursor.getLong(_cursorIndexOfId);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.subType = _cursor.getString(_cursorIndexOfSubType);
        _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        _item.message = _cursor.getString(_cursorIndexOfMessage);
        _item.message2 = _cursor.getString(_cursorIndexOfMessage2);
        _item.link = _cursor.getString(_cursorIndexOfLink);
        _item.linkText = _cursor.getString(_cursorIndexOfLinkText);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.amount = _cursor.getDouble(_cursorIndexOfAmount);
        _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.notificationId = _cursor.getInt(_cursorIndexOfNotificationId);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSilent);
        _item.silent = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfUserNotified);
        _item.userNotified = _tmp_2 != 0;
        _item.feedId = _cursor.getString(_cursorIndexOfFeedId);
        _item.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _item.sound = _cursor.getString(_cursorIndexOfSound);
        _item.customTitle = _cursor.getString(_cursorIndexOfCustomTitle);
        _item.channelId = _cursor.getString(_cursorIndexOfChannelId);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfCategory);
        _item.category = __typeConverter.stringToDeepLinkParams(_tmp_3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returned to the pool after the cursor closes, whether or not mapping threw.
      _statement.release();
    }
  }
}
