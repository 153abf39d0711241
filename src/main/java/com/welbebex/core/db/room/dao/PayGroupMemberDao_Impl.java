/*
 * Stores PayGroupMember records in a SQLite table through Room and reads them back as fully
 * populated objects. Writes go through adapters and shared statements built once in the
 * constructor. Each write runs in a transaction that commits only if the write returns without
 * throwing. Reads bind their arguments into a pooled query, look up all twenty column indexes by
 * name, then copy each row field by field into a new PayGroupMember. Booleans are stored as 0/1,
 * and birthday, muteOptions and pendingStatus pass through the one shared TypeConverter in both
 * directions. Every DAO method blocks and refuses to run inside a suspending transaction on the
 * same database.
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

import com.welbebex.core.db.room.TypeConverter;
import com.welbebex.core.types.paygroup.PayGroupMember;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Each query method repeats the same column-to-field mapping, so adding or renaming a column means
 * editing the insert column list, the bind positions and every read loop together.
 */
public final class PayGroupMemberDao_Impl implements PayGroupMemberDao {
  /**
   * Database shared by all adapters, statements and queries here; it supplies the transaction
   * calls that wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the twenty-column INSERT OR REPLACE used by insert and insertAll; it is
   * created once and reused for every call.
   */
  private final EntityInsertionAdapter<PayGroupMember> __insertionAdapterOfPayGroupMember;

  /**
   * A single converter instance serves both directions, so what muteOptionsToString or
   * stringListToString writes must be readable by stringToMuteOptions and stringToStringList when
   * the row is read back.
   */
  private final TypeConverter __typeConverter = new TypeConverter();

  /**
   * Deletes one entity per call, matching the row by its id column only; the other fields of the
   * passed object are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<PayGroupMember> __deletionAdapterOfPayGroupMember;

  /**
   * Reusable compiled statement for removing every member of one group; callers must acquire it,
   * bind it and release it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByGroupId;

  /**
   * Reusable compiled statement that empties the whole table, with no arguments to bind.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only wires the adapters and statements to the database. No SQL runs here, because createQuery
   * is only called when a statement is first needed.
   */
  public PayGroupMemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies the SQL text and the per-entity binding. The base adapter
    // prepares the statement and calls bind once for each object.
    this.__insertionAdapterOfPayGroupMember = new EntityInsertionAdapter<PayGroupMember>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that collides with an existing key replace that row
        // instead of failing. The order of the column names fixes the placeholder positions that
        // bind must follow, 1 through 20.
        return "INSERT OR REPLACE INTO `PayGroupMember` (`id`,`groupId`,`phoneNum`,`uId`,`paidAmount`,`redeemedAmount`,`balance`,`name`,`pictureUrl`,`partiStatus`,`payStatus`,`leaveFlag`,`approved`,`approvedSum`,`feedReadNum`,`birthday`,`isPof`,`noRegFlag`,`muteOptions`,`pendingStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder positions are 1-based and must match the column list above. For example,
      // approved is the thirteenth column, so it goes to position 13.
      @Override
      public void bind(SupportSQLiteStatement stmt, PayGroupMember value) {
        // String fields can be null, and SQLite needs an explicit bindNull for them rather than a
        // bound string.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.groupId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.groupId);
        }
        if (value.phoneNum == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.phoneNum);
        }
        if (value.uId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uId);
        }
        // The three amounts are primitive doubles, so they are bound directly with no null check;
        // they can never be NULL in the stored row.
        stmt.bindDouble(5, value.paidAmount);
        stmt.bindDouble(6, value.redeemedAmount);
        stmt.bindDouble(7, value.balance);
        if (value.name == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.name);
        }
        if (value.pictureUrl == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.pictureUrl);
        }
        if (value.partiStatus == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.partiStatus);
        }
        if (value.payStatus == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.payStatus);
        }
        if (value.leaveFlag == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.leaveFlag);
        }
        // SQLite has no boolean type, so the flag is stored as an integer. True becomes 1 and
        // false becomes 0, and the reads below turn any non-zero value back into true.
        final int _tmp;
        _tmp = value.approved ? 1 : 0;
        stmt.bindLong(13, _tmp);
        stmt.bindDouble(14, value.approvedSum);
        stmt.bindLong(15, value.feedReadNum);
        // The converter turns the birthday into a nullable Long. A null result is stored as SQL
        // NULL, and the read side keeps that NULL as null before converting back.
        final Long _tmp_1 = __typeConverter.dateTimeToLong(value.birthday);
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_1);
        }
        // isPof and noRegFlag use the same 1/0 encoding as approved, at positions 17 and 18.
        final int _tmp_2;
        _tmp_2 = value.isPof ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.noRegFlag ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
        // muteOptions is stored as the converter's text form. Whatever format it produces is what
        // stringToMuteOptions must parse on read.
        final String _tmp_4 = __typeConverter.muteOptionsToString(value.muteOptions);
        if (_tmp_4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_4);
        }
        // The pendingStatus list is flattened to a single text column by the converter. A null
        // result is bound as NULL at position 20.
        final String _tmp_5 = __typeConverter.stringListToString(value.pendingStatus);
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_5);
        }
      }
    };
    // Its bind sets only position 1, because the delete statement has a single placeholder for the
    // id.
    this.__deletionAdapterOfPayGroupMember = new EntityDeletionOrUpdateAdapter<PayGroupMember>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone. If the passed id is null, the comparison `id = NULL` is
        // never true in SQL, so nothing is deleted.
        return "DELETE FROM `PayGroupMember` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PayGroupMember value) {
        // Only the id is read from the entity; the rest of the object has no effect on which row
        // is removed.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    // The SQL text is produced lazily and compiled once. Later acquire calls hand back the same
    // prepared statement while it is free.
    this.__preparedStmtOfDeleteAllByGroupId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PayGroupMember WHERE groupId = ?";
        return _query;
      }
    };
    // Has no placeholders, so callers acquire and execute it without binding anything.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PayGroupMember";
        return _query;
      }
    };
  }

  /**
   * Writes one member inside its own transaction. If the insert throws, setTransactionSuccessful
   * is skipped and endTransaction rolls the write back.
   */
  @Override
  public void insert(final PayGroupMember member) {
    // Blocking calls must not run while a coroutine-based transaction holds this database; this
    // check throws in that case instead of risking a deadlock.
    __db.assertNotSuspendingTransaction();
    // The transaction is opened before the write so that a failure anywhere in the insert leaves
    // the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPayGroupMember.insert(member);
      // Marks the work as committed. Without this line, endTransaction would roll back even a
      // write that succeeded.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, so a transaction is never left open after this method
      // returns or throws.
      __db.endTransaction();
    }
  }

  /**
   * The whole list goes in one transaction, so it is all-or-nothing. If the third of five members
   * fails to bind or insert, none of the five is kept.
   */
  @Override
  public void insertAll(final List<? extends PayGroupMember> members) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter loops over the list and reuses one prepared statement for every element. An
      // empty list commits an empty transaction.
      __insertionAdapterOfPayGroupMember.insert(members);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose id matches the given member, inside a transaction that rolls back if the
   * delete throws.
   */
  @Override
  public void delete(final PayGroupMember member) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the single-row DELETE with the member's id bound. The count of affected rows
      // it returns is not used here.
      __deletionAdapterOfPayGroupMember.handle(member);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed member by id in one transaction, so a failure part-way leaves every row in
   * place.
   */
  @Override
  public void deleteAll(final List<? extends PayGroupMember> members) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the DELETE once per element. Members whose id matches no row
      // are skipped without error.
      __deletionAdapterOfPayGroupMember.handleMultiple(members);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears all members of one group. The shared statement is bound before the transaction starts
   * and executed inside it.
   */
  @Override
  public void deleteAllByGroupId(final String groupId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. It must be released in the finally below so
    // later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByGroupId.acquire();
    int _argIndex = 1;
    // A null groupId is bound as NULL. Because `groupId = NULL` is never true in SQL, that call
    // deletes no rows, even rows whose groupId is NULL.
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    // The transaction covers only the execution; binding happened above and needs no rollback.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction returns the statement to the shared slot even when
      // execution threw.
      __preparedStmtOfDeleteAllByGroupId.release(_stmt);
    }
  }

  /**
   * Empties the table in one statement inside a transaction, using the same acquire, execute and
   * release order as deleteAllByGroupId.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // No arguments are bound because the DELETE has no WHERE clause.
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

  /**
   * Returns every stored member, across all groups, as new objects. An empty table gives an empty
   * list, not null.
   */
  @Override
  public List<PayGroupMember> getAll() {
    final String _sql = "SELECT * FROM PayGroupMember";
    // A pooled query with zero arguments. It is released in the finally so the pool can hand it
    // out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly rather than copied, and no cancellation signal is passed, so the
    // query runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop. A missing column throws here, before
      // any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNum");
      final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
      final int _cursorIndexOfPaidAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paidAmount");
      final int _cursorIndexOfRedeemedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemedAmount");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
      final int _cursorIndexOfPartiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "partiStatus");
      final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "payStatus");
      final int _cursorIndexOfLeaveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveFlag");
      final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "approved");
      final int _cursorIndexOfApprovedSum = CursorUtil.getColumnIndexOrThrow(_cursor, "approvedSum");
      final int _cursorIndexOfFeedReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "feedReadNum");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfIsPof = CursorUtil.getColumnIndexOrThrow(_cursor, "isPof");
      final int _cursorIndexOfNoRegFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "noRegFlag");
      final int _cursorIndexOfMuteOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "muteOptions");
      final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingStatus");
      // The list is sized to the cursor's row count so it never grows while the rows are added.
      final List<PayGroupMember> _result = new ArrayList<PayGroupMember>(_cursor.getCount());
      // Each step builds a fresh PayGroupMember, so the returned objects share no state with one
      // another or with the database.
      while (_cursor.moveToNext()) {
        final PayGroupMember _item;
        _item = new PayGroupMember();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _item.uId = _cursor.getString(_cursorIndexOfUId);
        _item.paidAmount = _cursor.getDouble(_cursorIndexOfPaidAmount);
        _item.redeemedAmount = _cursor.getDouble(_cursorIndexOfRedeemedAmount);
        _item.balance = _cursor.getDouble(_cursorIndexOfBalance);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _item.partiStatus = _cursor.getString(_cursorIndexOfPartiStatus);
        _item.payStatus = _cursor.getString(_cursorIndexOfPayStatus);
        _item.leaveFlag = _cursor.getString(_cursorIndexOfLeaveFlag);
        // Turns the stored 1/0 back into a boolean. Any non-zero value, such as 2, reads as true.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfApproved);
        _item.approved = _tmp != 0;
        _item.approvedSum = _cursor.getDouble(_cursorIndexOfApprovedSum);
        _item.feedReadNum = _cursor.getInt(_cursorIndexOfFeedReadNum);
        // getLong cannot report SQL NULL, so isNull is checked first. This way a missing birthday
        // reaches longToDateTime as null instead of as 0.
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        // The converter rebuilds the date-time from the stored number, the inverse of
        // dateTimeToLong in the insert binding.
        _item.birthday = __typeConverter.longToDateTime(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPof);
        _item.isPof = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNoRegFlag);
        _item.noRegFlag = _tmp_3 != 0;
        // The raw text of muteOptions is read as-is; a NULL column gives a null string, which then
        // goes to the converter.
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMuteOptions);
        _item.muteOptions = __typeConverter.stringToMuteOptions(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPendingStatus);
        _item.pendingStatus = __typeConverter.stringToStringList(_tmp_5);
        _result.add(_item);
      }
      // The list is returned from inside the try, so the finally still closes the cursor and
      // releases the pooled query before the caller sees the result.
      return _result;
    } finally {
      // The cursor is closed first, then the query goes back to the pool; both happen even if
      // mapping a row threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the members of one group, with the same row mapping as getAll. A null groupId binds NULL
   * and, since `= NULL` never matches, returns an empty list.
   */
  @Override
  public List<PayGroupMember> getMembers(final String groupId) {
    // There is no ORDER BY, so the order of the returned members is whatever SQLite produces.
    final String _sql = "SELECT * FROM PayGroupMember WHERE groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound before the query runs; the pooled query was acquired with exactly one
    // argument slot to match the single placeholder.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNum");
      final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
      final int _cursorIndexOfPaidAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paidAmount");
      final int _cursorIndexOfRedeemedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemedAmount");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
      final int _cursorIndexOfPartiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "partiStatus");
      final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "payStatus");
      final int _cursorIndexOfLeaveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveFlag");
      final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "approved");
      final int _cursorIndexOfApprovedSum = CursorUtil.getColumnIndexOrThrow(_cursor, "approvedSum");
      final int _cursorIndexOfFeedReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "feedReadNum");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfIsPof = CursorUtil.getColumnIndexOrThrow(_cursor, "isPof");
      final int _cursorIndexOfNoRegFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "noRegFlag");
      final int _cursorIndexOfMuteOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "muteOptions");
      final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingStatus");
      final List<PayGroupMember> _result = new ArrayList<PayGroupMember>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PayGroupMember _item;
        _item = new PayGroupMember();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _item.uId = _cursor.getString(_cursorIndexOfUId);
        _item.paidAmount = _cursor.getDouble(_cursorIndexOfPaidAmount);
        _item.redeemedAmount = _cursor.getDouble(_cursorIndexOfRedeemedAmount);
        _item.balance = _cursor.getDouble(_cursorIndexOfBalance);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _item.partiStatus = _cursor.getString(_cursorIndexOfPartiStatus);
        _item.payStatus = _cursor.getString(_cursorIndexOfPayStatus);
        _item.leaveFlag = _cursor.getString(_cursorIndexOfLeaveFlag);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfApproved);
        _item.approved = _tmp != 0;
        _item.approvedSum = _cursor.getDouble(_cursorIndexOfApprovedSum);
        _item.feedReadNum = _cursor.getInt(_cursorIndexOfFeedReadNum);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _item.birthday = __typeConverter.longToDateTime(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPof);
        _item.isPof = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNoRegFlag);
        _item.noRegFlag = _tmp_3 != 0;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMuteOptions);
        _item.muteOptions = __typeConverter.stringToMuteOptions(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPendingStatus);
        _item.pendingStatus = __typeConverter.stringToStringList(_tmp_5);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like getMembers, but keeps only rows whose partiStatus text equals 'attending' exactly.
   * Different casing or a NULL partiStatus is left out.
   */
  @Override
  public List<PayGroupMember> getAttendingMembers(final String groupId) {
    // The status value is a literal in the SQL, so only groupId is a bound argument and the query
    // has one argument slot.
    final String _sql = "SELECT * FROM PayGroupMember WHERE groupId = ? AND partiStatus = 'attending'";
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNum");
      final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
      final int _cursorIndexOfPaidAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paidAmount");
      final int _cursorIndexOfRedeemedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemedAmount");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
      final int _cursorIndexOfPartiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "partiStatus");
      final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "payStatus");
      final int _cursorIndexOfLeaveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveFlag");
      final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "approved");
      final int _cursorIndexOfApprovedSum = CursorUtil.getColumnIndexOrThrow(_cursor, "approvedSum");
      final int _cursorIndexOfFeedReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "feedReadNum");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfIsPof = CursorUtil.getColumnIndexOrThrow(_cursor, "isPof");
      final int _cursorIndexOfNoRegFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "noRegFlag");
      final int _cursorIndexOfMuteOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "muteOptions");
      final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingStatus");
      final List<PayGroupMember> _result = new ArrayList<PayGroupMember>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PayGroupMember _item;
        _item = new PayGroupMember();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _item.uId = _cursor.getString(_cursorIndexOfUId);
        _item.paidAmount = _cursor.getDouble(_cursorIndexOfPaidAmount);
        _item.redeemedAmount = _cursor.getDouble(_cursorIndexOfRedeemedAmount);
        _item.balance = _cursor.getDouble(_cursorIndexOfBalance);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _item.partiStatus = _cursor.getString(_cursorIndexOfPartiStatus);
        _item.payStatus = _cursor.getString(_cursorIndexOfPayStatus);
        _item.leaveFlag = _cursor.getString(_cursorIndexOfLeaveFlag);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfApproved);
        _item.approved = _tmp != 0;
        _item.approvedSum = _cursor.getDouble(_cursorIndexOfApprovedSum);
        _item.feedReadNum = _cursor.getInt(_cursorIndexOfFeedReadNum);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _item.birthday = __typeConverter.longToDateTime(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPof);
        _item.isPof = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNoRegFlag);
        _item.noRegFlag = _tmp_3 != 0;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMuteOptions);
        _item.muteOptions = __typeConverter.stringToMuteOptions(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPendingStatus);
        _item.pendingStatus = __typeConverter.stringToStringList(_tmp_5);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns members of the group whose partiStatus text equals 'noReg'. The noRegFlag column plays
   * no part in this filter, although each returned object still carries it.
   */
  @Override
  public List<PayGroupMember> getUnregisteredMembers(final String groupId) {
    // A single bound argument again; the status literal is fixed in the query text.
    final String _sql = "SELECT * FROM PayGroupMember WHERE groupId = ? AND partiStatus = 'noReg'";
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNum");
      final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
      final int _cursorIndexOfPaidAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paidAmount");
      final int _cursorIndexOfRedeemedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemedAmount");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
      final int _cursorIndexOfPartiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "partiStatus");
      final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "payStatus");
      final int _cursorIndexOfLeaveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveFlag");
      final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "approved");
      final int _cursorIndexOfApprovedSum = CursorUtil.getColumnIndexOrThrow(_cursor, "approvedSum");
      final int _cursorIndexOfFeedReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "feedReadNum");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfIsPof = CursorUtil.getColumnIndexOrThrow(_cursor, "isPof");
      final int _cursorIndexOfNoRegFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "noRegFlag");
      final int _cursorIndexOfMuteOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "muteOptions");
      final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingStatus");
      final List<PayGroupMember> _result = new ArrayList<PayGroupMember>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PayGroupMember _item;
        _item = new PayGroupMember();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _item.uId = _cursor.getString(_cursorIndexOfUId);
        _item.paidAmount = _cursor.getDouble(_cursorIndexOfPaidAmount);
        _item.redeemedAmount = _cursor.getDouble(_cursorIndexOfRedeemedAmount);
        _item.balance = _cursor.getDouble(_cursorIndexOfBalance);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _item.partiStatus = _cursor.getString(_cursorIndexOfPartiStatus);
        _item.payStatus = _cursor.getString(_cursorIndexOfPayStatus);
        _item.leaveFlag = _cursor.getString(_cursorIndexOfLeaveFlag);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfApproved);
        _item.approved = _tmp != 0;
        _item.approvedSum = _cursor.getDouble(_cursorIndexOfApprovedSum);
        _item.feedReadNum = _cursor.getInt(_cursorIndexOfFeedReadNum);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _item.birthday = __typeConverter.longToDateTime(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPof);
        _item.isPof = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNoRegFlag);
        _item.noRegFlag = _tmp_3 != 0;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMuteOptions);
        _item.muteOptions = __typeConverter.stringToMuteOptions(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPendingStatus);
        _item.pendingStatus = __typeConverter.stringToStringList(_tmp_5);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up at most one member by group and phone number, returning null when no row matches or
   * when either argument is null.
   */
  @Override
  public PayGroupMember getFirstByGroupIdAndPhoneNum(final String groupId, final String phone) {
    // LIMIT 1 with no ORDER BY means that if several rows share the group and phone, which one
    // comes back is left to SQLite.
    final String _sql = "SELECT * FROM PayGroupMember WHERE groupId = ? AND phoneNum = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // Positions are 1-based and follow the order of the placeholders: groupId first, phone second.
    _argIndex = 2;
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNum");
      final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
      final int _cursorIndexOfPaidAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paidAmount");
      final int _cursorIndexOfRedeemedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemedAmount");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
      final int _cursorIndexOfPartiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "partiStatus");
      final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "payStatus");
      final int _cursorIndexOfLeaveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveFlag");
      final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "approved");
      final int _cursorIndexOfApprovedSum = CursorUtil.getColumnIndexOrThrow(_cursor, "approvedSum");
      final int _cursorIndexOfFeedReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "feedReadNum");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfIsPof = CursorUtil.getColumnIndexOrThrow(_cursor, "isPof");
      final int _cursorIndexOfNoRegFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "noRegFlag");
      final int _cursorIndexOfMuteOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "muteOptions");
      final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingStatus");
      // The result stays null unless the cursor has a first row, so callers must handle a null
      // return.
      final PayGroupMember _result;
      // moveToFirst is false on an empty result, which is what sends control to the null branch.
      if (_cursor.moveToFirst()) {
        _result = new PayGroupMember();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _result.uId = _cursor.getString(_cursorIndexOfUId);
        _result.paidAmount = _cursor.getDouble(_cursorIndexOfPaidAmount);
        _result.redeemedAmount = _cursor.getDouble(_cursorIndexOfRedeemedAmount);
        _result.balance = _cursor.getDouble(_cursorIndexOfBalance);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _result.partiStatus = _cursor.getString(_cursorIndexOfPartiStatus);
        _result.payStatus = _cursor.getString(_cursorIndexOfPayStatus);
        _result.leaveFlag = _cursor.getString(_cursorIndexOfLeaveFlag);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfApproved);
        _result.approved = _tmp != 0;
        _result.approvedSum = _cursor.getDouble(_cursorIndexOfApprovedSum);
        _result.feedReadNum = _cursor.getInt(_cursorIndexOfFeedReadNum);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _result.birthday = __typeConverter.longToDateTime(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPof);
        _result.isPof = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNoRegFlag);
        _result.noRegFlag = _tmp_3 != 0;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMuteOptions);
        _result.muteOptions = __typeConverter.stringToMuteOptions(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPendingStatus);
        _result.pendingStatus = __typeConverter.stringToStringList(_tmp_5);
      } else {
        // No row matched, for example a phone number not stored for that group, so there is no
        // member to return.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same single-row lookup as the phone version, but matched on the uId column. A null userId
   * always yields null.
   */
  @Override
  public PayGroupMember getFirstByGroupIdAndUserId(final String groupId, final String userId) {
    // As with the phone lookup, duplicates on groupId and uId are not ordered, so any one of them
    // may be returned.
    final String _sql = "SELECT * FROM PayGroupMember WHERE groupId = ? AND uId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNum");
      final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
      final int _cursorIndexOfPaidAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paidAmount");
      final int _cursorIndexOfRedeemedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemedAmount");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
      final int _cursorIndexOfPartiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "partiStatus");
      final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "payStatus");
      final int _cursorIndexOfLeaveFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveFlag");
      final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "approved");
      final int _cursorIndexOfApprovedSum = CursorUtil.getColumnIndexOrThrow(_cursor, "approvedSum");
      final int _cursorIndexOfFeedReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "feedReadNum");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfIsPof = CursorUtil.getColumnIndexOrThrow(_cursor, "isPof");
      final int _cursorIndexOfNoRegFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "noRegFlag");
      final int _cursorIndexOfMuteOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "muteOptions");
      final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingStatus");
      final PayGroupMember _result;
      if (_cursor.moveToFirst()) {
        _result = new PayGroupMember();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _result.uId = _cursor.getString(_cursorIndexOfUId);
        _result.paidAmount = _cursor.getDouble(_cursorIndexOfPaidAmount);
        _result.redeemedAmount = _cursor.getDouble(_cursorIndexOfRedeemedAmount);
        _result.balance = _cursor.getDouble(_cursorIndexOfBalance);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _result.partiStatus = _cursor.getString(_cursorIndexOfPartiStatus);
        _result.payStatus = _cursor.getString(_cursorIndexOfPayStatus);
        _result.leaveFlag = _cursor.getString(_cursorIndexOfLeaveFlag);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfApproved);
        _result.approved = _tmp != 0;
        _result.approvedSum = _cursor.getDouble(_cursorIndexOfApprovedSum);
        _result.feedReadNum = _cursor.getInt(_cursorIndexOfFeedReadNum);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _result.birthday = __typeConverter.longToDateTime(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPof);
        _result.isPof = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNoRegFlag);
        _result.noRegFlag = _tmp_3 != 0;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMuteOptions);
        _result.muteOptions = __typeConverter.stringToMuteOptions(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPendingStatus);
        _result.pendingStatus = __typeConverter.stringToStringList(_tmp_5);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts a group's members without loading them. A group with no rows, or a null groupId, gives
   * 0.
   */
  @Override
  public int getMemberCount(final String groupId) {
    // COUNT(*) returns exactly one row even when nothing matches. For example, an unknown group
    // gives one row holding 0.
    final String _sql = "SELECT COUNT(*) FROM PayGroupMember WHERE groupId = ?";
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
      // The count is the only column, at index 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Fallback for a cursor with no row at all. It keeps the return at 0 instead of reading
        // from an empty cursor.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
