/*
 * Stores, reads and deletes notification groups in the pushNotificationGroup table through Room,
 * each row holding an aggregation key, payload ids as JSON text and a notification id. Both insert
 * methods share one INSERT OR REPLACE adapter, and both delete methods reuse shared statements;
 * every write runs in its own transaction that is ended in a finally block. Reads map each cursor
 * row back into a NotificationGroup and always close the cursor and release the pooled query.
 */
package com.welbebex.core.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welbebex.core.ui.notifications.model.NotificationGroup;

import java.util.ArrayList;
import java.util.List;

public final class PushNotificationGroupDao_Impl implements PushNotificationGroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationGroup> __insertionAdapterOfPushNotificationGroup;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByNotificationIdAndPayload;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PushNotificationGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPushNotificationGroup = new EntityInsertionAdapter<NotificationGroup>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends a rowId of 0 as NULL instead of 0, while a nonzero rowId that matches
        // an existing key makes REPLACE overwrite that row rather than fail. For example, rowId 0
        // is written with a NULL id, and rowId 7 replaces the row whose id is 7.
        return "INSERT OR REPLACE INTO `pushNotificationGroup` (`id`,`aggregationKey`,`payloadIds`,`notificationId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationGroup value) {
        // rowId and notificationId are primitives bound without null checks; the two strings bind
        // NULL when they are null.
        stmt.bindLong(1, value.rowId);
        if (value.aggregationKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.aggregationKey);
        }
        if (value.payloadIdsJson == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.payloadIdsJson);
        }
        stmt.bindLong(4, value.notificationId);
      }
    };
    this.__preparedStmtOfDeleteByNotificationIdAndPayload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // payloadIds is compared as plain text, so only a stored value exactly equal to '[]' is
        // deleted; '[ ]' with a space or a NULL value does not match, and groups of that
        // notification that still list payloads stay.
        final String _query = "DELETE FROM pushNotificationGroup WHERE notificationId = ? AND payloadIds = '[]'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pushNotificationGroup";
        return _query;
      }
    };
  }

  @Override
  public void insert(final NotificationGroup notificationGroup) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the same REPLACE adapter as insertAll, so inserting a group whose id already exists
      // overwrites it.
      __insertionAdapterOfPushNotificationGroup.insert(notificationGroup);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends NotificationGroup> groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so one failure rolls back every group in it.
      __insertionAdapterOfPushNotificationGroup.insert(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByNotificationIdAndPayload(final int notificationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNotificationIdAndPayload.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, notificationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Handed back for reuse only after the transaction ends, even when the delete throws.
      __preparedStmtOfDeleteByNotificationIdAndPayload.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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

  @Override
  public List<NotificationGroup> getAll() {
    final String _sql = "SELECT * FROM pushNotificationGroup";
    // The query takes no arguments, so it is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAggregationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregationKey");
      final int _cursorIndexOfPayloadIdsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadIds");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
      final List<NotificationGroup> _result = new ArrayList<NotificationGroup>(_cursor.getCount());
      // Each row becomes a fresh NotificationGroup; an empty table gives an empty list, never
      // null.
      while(_cursor.moveToNext()) {
        final NotificationGroup _item;
        _item = new NotificationGroup();
        _item.rowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.aggregationKey = _cursor.getString(_cursorIndexOfAggregationKey);
        _item.payloadIdsJson = _cursor.getString(_cursorIndexOfPayloadIdsJson);
        _item.notificationId = _cursor.getInt(_cursorIndexOfNotificationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NotificationGroup getAggregationGroup(final String aggregationKey) {
    // LIMIT 1 returns at most one row even if several groups share the key, and with no ORDER BY
    // which one is not fixed. A null key binds NULL and matches nothing.
    final String _sql = "SELECT * FROM pushNotificationGroup WHERE aggregationKey = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (aggregationKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, aggregationKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAggregationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregationKey");
      final int _cursorIndexOfPayloadIdsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadIds");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
      final NotificationGroup _result;
      if(_cursor.moveToFirst()) {
        _result = new NotificationGroup();
        _result.rowId = _cursor.getInt(_cursorIndexOfRowId);
        _result.aggregationKey = _cursor.getString(_cursorIndexOfAggregationKey);
        _result.payloadIdsJson = _cursor.getString(_cursorIndexOfPayloadIdsJson);
        _result.notificationId = _cursor.getInt(_cursorIndexOfNotificationId);
      } else {
        // No group with that key gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
