/*
 * Reads and writes DbPref rows in the prefs table of a RoomDatabase, implementing DbPrefDao.
 * Writes go through an insertion adapter or one of two reusable delete statements. Each write is
 * wrapped in a database transaction that commits only when the statement completes without
 * throwing. Reads run SELECT queries, map each cursor row to a new DbPref column by column, and
 * convert mSet through the shared TypeConverter in both directions. getUserSysMsgListLiveData
 * defers its query to a LiveData that re-runs it whenever the prefs table is invalidated, while
 * getAll and getByKey query at once on the calling thread.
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
import com.welbebex.core.types.DbPref;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DbPrefDao_Impl implements DbPrefDao {
  /**
   * Database whose transactions, query execution and invalidation tracker every method uses; it is
   * also handed to each statement helper so they compile against it.
   */
  private final RoomDatabase __db;

  /**
   * Writes one or many DbPref rows with the INSERT OR REPLACE statement below, binding each
   * entity's fields through bind.
   */
  private final EntityInsertionAdapter<DbPref> __insertionAdapterOfDbPref;

  /**
   * Reusable compiled statement for deleteByKey; it is taken with acquire and must be handed back
   * with release after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  /**
   * Same reuse rule for deleteAll, whose statement has no parameters.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * One converter instance for this DAO turns mSet into the text stored in the mSet column on
   * write, and back into a set on read.
   */
  private final TypeConverter __typeConverter = new TypeConverter();

  /**
   * Builds the insertion adapter and both delete statements once, so every later call reuses them
   * instead of rebuilding them.
   */
  public DbPrefDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbPref = new EntityInsertionAdapter<DbPref>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing row on a primary key or unique
        // constraint replaces it instead of failing. The eight placeholders follow the column
        // list, so bind must use indexes 1 to 8 in this same order.
        return "INSERT OR REPLACE INTO `prefs` (`key`,`aString`,`aLong`,`aInt`,`aFloat`,`aDouble`,`aBoolean`,`mSet`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbPref value) {
        // Each nullable field binds SQL NULL when null and otherwise binds its value at the
        // placeholder index matching its column; key is index 1.
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.aString == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.aString);
        }
        if (value.aLong == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.aLong);
        }
        if (value.aInt == null) {
          stmt.bindNull(4);
        } else {
          // aInt is widened to long for binding, since SQLite binds integers as 64-bit values.
          stmt.bindLong(4, value.aInt);
        }
        if (value.aFloat == null) {
          stmt.bindNull(5);
        } else {
          // aFloat is widened to double for binding; the readers use getFloat, so the value comes
          // back at float precision.
          stmt.bindDouble(5, value.aFloat);
        }
        if (value.aDouble == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.aDouble);
        }
        // Booleans are stored as integers: true as 1, false as 0, null as NULL. The readers map
        // any non-zero value back to true.
        final Integer _tmp;
        if (value.aBoolean == null) {
          _tmp = null;
        } else {
          _tmp = value.aBoolean ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        // The converter's result is bound as text, or as NULL when the converter returns null.
        final String _tmp_1 = __typeConverter.stringSetToString(value.mSet);
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM prefs WHERE `key` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM prefs";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DbPref pref) {
    // Checks first that the call is not inside a suspending transaction. The write is then wrapped
    // so an exception skips setTransactionSuccessful and endTransaction rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbPref.insert(pref);
      // Must come after the insert and before endTransaction; without it endTransaction discards
      // the insert.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends DbPref> prefs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every row of the list is written inside one transaction, so if any row throws, none of the
      // list is committed; an empty list commits nothing new.
      __insertionAdapterOfDbPref.insert(prefs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByKey(final String key) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from its shared holder before binding. release in the finally block
    // returns it even if the delete throws, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKey.acquire();
    // A null key binds NULL, and since `key` = NULL is never true in SQL, a null key deletes no
    // rows.
    if (key == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, key);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByKey.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in prefs in one statement; on an empty table it simply affects zero
      // rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DbPref> getAll() {
    // The query text has no parameters, hence acquire with an argument count of 0.
    final String _sql = "SELECT * FROM prefs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs at once on the calling thread. The cursor and the pooled query are released in finally
    // whether or not mapping throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query rather than per row; a missing column
      // throws here before any row is read.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfAString = CursorUtil.getColumnIndexOrThrow(_cursor, "aString");
      final int _cursorIndexOfALong = CursorUtil.getColumnIndexOrThrow(_cursor, "aLong");
      final int _cursorIndexOfAInt = CursorUtil.getColumnIndexOrThrow(_cursor, "aInt");
      final int _cursorIndexOfAFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "aFloat");
      final int _cursorIndexOfADouble = CursorUtil.getColumnIndexOrThrow(_cursor, "aDouble");
      final int _cursorIndexOfABoolean = CursorUtil.getColumnIndexOrThrow(_cursor, "aBoolean");
      final int _cursorIndexOfMSet = CursorUtil.getColumnIndexOrThrow(_cursor, "mSet");
      // Capacity comes from the row count, and an empty table returns an empty list rather than
      // null.
      final List<DbPref> _result = new ArrayList<DbPref>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbPref _item;
        _item = new DbPref();
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.aString = _cursor.getString(_cursorIndexOfAString);
        // Numeric columns are checked with isNull first, so a NULL column becomes a null field
        // instead of a primitive value.
        if (_cursor.isNull(_cursorIndexOfALong)) {
          _item.aLong = null;
        } else {
          _item.aLong = _cursor.getLong(_cursorIndexOfALong);
        }
        if (_cursor.isNull(_cursorIndexOfAInt)) {
          _item.aInt = null;
        } else {
          _item.aInt = _cursor.getInt(_cursorIndexOfAInt);
        }
        if (_cursor.isNull(_cursorIndexOfAFloat)) {
          _item.aFloat = null;
        } else {
          _item.aFloat = _cursor.getFloat(_cursorIndexOfAFloat);
        }
        if (_cursor.isNull(_cursorIndexOfADouble)) {
          _item.aDouble = null;
        } else {
          _item.aDouble = _cursor.getDouble(_cursorIndexOfADouble);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfABoolean)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfABoolean);
        }
        // Example: a stored 1 gives true, 0 gives false, NULL gives null, and any other non-zero
        // value such as 2 also gives true.
        _item.aBoolean = _tmp == null ? null : _tmp != 0;
        final String _tmp_1 = _cursor.getString(_cursorIndexOfMSet);
        // The raw text, possibly null, is passed to the converter, which decides what a null
        // column becomes.
        _item.mSet = __typeConverter.stringToStringSet(_tmp_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbPref getByKey(final String key) {
    // LIMIT 1 stops after the first matching row, so at most one DbPref is built.
    final String _sql = "SELECT * FROM prefs WHERE `key` = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null key binds NULL, which matches no row, so the method then returns null.
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfAString = CursorUtil.getColumnIndexOrThrow(_cursor, "aString");
      final int _cursorIndexOfALong = CursorUtil.getColumnIndexOrThrow(_cursor, "aLong");
      final int _cursorIndexOfAInt = CursorUtil.getColumnIndexOrThrow(_cursor, "aInt");
      final int _cursorIndexOfAFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "aFloat");
      final int _cursorIndexOfADouble = CursorUtil.getColumnIndexOrThrow(_cursor, "aDouble");
      final int _cursorIndexOfABoolean = CursorUtil.getColumnIndexOrThrow(_cursor, "aBoolean");
      final int _cursorIndexOfMSet = CursorUtil.getColumnIndexOrThrow(_cursor, "mSet");
      final DbPref _result;
      // moveToFirst is false when no row matched, which leads to the null result below.
      if(_cursor.moveToFirst()) {
        _result = new DbPref();
        _result.key = _cursor.getString(_cursorIndexOfKey);
        _result.aString = _cursor.getString(_cursorIndexOfAString);
        if (_cursor.isNull(_cursorIndexOfALong)) {
          _result.aLong = null;
        } else {
          _result.aLong = _cursor.getLong(_cursorIndexOfALong);
        }
        if (_cursor.isNull(_cursorIndexOfAInt)) {
          _result.aInt = null;
        } else {
          _result.aInt = _cursor.getInt(_cursorIndexOfAInt);
        }
        if (_cursor.isNull(_cursorIndexOfAFloat)) {
          _result.aFloat = null;
        } else {
          _result.aFloat = _cursor.getFloat(_cursorIndexOfAFloat);
        }
        if (_cursor.isNull(_cursorIndexOfADouble)) {
          _result.aDouble = null;
        } else {
          _result.aDouble = _cursor.getDouble(_cursorIndexOfADouble);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfABoolean)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfABoolean);
        }
        _result.aBoolean = _tmp == null ? null : _tmp != 0;
        final String _tmp_1 = _cursor.getString(_cursorIndexOfMSet);
        _result.mSet = __typeConverter.stringToStringSet(_tmp_1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<DbPref>> getUserSysMsgListLiveData(final String key) {
    // Same single-row query as getByKey, but the result is wrapped in a list of zero or one item
    // and delivered through LiveData.
    final String _sql = "SELECT * FROM prefs WHERE `key` = ? LIMIT 1";
    // The statement is bound once here and reused by every re-run of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    // The callable runs when the LiveData becomes active and again after the prefs table is
    // invalidated while it is observed. The false argument means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"prefs"}, false, new Callable<List<DbPref>>() {
      @Override
      public List<DbPref> call() throws Exception {
        // Unlike getAll, only the cursor is closed here. The statement must stay acquired because
        // later re-runs reuse it with the same binding.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfAString = CursorUtil.getColumnIndexOrThrow(_cursor, "aString");
          final int _cursorIndexOfALong = CursorUtil.getColumnIndexOrThrow(_cursor, "aLong");
          final int _cursorIndexOfAInt = CursorUtil.getColumnIndexOrThrow(_cursor, "aInt");
          final int _cursorIndexOfAFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "aFloat");
          final int _cursorIndexOfADouble = CursorUtil.getColumnIndexOrThrow(_cursor, "aDouble");
          final int _cursorIndexOfABoolean = CursorUtil.getColumnIndexOrThrow(_cursor, "aBoolean");
          final int _cursorIndexOfMSet = CursorUtil.getColumnIndexOrThrow(_cursor, "mSet");
          final List<DbPref> _result = new ArrayList<DbPref>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbPref _item;
            _item = new DbPref();
            _item.key = _cursor.getString(_cursorIndexOfKey);
            _item.aString = _cursor.getString(_cursorIndexOfAString);
            if (_cursor.isNull(_cursorIndexOfALong)) {
              _item.aLong = null;
            } else {
              _item.aLong = _cursor.getLong(_cursorIndexOfALong);
            }
            if (_cursor.isNull(_cursorIndexOfAInt)) {
              _item.aInt = null;
            } else {
              _item.aInt = _cursor.getInt(_cursorIndexOfAInt);
            }
            if (_cursor.isNull(_cursorIndexOfAFloat)) {
              _item.aFloat = null;
            } else {
              _item.aFloat = _cursor.getFloat(_cursorIndexOfAFloat);
            }
            if (_cursor.isNull(_cursorIndexOfADouble)) {
              _item.aDouble = null;
            } else {
              _item.aDouble = _cursor.getDouble(_cursorIndexOfADouble);
            }
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfABoolean)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfABoolean);
            }
            _item.aBoolean = _tmp == null ? null : _tmp != 0;
            final String _tmp_1 = _cursor.getString(_cursorIndexOfMSet);
            _item.mSet = __typeConverter.stringToStringSet(_tmp_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when the callable is finalized, because every
        // re-run needs it until then.
        _statement.release();
      }
    });
  }
}
