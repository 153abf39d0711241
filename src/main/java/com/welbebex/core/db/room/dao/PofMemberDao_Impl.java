/*
 * Stores, updates, deletes and reads PofMember rows in one SQLite table through Room. Each write
 * method opens its own transaction, runs a statement built in the constructor, marks success and
 * ends the transaction in a finally block, so a thrown exception rolls the write back. Reads bind
 * their arguments into a pooled query, map every cursor row field by field back into a PofMember,
 * and always close the cursor and release the query. One TypeConverter instance turns joinDate
 * into a nullable long on the way in and back into a date on the way out.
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
import com.welbebex.core.types.paygroup.PofMember;

import java.util.ArrayList;
import java.util.List;

public final class PofMemberDao_Impl implements PofMemberDao {
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR IGNORE, so a row whose key conflicts with an existing one is skipped
   * rather than overwritten; only insert uses it.
   */
  private final EntityInsertionAdapter<PofMember> __insertionAdapterOfPofMember;

  /**
   * Shared by all three adapters and both row-reading methods, so joinDate is encoded and decoded
   * the same way everywhere.
   */
  private final TypeConverter __typeConverter = new TypeConverter();

  /**
   * Writes with INSERT OR REPLACE, so a conflicting existing row is replaced by the new one; only
   * insertAll uses it.
   */
  private final EntityInsertionAdapter<PofMember> __insertionAdapterOfPofMember_1;

  /**
   * Updates by id with UPDATE OR IGNORE; an update that would violate a constraint leaves the row
   * as it was instead of failing the call.
   */
  private final EntityDeletionOrUpdateAdapter<PofMember> __updateAdapterOfPofMember;

  /**
   * Reused across calls through acquire and release, with the group id rebound each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemovePofMembers;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds every adapter and shared statement once; each holds the database and takes its SQL from
   * createQuery.
   */
  public PofMemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPofMember = new EntityInsertionAdapter<PofMember>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `PofMember` (`id`,`uId`,`uNum`,`un`,`uBal`,`noRegFlag`,`groupId`,`partiStatus`,`payStatus`,`paidAmount`,`joinDate`,`approved`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PofMember value) {
        // Positions 1 to 12 follow the column list in the query above; reordering the columns
        // there without changing these indexes would store fields in the wrong columns. Null
        // strings are bound as SQL NULL.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.uId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uId);
        }
        if (value.uNum == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uNum);
        }
        if (value.un == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.un);
        }
        // uBal is a primitive double, so it has no null branch; the same holds for paidAmount.
        stmt.bindDouble(5, value.uBal);
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false.
        _tmp = value.noRegFlag ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.groupId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.groupId);
        }
        if (value.partiStatus == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.partiStatus);
        }
        if (value.payStatus == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.payStatus);
        }
        stmt.bindDouble(10, value.paidAmount);
        // A null joinDate comes back from the converter as null and is stored as NULL, keeping an
        // unknown date apart from any real one.
        final Long _tmp_1 = __typeConverter.dateTimeToLong(value.joinDate);
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.approved ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
      }
    };
    this.__insertionAdapterOfPofMember_1 = new EntityInsertionAdapter<PofMember>(__db) {
      @Override
      public String createQuery() {
        // Binds exactly as the IGNORE adapter does; only the conflict action differs.
        return "INSERT OR REPLACE INTO `PofMember` (`id`,`uId`,`uNum`,`un`,`uBal`,`noRegFlag`,`groupId`,`partiStatus`,`payStatus`,`paidAmount`,`joinDate`,`approved`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PofMember value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.uId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uId);
        }
        if (value.uNum == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uNum);
        }
        if (value.un == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.un);
        }
        stmt.bindDouble(5, value.uBal);
        final int _tmp;
        _tmp = value.noRegFlag ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.groupId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.groupId);
        }
        if (value.partiStatus == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.partiStatus);
        }
        if (value.payStatus == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.payStatus);
        }
        stmt.bindDouble(10, value.paidAmount);
        final Long _tmp_1 = __typeConverter.dateTimeToLong(value.joinDate);
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.approved ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
      }
    };
    this.__updateAdapterOfPofMember = new EntityDeletionOrUpdateAdapter<PofMember>(__db) {
      @Override
      public String createQuery() {
        // The 13th placeholder is the WHERE id, while the SET list writes id back to the same
        // value, so the key does not move. An object whose id matches no row changes nothing and
        // raises no error.
        return "UPDATE OR IGNORE `PofMember` SET `id` = ?,`uId` = ?,`uNum` = ?,`un` = ?,`uBal` = ?,`noRegFlag` = ?,`groupId` = ?,`partiStatus` = ?,`payStatus` = ?,`paidAmount` = ?,`joinDate` = ?,`approved` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PofMember value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.uId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uId);
        }
        if (value.uNum == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uNum);
        }
        if (value.un == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.un);
        }
        stmt.bindDouble(5, value.uBal);
        final int _tmp;
        _tmp = value.noRegFlag ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.groupId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.groupId);
        }
        if (value.partiStatus == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.partiStatus);
        }
        if (value.payStatus == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.payStatus);
        }
        stmt.bindDouble(10, value.paidAmount);
        final Long _tmp_1 = __typeConverter.dateTimeToLong(value.joinDate);
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.approved ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        // Binding id again at position 13 picks the row to update; a null id gives WHERE id =
        // NULL, which matches no row.
        if (value.id == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.id);
        }
      }
    };
    this.__preparedStmtOfRemovePofMembers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite compares table and column names without regard to case, so pofMember and groupid
        // here name the PofMember table and its groupId column.
        final String _query = "DELETE FROM pofMember WHERE groupid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pofMember";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PofMember pofMember) {
    // Checks, before any work, that this blocking call is not made from inside a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the new row id, or -1 when INSERT OR IGNORE skipped the row
      // because of a conflict, so a caller can tell an ignored insert from a stored one.
      long _result = __insertionAdapterOfPofMember.insertAndReturnId(pofMember);
      // Reached only when nothing threw; without it endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends PofMember> pofMembers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are written in one transaction, so a failure on any row rolls back the whole
      // list; an empty list writes nothing and still commits.
      __insertionAdapterOfPofMember_1.insert(pofMembers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final PofMember pofMember) {
    // Hands the work to the interface's static helper, passing this DAO as the object it works on.
    PofMemberDao.DefaultImpls.insertOrUpdate(this, pofMember);
  }

  @Override
  public void update(final PofMember pofMember) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object and runs the UPDATE; the count of changed rows it reports is not
      // returned to the caller.
      __updateAdapterOfPofMember.handle(pofMember);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removePofMembers(final String groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemovePofMembers.acquire();
    // A null groupId binds NULL, and groupid = NULL is never true in SQL, so the call then deletes
    // nothing.
    if (groupId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, groupId);
    }
    __db.beginTransaction();
    try {
      // Deletes every member whose groupid matches; zero matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even when the delete threw, so the next call can
      // reuse the compiled statement.
      __preparedStmtOfRemovePofMembers.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Removes every row in the table regardless of group.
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
  public PofMember getMemberByUid(final String groupId, final String uId) {
    final String _sql = "SELECT * FROM pofMember WHERE groupid = ? AND uid = ?";
    // Taken from a pool and sized for two arguments; the finally block releases it once the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // If either argument is null it binds NULL, which matches no row, so the method then returns
    // null.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (uId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uId);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor not to be copied and null means no cancellation signal; the query
    // runs on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once; a missing column throws instead of reading
      // the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
      final int _cursorIndexOfUNum = CursorUtil.getColumnIndexOrThrow(_cursor, "uNum");
      final int _cursorIndexOfUn = CursorUtil.getColumnIndexOrThrow(_cursor, "un");
      final int _cursorIndexOfUBal = CursorUtil.getColumnIndexOrThrow(_cursor, "uBal");
      final int _cursorIndexOfNoRegFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "noRegFlag");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfPartiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "partiStatus");
      final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "payStatus");
      final int _cursorIndexOfPaidAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paidAmount");
      final int _cursorIndexOfJoinDate = CursorUtil.getColumnIndexOrThrow(_cursor, "joinDate");
      final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "approved");
      final PofMember _result;
      // Only the first row is read; the query has no ORDER BY, so if several rows share the same
      // groupid and uid, which one is returned is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new PofMember();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.uId = _cursor.getString(_cursorIndexOfUId);
        _result.uNum = _cursor.getString(_cursorIndexOfUNum);
        _result.un = _cursor.getString(_cursorIndexOfUn);
        _result.uBal = _cursor.getDouble(_cursorIndexOfUBal);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNoRegFlag);
        // Any nonzero stored value reads back as true, not only 1.
        _result.noRegFlag = _tmp != 0;
        _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.partiStatus = _cursor.getString(_cursorIndexOfPartiStatus);
        _result.payStatus = _cursor.getString(_cursorIndexOfPayStatus);
        _result.paidAmount = _cursor.getDouble(_cursorIndexOfPaidAmount);
        final Long _tmp_1;
        // Checked before getLong so a NULL date reaches the converter as null rather than as a
        // number.
        if (_cursor.isNull(_cursorIndexOfJoinDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfJoinDate);
        }
        _result.joinDate = __typeConverter.longToDateTime(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfApproved);
        _result.approved = _tmp_2 != 0;
      } else {
        // No matching row gives null, not an empty object.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getMemberCount(final String groupId) {
    // COUNT(*) always yields exactly one row, holding 0 when nothing matches, so the moveToFirst
    // fallback of 0 is only a guard.
    final String _sql = "SELECT COUNT(*) FROM pofMember WHERE groupid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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
  public List<PofMember> getPofMembers(final String paygroupId) {
    // Uses the same groupid filter as removePofMembers and getMemberCount; a null paygroupId
    // matches nothing and yields an empty list.
    final String _sql = "SELECT * FROM pofMember WHERE groupid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (paygroupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, paygroupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
      final int _cursorIndexOfUNum = CursorUtil.getColumnIndexOrThrow(_cursor, "uNum");
      final int _cursorIndexOfUn = CursorUtil.getColumnIndexOrThrow(_cursor, "un");
      final int _cursorIndexOfUBal = CursorUtil.getColumnIndexOrThrow(_cursor, "uBal");
      final int _cursorIndexOfNoRegFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "noRegFlag");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfPartiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "partiStatus");
      final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "payStatus");
      final int _cursorIndexOfPaidAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paidAmount");
      final int _cursorIndexOfJoinDate = CursorUtil.getColumnIndexOrThrow(_cursor, "joinDate");
      final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "approved");
      // Sized from the row count up front; no rows gives an empty list, never null.
      final List<PofMember> _result = new ArrayList<PofMember>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once, in the order
      // SQLite returns them.
      while(_cursor.moveToNext()) {
        final PofMember _item;
        _item = new PofMember();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.uId = _cursor.getString(_cursorIndexOfUId);
        _item.uNum = _cursor.getString(_cursorIndexOfUNum);
        _item.un = _cursor.getString(_cursorIndexOfUn);
        _item.uBal = _cursor.getDouble(_cursorIndexOfUBal);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNoRegFlag);
        _item.noRegFlag = _tmp != 0;
        _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.partiStatus = _cursor.getString(_cursorIndexOfPartiStatus);
        _item.payStatus = _cursor.getString(_cursorIndexOfPayStatus);
        _item.paidAmount = _cursor.getDouble(_cursorIndexOfPaidAmount);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfJoinDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfJoinDate);
        }
        // Same null-preserving date decoding as in getMemberByUid.
        _item.joinDate = __typeConverter.longToDateTime(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfApproved);
        _item.approved = _tmp_2 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
