/*
 * Stores and reads PayGroup rows in a Room database, turning each of the 48 columns into a Java
 * field and back. Writes go through two adapters built once in the constructor. One inserts or
 * replaces a row and binds every column; the other deletes a row matched by id. Each write method
 * wraps its work in a transaction. Reads take a pooled RoomSQLiteQuery, look up column indexes
 * once, copy each row into a new PayGroup, and always close the cursor. Two reads return LiveData
 * that re-runs its query when the payGroup table changes. One read attaches FeedItem rows to each
 * group through a second, batched query inside the same transaction. Dates, lists and nested
 * objects all go through one shared TypeConverter.
 */
package com.welbebex.core.db.room.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welbebex.core.db.room.TypeConverter;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupWithFeedItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Implements PayGroupDao on top of the RoomDatabase passed to the constructor. Every method
 * reaches SQLite through __db. The two adapters and the converter are created once and shared by
 * all calls on this instance. Blocking methods run on the caller's thread. The LiveData methods
 * hand their query to Room's invalidation tracker, which runs it off the caller's thread.
 */
public final class PayGroupDao_Impl implements PayGroupDao {
  /**
   * Database handle used for transactions, queries and invalidation tracking. The adapters below
   * were built from the same handle, so writes and reads share one connection pool and one
   * invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole PayGroup row with the INSERT OR REPLACE statement below. The adapter compiles
   * that statement the first time it is used and reuses it on later inserts, so insertAll binds
   * and runs one statement per entity without compiling it again.
   */
  private final EntityInsertionAdapter<PayGroup> __insertionAdapterOfPayGroup;

  /**
   * Deletes by primary key only. Its bind() reads nothing but id, so two PayGroup objects with the
   * same id delete the same row, whatever their other fields hold.
   */
  private final EntityDeletionOrUpdateAdapter<PayGroup> __deletionAdapterOfPayGroup;

  /**
   * One converter instance serves both the insertion binder and every read loop. Each xToString or
   * dateTimeToLong call in bind() has a matching stringToX or longToDateTime call when rows are
   * read back. The two must stay exact inverses, or a group written and then read will not come
   * back equal.
   */
  private final TypeConverter __typeConverter = new TypeConverter();

  /**
   * Builds the insert and delete adapters against the given database. No SQL runs here; the
   * statements are compiled on first use, so creating this object is cheap and does not touch the
   * database file.
   */
  public PayGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPayGroup = new EntityInsertionAdapter<PayGroup>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that conflicts on a unique key and then
        // inserts the new one, so insert() also works as an upsert. Every column is overwritten,
        // including the local* ones, so the object passed in must already carry any local state to
        // keep. The list names 48 columns and there are 48 placeholders. Position n in the list is
        // bound at index n, e.g. currency is fifth and bind() uses index 5.
        return "INSERT OR REPLACE INTO `PayGroup` (`id`,`balance`,`totCollected`,`totRedeemed`,`currency`,`feedNum`,`lmDate`,`redeemed`,`status`,`localUserStatus`,`meta`,`botData`,`members`,`pofMembers`,`managers`,`p2pId1`,`p2pId2`,`p2pBalance`,`p2pTotCollected`,`p2pTotRedeemed`,`p2pRedeemed`,`p2pHidden`,`groupViewType`,`promotions`,`promotionsJSON`,`localIsManager`,`backData`,`type`,`localIsMaybe`,`localIsHidden`,`localBalance`,`localPayStatus`,`localFeedReadNum`,`localIsPublic`,`localDueDate`,`localp2pBalanceMine`,`localp2pBalanceHis`,`isBotActive`,`isMutedForEveryone`,`totPofCollected`,`totPofUsers`,`orderFlag`,`payOptions`,`payOptionsEnable`,`payOptionsOtherAmount`,`payOptionsOther`,`badgeCount`,`name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PayGroup value) {
        // A null id is bound as NULL rather than causing an exception. Whether such a row is
        // accepted depends on the table's constraints, not on this code.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        // The three money totals are primitive doubles, so they are always bound as REAL values
        // and can never be NULL here; 0.0 is stored as 0.0.
        stmt.bindDouble(2, value.balance);
        stmt.bindDouble(3, value.totCollected);
        stmt.bindDouble(4, value.totRedeemed);
        if (value.currency == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.currency);
        }
        // feedNum is an int widened to a long for bindLong. getInt reads it back, which is
        // lossless for any value that came from an int.
        stmt.bindLong(6, value.feedNum);
        // The date goes through the converter as a long. A null date, or a null returned by the
        // converter, is stored as NULL. The read side checks isNull before calling getLong, so the
        // value round-trips as null instead of as 0.
        final Long _tmp = __typeConverter.dateTimeToLong(value.lmDate);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        // Boxed Boolean with three states: null is stored as NULL, true as 1, false as 0. For
        // example, redeemed = Boolean.FALSE binds 0. The readers turn 0 back into false and NULL
        // back into null, so "unknown" survives the round trip.
        final Integer _tmp_1 = value.redeemed == null ? null : (value.redeemed ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        // status is compared with 'active' by several read queries. A NULL here keeps the row out
        // of those lists, because a comparison with NULL is never true in SQL.
        if (value.status == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.status);
        }
        // localUserStatus drives the 'rejected' and 'kicked' filters in the reads. A NULL value
        // fails both != tests as well, so such rows drop out of those queries too, not only
        // rejected or kicked ones.
        if (value.localUserStatus == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.localUserStatus);
        }
        // The metadata object is stored as text produced by payGroupMetaDataToString.
        // stringToPayGroupMetaData reverses it when rows are read. A null from the converter
        // becomes SQL NULL.
        final String _tmp_2 = __typeConverter.payGroupMetaDataToString(value.meta);
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        // botData, members, pofMembers and managers are stored the same way: each list is turned
        // into one text value by its own converter method. The whole list is rewritten on every
        // insert, so changing one member means rewriting the entire column.
        final String _tmp_3 = __typeConverter.botDataListToString(value.botData);
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        final String _tmp_4 = __typeConverter.payGroupMemberListToString(value.members);
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        final String _tmp_5 = __typeConverter.pofMemberListToString(value.pofMembers);
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_5);
        }
        final String _tmp_6 = __typeConverter.payManagerListToString(value.managers);
        if (_tmp_6 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_6);
        }
        // p2pId1 and p2pId2 are plain text columns. getPayGroupByP2PId matches a given id against
        // either of them, so a group can be found through either side's identifier.
        if (value.p2pId1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.p2pId1);
        }
        if (value.p2pId2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.p2pId2);
        }
        // These three values go through p2PDoubleToString and are stored as text, not as REAL like
        // balance. SQL numeric comparisons or sums on these columns would therefore see strings,
        // and only the converter can read them back.
        final String _tmp_7 = __typeConverter.p2PDoubleToString(value.p2pBalance);
        if (_tmp_7 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_7);
        }
        final String _tmp_8 = __typeConverter.p2PDoubleToString(value.p2pTotCollected);
        if (_tmp_8 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_8);
        }
        final String _tmp_9 = __typeConverter.p2PDoubleToString(value.p2pTotRedeemed);
        if (_tmp_9 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_9);
        }
        // p2pRedeemed and p2pHidden are also stored as converter text. They are not the 1/0
        // integers used for localIsHidden or redeemed, so queries such as "p2pHidden = 1" would
        // not match them the way the integer flags do.
        final String _tmp_10 = __typeConverter.p2PBooleanToString(value.p2pRedeemed);
        if (_tmp_10 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_10);
        }
        final String _tmp_11 = __typeConverter.p2PBooleanToString(value.p2pHidden);
        if (_tmp_11 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_11);
        }
        // groupViewType is a primitive int bound as a long, so it is always present and never
        // NULL.
        stmt.bindLong(23, value.groupViewType);
        // promotions is serialized by its converter, while promotionsJSON, bound just below, is
        // stored exactly as given. The two columns are written independently; nothing here keeps
        // them in step.
        final String _tmp_12 = __typeConverter.groupPromotionArrayToString(value.promotions);
        if (_tmp_12 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_12);
        }
        if (value.promotionsJSON == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.promotionsJSON);
        }
        // Primitive booleans are stored as 1 or 0. getManagerGroupCount filters on localIsManager
        // = 1, which matches exactly the value written here for true.
        final int _tmp_13 = value.localIsManager ? 1 : 0;
        stmt.bindLong(26, _tmp_13);
        final String _tmp_14 = __typeConverter.payGroupBackDataToString(value.backData);
        if (_tmp_14 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_14);
        }
        // type holds the group kind. The read side compares it with the literals 'reg' and 'p2p',
        // so the exact spelling stored here decides which counts and lists include the group.
        if (value.type == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.type);
        }
        // localIsMaybe is an int, not a boolean, so any integer value is stored and read back
        // unchanged; there is no 1/0 mapping here.
        stmt.bindLong(29, value.localIsMaybe);
        // localIsHidden true is stored as 1. getArchiveGroupList treats the column as a truth
        // value, so only rows written with true show up there.
        final int _tmp_15 = value.localIsHidden ? 1 : 0;
        stmt.bindLong(30, _tmp_15);
        // localBalance is a primitive double kept next to the server-side balance column. Both are
        // written on every insert, so the caller sets both before calling insert.
        stmt.bindDouble(31, value.localBalance);
        final int _tmp_16 = value.localPayStatus ? 1 : 0;
        stmt.bindLong(32, _tmp_16);
        stmt.bindLong(33, value.localFeedReadNum);
        final int _tmp_17 = value.localIsPublic ? 1 : 0;
        stmt.bindLong(34, _tmp_17);
        // The due date uses the same long conversion as lmDate, with the same null-to-NULL rule
        // and the same isNull guard when read.
        final Long _tmp_18 = __typeConverter.dateTimeToLong(value.localDueDate);
        if (_tmp_18 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, _tmp_18);
        }
        // Boxed Double: null is stored as NULL and read back as null through an isNull check. For
        // example, localp2pBalanceMine = null stays null, while 0.0 stays 0.0.
        if (value.localp2pBalanceMine == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindDouble(36, value.localp2pBalanceMine);
        }
        if (value.localp2pBalanceHis == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindDouble(37, value.localp2pBalanceHis);
        }
        // isBotActive and isMutedForEveryone follow the 1/0 rule of the other primitive flags.
        final int _tmp_19 = value.isBotActive ? 1 : 0;
        stmt.bindLong(38, _tmp_19);
        final int _tmp_20 = value.isMutedForEveryone ? 1 : 0;
        stmt.bindLong(39, _tmp_20);
        // totPofCollected is a double and totPofUsers an int, bound as REAL and as a widened long.
        stmt.bindDouble(40, value.totPofCollected);
        stmt.bindLong(41, value.totPofUsers);
        // orderFlag is a long and bound without narrowing; the reader uses getLong, so the full
        // 64-bit range survives.
        stmt.bindLong(42, value.orderFlag);
        // The pay options list and the single "other" option below each get their own converter.
        // Both are stored as text and set to NULL only when the converter returns null.
        final String _tmp_21 = __typeConverter.remotePayOptionIdentifiableListToString(value.payOptions);
        if (_tmp_21 == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, _tmp_21);
        }
        // payOptionsEnable and payOptionsOtherAmount are stored as 1 or 0 and read back with a
        // nonzero test.
        final int _tmp_22 = value.payOptionsEnable ? 1 : 0;
        stmt.bindLong(44, _tmp_22);
        final int _tmp_23 = value.payOptionsOtherAmount ? 1 : 0;
        stmt.bindLong(45, _tmp_23);
        final String _tmp_24 = __typeConverter.remotePayOptionIdentifiableToString(value.payOptionsOther);
        if (_tmp_24 == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, _tmp_24);
        }
        // badgeCount is a long read back with getLong, so large counts are not cut down to an int.
        stmt.bindLong(47, value.badgeCount);
        // A null name is stored as NULL. getNamelessPayGroupList selects "name is null", so an
        // empty string name is not treated as nameless.
        if (value.name == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.name);
        }
      }
    };
    // The delete adapter compiles a one-placeholder statement and binds only id. handle() runs it
    // for one entity and handleMultiple() for each entity in turn.
    this.__deletionAdapterOfPayGroup = new EntityDeletionOrUpdateAdapter<PayGroup>(__db) {
      @Override
      public String createQuery() {
        // Only the id column identifies the row. A PayGroup whose id matches no row deletes
        // nothing, and the call does not fail.
        return "DELETE FROM `PayGroup` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PayGroup value) {
        // A null id is bound as NULL. "id = NULL" is never true in SQL, so deleting a group with a
        // null id removes no row.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
  }

  /**
   * Inserts or replaces one group inside a transaction. If binding or executing throws, the
   * transaction is rolled back and the exception reaches the caller.
   */
  @Override
  public void insert(final PayGroup payGroups) {
    // Fails fast if this blocking call is made from inside a suspending Room transaction on
    // another coroutine context, where it would not join that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds every column through the adapter's bind() and runs the INSERT OR REPLACE. The row id
      // that insert() returns is not used here.
      __insertionAdapterOfPayGroup.insert(payGroups);
      // Reached only if the insert did not throw. Without this call endTransaction would roll
      // back, and the row would silently never be stored.
      __db.setTransactionSuccessful();
    } finally {
      // Commits when the transaction was marked successful and rolls back otherwise. Running it in
      // finally keeps the transaction from staying open after an exception.
      __db.endTransaction();
    }
  }

  /**
   * Stores the whole list in one transaction, so either every group is written or, if any bind or
   * insert throws, none are. An empty list opens and commits an empty transaction.
   */
  @Override
  public void insertAll(final List<? extends PayGroup> payGroups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs its shared compiled statement once per element, in list order. If two
      // elements share an id, the later one replaces the earlier, and only that one remains.
      __insertionAdapterOfPayGroup.insert(payGroups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes one group by id inside a transaction; other fields of the argument are ignored.
   */
  @Override
  public void delete(final PayGroup payGroups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() returns the number of rows deleted, which is discarded, so the caller cannot tell
      // whether a row existed.
      __deletionAdapterOfPayGroup.handle(payGroups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every listed group by id in one transaction; a failure part-way rolls back the earlier
   * deletions too.
   */
  @Override
  public void deleteAll(final List<? extends PayGroup> payGroups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple() runs the DELETE once per element. Duplicate ids are harmless: the second
      // deletion finds no row.
      __deletionAdapterOfPayGroup.handleMultiple(payGroups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a snapshot of the active groups the user still belongs to, newest change first. It
   * blocks the calling thread and does not observe later changes.
   */
  @Override
  public List<PayGroup> getActivePayGroupList() {
    // Keeps rows whose localUserStatus is neither 'rejected' nor 'kicked' and whose status is
    // 'active'. Because != against NULL is not true, rows with NULL localUserStatus are excluded
    // too. SQLite treats NULL as smaller than any value, so under DESC rows with a NULL lmDate
    // come last.
    final String _sql = "SELECT * FROM payGroup WHERE localUserStatus != 'rejected' AND localUserStatus != 'kicked' AND status == 'active' ORDER BY lmDate DESC";
    // The query has no placeholders, so the pooled query is taken with zero arguments. It goes
    // back to the pool in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, and the null cancellation signal means the
    // query cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved once, before the loop, and reused for every row.
      // getColumnIndexOrThrow throws if the table lacks a column this code expects, so a schema
      // mismatch fails here instead of producing half-filled objects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totCollected");
      final int _cursorIndexOfTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "totRedeemed");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfFeedNum = CursorUtil.getColumnIndexOrThrow(_cursor, "feedNum");
      final int _cursorIndexOfLmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lmDate");
      final int _cursorIndexOfRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemed");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLocalUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localUserStatus");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      final int _cursorIndexOfBotData = CursorUtil.getColumnIndexOrThrow(_cursor, "botData");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfPofMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "pofMembers");
      final int _cursorIndexOfManagers = CursorUtil.getColumnIndexOrThrow(_cursor, "managers");
      final int _cursorIndexOfP2pId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId1");
      final int _cursorIndexOfP2pId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId2");
      final int _cursorIndexOfP2pBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pBalance");
      final int _cursorIndexOfP2pTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotCollected");
      final int _cursorIndexOfP2pTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotRedeemed");
      final int _cursorIndexOfP2pRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pRedeemed");
      final int _cursorIndexOfP2pHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pHidden");
      final int _cursorIndexOfGroupViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupViewType");
      final int _cursorIndexOfPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "promotions");
      final int _cursorIndexOfPromotionsJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionsJSON");
      final int _cursorIndexOfLocalIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsManager");
      final int _cursorIndexOfBackData = CursorUtil.getColumnIndexOrThrow(_cursor, "backData");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLocalIsMaybe = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsMaybe");
      final int _cursorIndexOfLocalIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsHidden");
      final int _cursorIndexOfLocalBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "localBalance");
      final int _cursorIndexOfLocalPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localPayStatus");
      final int _cursorIndexOfLocalFeedReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "localFeedReadNum");
      final int _cursorIndexOfLocalIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsPublic");
      final int _cursorIndexOfLocalDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDueDate");
      final int _cursorIndexOfLocalp2pBalanceMine = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceMine");
      final int _cursorIndexOfLocalp2pBalanceHis = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceHis");
      final int _cursorIndexOfIsBotActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isBotActive");
      final int _cursorIndexOfIsMutedForEveryone = CursorUtil.getColumnIndexOrThrow(_cursor, "isMutedForEveryone");
      final int _cursorIndexOfTotPofCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofCollected");
      final int _cursorIndexOfTotPofUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofUsers");
      final int _cursorIndexOfOrderFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "orderFlag");
      final int _cursorIndexOfPayOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptions");
      final int _cursorIndexOfPayOptionsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsEnable");
      final int _cursorIndexOfPayOptionsOtherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOtherAmount");
      final int _cursorIndexOfPayOptionsOther = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOther");
      final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeCount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // The list is sized to the cursor's row count, so it does not grow while filling. With no
      // matching rows it is empty, never null.
      final List<PayGroup> _result = new ArrayList<PayGroup>(_cursor.getCount());
      // moveToNext starts before the first row and returns false after the last, so each result
      // row is visited exactly once, in the order the query produced.
      while(_cursor.moveToNext()) {
        final PayGroup _item;
        // A new PayGroup per row, with fields assigned directly; any field not assigned below
        // keeps the value PayGroup's constructor gives it.
        _item = new PayGroup();
        // getString gives null for a NULL column here, so text fields such as id and currency may
        // come back null.
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.balance = _cursor.getDouble(_cursorIndexOfBalance);
        _item.totCollected = _cursor.getDouble(_cursorIndexOfTotCollected);
        _item.totRedeemed = _cursor.getDouble(_cursorIndexOfTotRedeemed);
        _item.currency = _cursor.getString(_cursorIndexOfCurrency);
        _item.feedNum = _cursor.getInt(_cursorIndexOfFeedNum);
        final Long _tmp;
        // getLong cannot signal SQL NULL, so NULL is checked first and passed to the converter as
        // a null Long rather than as 0.
        if (_cursor.isNull(_cursorIndexOfLmDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLmDate);
        }
        _item.lmDate = __typeConverter.longToDateTime(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRedeemed)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfRedeemed);
        }
        // Rebuilds the three-state flag: NULL becomes null, 0 becomes false, and any other integer
        // becomes true. For example, a stored 1 gives Boolean.TRUE.
        _item.redeemed = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.localUserStatus = _cursor.getString(_cursorIndexOfLocalUserStatus);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeta);
        // The text is handed to the converter as stored, including null. What a NULL or malformed
        // column turns into is decided by stringToPayGroupMetaData, not here.
        _item.meta = __typeConverter.stringToPayGroupMetaData(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfBotData);
        _item.botData = __typeConverter.stringToBotDataList(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMembers);
        _item.members = __typeConverter.stringToPayGroupMemberList(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPofMembers);
        _item.pofMembers = __typeConverter.stringToPofMemberList(_tmp_5);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfManagers);
        _item.managers = __typeConverter.stringToPayManagerList(_tmp_6);
        // The two p2p ids are read as plain strings, without conversion, just as they were bound.
        _item.p2pId1 = _cursor.getString(_cursorIndexOfP2pId1);
        _item.p2pId2 = _cursor.getString(_cursorIndexOfP2pId2);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfP2pBalance);
        // The p2p totals come back through stringToP2PDouble, the inverse of the text conversion
        // used in bind().
        _item.p2pBalance = __typeConverter.stringToP2PDouble(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfP2pTotCollected);
        _item.p2pTotCollected = __typeConverter.stringToP2PDouble(_tmp_8);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfP2pTotRedeemed);
        _item.p2pTotRedeemed = __typeConverter.stringToP2PDouble(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfP2pRedeemed);
        _item.p2pRedeemed = __typeConverter.stringToP2PBoolean(_tmp_10);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfP2pHidden);
        _item.p2pHidden = __typeConverter.stringToP2PBoolean(_tmp_11);
        // groupViewType is read with getInt and has no null check, unlike the boxed fields.
        _item.groupViewType = _cursor.getInt(_cursorIndexOfGroupViewType);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfPromotions);
        // promotions is parsed by its converter, while promotionsJSON on the next line keeps the
        // raw stored text.
        _item.promotions = __typeConverter.stringToGroupPromotionArray(_tmp_12);
        _item.promotionsJSON = _cursor.getString(_cursorIndexOfPromotionsJSON);
        final boolean _tmp_13;
        // Any nonzero integer reads as true, so values other than the 1 that bind() writes are
        // also treated as true.
        _tmp_13 = _cursor.getInt(_cursorIndexOfLocalIsManager) != 0;
        _item.localIsManager = _tmp_13;
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfBackData);
        _item.backData = __typeConverter.stringToPayGroupBackData(_tmp_14);
        _item.type = _cursor.getString(_cursorIndexOfType);
        // localIsMaybe is read back as the stored integer, with no boolean mapping.
        _item.localIsMaybe = _cursor.getInt(_cursorIndexOfLocalIsMaybe);
        final boolean _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfLocalIsHidden) != 0;
        _item.localIsHidden = _tmp_15;
        _item.localBalance = _cursor.getDouble(_cursorIndexOfLocalBalance);
        final boolean _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfLocalPayStatus) != 0;
        _item.localPayStatus = _tmp_16;
        _item.localFeedReadNum = _cursor.getInt(_cursorIndexOfLocalFeedReadNum);
        final boolean _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfLocalIsPublic) != 0;
        _item.localIsPublic = _tmp_17;
        final Long _tmp_18;
        if (_cursor.isNull(_cursorIndexOfLocalDueDate)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getLong(_cursorIndexOfLocalDueDate);
        }
        _item.localDueDate = __typeConverter.longToDateTime(_tmp_18);
        // The nullable Doubles keep their null state: NULL becomes null, and any stored number
        // becomes a boxed Double.
        if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceMine)) {
          _item.localp2pBalanceMine = null;
        } else {
          _item.localp2pBalanceMine = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceMine);
        }
        if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceHis)) {
          _item.localp2pBalanceHis = null;
        } else {
          _item.localp2pBalanceHis = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceHis);
        }
        final boolean _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfIsBotActive) != 0;
        _item.isBotActive = _tmp_19;
        final boolean _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfIsMutedForEveryone) != 0;
        _item.isMutedForEveryone = _tmp_20;
        _item.totPofCollected = _cursor.getDouble(_cursorIndexOfTotPofCollected);
        _item.totPofUsers = _cursor.getInt(_cursorIndexOfTotPofUsers);
        // orderFlag and badgeCount use getLong, matching the long fields that bind() writes.
        _item.orderFlag = _cursor.getLong(_cursorIndexOfOrderFlag);
        final String _tmp_21;
        _tmp_21 = _cursor.getString(_cursorIndexOfPayOptions);
        // The pay options list and the single option are each rebuilt by the inverse of the
        // converter used when writing.
        _item.payOptions = __typeConverter.stringToRemotePayOptionIdentifiableList(_tmp_21);
        final boolean _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfPayOptionsEnable) != 0;
        _item.payOptionsEnable = _tmp_22;
        final boolean _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfPayOptionsOtherAmount) != 0;
        _item.payOptionsOtherAmount = _tmp_23;
        final String _tmp_24;
        _tmp_24 = _cursor.getString(_cursorIndexOfPayOptionsOther);
        _item.payOptionsOther = __typeConverter.stringToRemotePayOptionIdentifiable(_tmp_24);
        _item.badgeCount = _cursor.getLong(_cursorIndexOfBadgeCount);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _result.add(_item);
      }
      // Returned only after every row was copied; the cursor is still closed by the finally block.
      return _result;
    } finally {
      // Closing the cursor frees its window. release() returns the query object to Room's pool, so
      // it must not be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData that runs the active-groups query when first observed and again each time the
   * payGroup table changes while it is observed. Unlike getActivePayGroupList, it orders oldest
   * change first.
   */
  @Override
  public LiveData<List<PayGroup>> getActivePayGroupListLiveData() {
    // Same filter as getActivePayGroupList but with ASC ordering. SQLite sorts NULL lmDate values
    // before all dates here, and the most recently changed group comes last.
    final String _sql = "SELECT * FROM payGroup WHERE localUserStatus != 'rejected' AND localUserStatus != 'kicked' AND status == 'active' ORDER BY lmDate ASC";
    // Acquired once and reused by every re-run of call(). For that reason it is not released after
    // each query but only in finalize() below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes the "payGroup" table name. Table names in SQLite are case-insensitive, so writes to
    // `PayGroup` by the insert and delete adapters invalidate this LiveData. false means each run
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"payGroup"}, false, new Callable<List<PayGroup>>() {
      // Runs on Room's query executor, not the caller's thread, once per activation or
      // invalidation. Each run builds a fresh list.
      @Override
      public List<PayGroup> call() throws Exception {
        // The same bound statement is executed again on every invalidation; only the cursor is new
        // each time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up again on each run, because every run gets a new cursor.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totCollected");
          final int _cursorIndexOfTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "totRedeemed");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfFeedNum = CursorUtil.getColumnIndexOrThrow(_cursor, "feedNum");
          final int _cursorIndexOfLmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lmDate");
          final int _cursorIndexOfRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemed");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLocalUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localUserStatus");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfBotData = CursorUtil.getColumnIndexOrThrow(_cursor, "botData");
          final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
          final int _cursorIndexOfPofMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "pofMembers");
          final int _cursorIndexOfManagers = CursorUtil.getColumnIndexOrThrow(_cursor, "managers");
          final int _cursorIndexOfP2pId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId1");
          final int _cursorIndexOfP2pId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId2");
          final int _cursorIndexOfP2pBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pBalance");
          final int _cursorIndexOfP2pTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotCollected");
          final int _cursorIndexOfP2pTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotRedeemed");
          final int _cursorIndexOfP2pRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pRedeemed");
          final int _cursorIndexOfP2pHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pHidden");
          final int _cursorIndexOfGroupViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupViewType");
          final int _cursorIndexOfPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "promotions");
          final int _cursorIndexOfPromotionsJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionsJSON");
          final int _cursorIndexOfLocalIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsManager");
          final int _cursorIndexOfBackData = CursorUtil.getColumnIndexOrThrow(_cursor, "backData");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLocalIsMaybe = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsMaybe");
          final int _cursorIndexOfLocalIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsHidden");
          final int _cursorIndexOfLocalBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "localBalance");
          final int _cursorIndexOfLocalPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localPayStatus");
          final int _cursorIndexOfLocalFeedReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "localFeedReadNum");
          final int _cursorIndexOfLocalIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsPublic");
          final int _cursorIndexOfLocalDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDueDate");
          final int _cursorIndexOfLocalp2pBalanceMine = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceMine");
          final int _cursorIndexOfLocalp2pBalanceHis = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceHis");
          final int _cursorIndexOfIsBotActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isBotActive");
          final int _cursorIndexOfIsMutedForEveryone = CursorUtil.getColumnIndexOrThrow(_cursor, "isMutedForEveryone");
          final int _cursorIndexOfTotPofCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofCollected");
          final int _cursorIndexOfTotPofUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofUsers");
          final int _cursorIndexOfOrderFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "orderFlag");
          final int _cursorIndexOfPayOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptions");
          final int _cursorIndexOfPayOptionsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsEnable");
          final int _cursorIndexOfPayOptionsOtherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOtherAmount");
          final int _cursorIndexOfPayOptionsOther = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOther");
          final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeCount");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // A new list per run, so observers receive a new List object after each change rather
          // than a mutated old one.
          final List<PayGroup> _result = new ArrayList<PayGroup>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PayGroup _item;
            _item = new PayGroup();
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.balance = _cursor.getDouble(_cursorIndexOfBalance);
            _item.totCollected = _cursor.getDouble(_cursorIndexOfTotCollected);
            _item.totRedeemed = _cursor.getDouble(_cursorIndexOfTotRedeemed);
            _item.currency = _cursor.getString(_cursorIndexOfCurrency);
            _item.feedNum = _cursor.getInt(_cursorIndexOfFeedNum);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLmDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLmDate);
            }
            _item.lmDate = __typeConverter.longToDateTime(_tmp);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRedeemed)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfRedeemed);
            }
            // Same three-state mapping for redeemed as in the blocking reads: NULL gives null, 0
            // gives false, any other integer gives true.
            _item.redeemed = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.status = _cursor.getString(_cursorIndexOfStatus);
            _item.localUserStatus = _cursor.getString(_cursorIndexOfLocalUserStatus);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfMeta);
            _item.meta = __typeConverter.stringToPayGroupMetaData(_tmp_2);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfBotData);
            _item.botData = __typeConverter.stringToBotDataList(_tmp_3);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfMembers);
            _item.members = __typeConverter.stringToPayGroupMemberList(_tmp_4);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfPofMembers);
            _item.pofMembers = __typeConverter.stringToPofMemberList(_tmp_5);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfManagers);
            _item.managers = __typeConverter.stringToPayManagerList(_tmp_6);
            _item.p2pId1 = _cursor.getString(_cursorIndexOfP2pId1);
            _item.p2pId2 = _cursor.getString(_cursorIndexOfP2pId2);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfP2pBalance);
            _item.p2pBalance = __typeConverter.stringToP2PDouble(_tmp_7);
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfP2pTotCollected);
            _item.p2pTotCollected = __typeConverter.stringToP2PDouble(_tmp_8);
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfP2pTotRedeemed);
            _item.p2pTotRedeemed = __typeConverter.stringToP2PDouble(_tmp_9);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfP2pRedeemed);
            _item.p2pRedeemed = __typeConverter.stringToP2PBoolean(_tmp_10);
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfP2pHidden);
            _item.p2pHidden = __typeConverter.stringToP2PBoolean(_tmp_11);
            _item.groupViewType = _cursor.getInt(_cursorIndexOfGroupViewType);
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfPromotions);
            _item.promotions = __typeConverter.stringToGroupPromotionArray(_tmp_12);
            _item.promotionsJSON = _cursor.getString(_cursorIndexOfPromotionsJSON);
            final boolean _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfLocalIsManager) != 0;
            _item.localIsManager = _tmp_13;
            final String _tmp_14;
            _tmp_14 = _cursor.getString(_cursorIndexOfBackData);
            _item.backData = __typeConverter.stringToPayGroupBackData(_tmp_14);
            _item.type = _cursor.getString(_cursorIndexOfType);
            _item.localIsMaybe = _cursor.getInt(_cursorIndexOfLocalIsMaybe);
            final boolean _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfLocalIsHidden) != 0;
            _item.localIsHidden = _tmp_15;
            _item.localBalance = _cursor.getDouble(_cursorIndexOfLocalBalance);
            final boolean _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfLocalPayStatus) != 0;
            _item.localPayStatus = _tmp_16;
            _item.localFeedReadNum = _cursor.getInt(_cursorIndexOfLocalFeedReadNum);
            final boolean _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfLocalIsPublic) != 0;
            _item.localIsPublic = _tmp_17;
            final Long _tmp_18;
            if (_cursor.isNull(_cursorIndexOfLocalDueDate)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getLong(_cursorIndexOfLocalDueDate);
            }
            // The due date passes through the null-safe long conversion shared with lmDate.
            _item.localDueDate = __typeConverter.longToDateTime(_tmp_18);
            if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceMine)) {
              _item.localp2pBalanceMine = null;
            } else {
              _item.localp2pBalanceMine = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceMine);
            }
            if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceHis)) {
              _item.localp2pBalanceHis = null;
            } else {
              _item.localp2pBalanceHis = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceHis);
            }
            final boolean _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfIsBotActive) != 0;
            _item.isBotActive = _tmp_19;
            final boolean _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfIsMutedForEveryone) != 0;
            _item.isMutedForEveryone = _tmp_20;
            _item.totPofCollected = _cursor.getDouble(_cursorIndexOfTotPofCollected);
            _item.totPofUsers = _cursor.getInt(_cursorIndexOfTotPofUsers);
            _item.orderFlag = _cursor.getLong(_cursorIndexOfOrderFlag);
            final String _tmp_21;
            _tmp_21 = _cursor.getString(_cursorIndexOfPayOptions);
            _item.payOptions = __typeConverter.stringToRemotePayOptionIdentifiableList(_tmp_21);
            final boolean _tmp_22;
            _tmp_22 = _cursor.getInt(_cursorIndexOfPayOptionsEnable) != 0;
            _item.payOptionsEnable = _tmp_22;
            final boolean _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfPayOptionsOtherAmount) != 0;
            _item.payOptionsOtherAmount = _tmp_23;
            final String _tmp_24;
            _tmp_24 = _cursor.getString(_cursorIndexOfPayOptionsOther);
            _item.payOptionsOther = __typeConverter.stringToRemotePayOptionIdentifiable(_tmp_24);
            _item.badgeCount = _cursor.getLong(_cursorIndexOfBadgeCount);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _result.add(_item);
          }
          // The list becomes the LiveData's next value; with no matching rows observers receive an
          // empty list.
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must survive for the next re-run, so it
          // is released in finalize() instead.
          _cursor.close();
        }
      }

      // Releases the shared statement back to the pool once the callable itself is garbage
      // collected, which is after the LiveData no longer references it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every stored group with no filtering.
   */
  @Override
  public List<PayGroup> getAll() {
    // With no ORDER BY, the row order is whatever SQLite returns and callers should not rely on
    // it.
    final String _sql = "SELECT * FROM payGroup";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // A plain blocking query, run after the suspending-transaction check on the line above.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same column set as the filtered reads, since SELECT * returns the whole table.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totCollected");
      final int _cursorIndexOfTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "totRedeemed");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfFeedNum = CursorUtil.getColumnIndexOrThrow(_cursor, "feedNum");
      final int _cursorIndexOfLmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lmDate");
      final int _cursorIndexOfRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemed");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLocalUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localUserStatus");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      final int _cursorIndexOfBotData = CursorUtil.getColumnIndexOrThrow(_cursor, "botData");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfPofMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "pofMembers");
      final int _cursorIndexOfManagers = CursorUtil.getColumnIndexOrThrow(_cursor, "managers");
      final int _cursorIndexOfP2pId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId1");
      final int _cursorIndexOfP2pId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId2");
      final int _cursorIndexOfP2pBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pBalance");
      final int _cursorIndexOfP2pTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotCollected");
      final int _cursorIndexOfP2pTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotRedeemed");
      final int _cursorIndexOfP2pRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pRedeemed");
      final int _cursorIndexOfP2pHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pHidden");
      final int _cursorIndexOfGroupViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupViewType");
      final int _cursorIndexOfPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "promotions");
      final int _cursorIndexOfPromotionsJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionsJSON");
      final int _cursorIndexOfLocalIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsManager");
      final int _cursorIndexOfBackData = CursorUtil.getColumnIndexOrThrow(_cursor, "backData");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLocalIsMaybe = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsMaybe");
      final int _cursorIndexOfLocalIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsHidden");
      final int _cursorIndexOfLocalBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "localBalance");
      final int _cursorIndexOfLocalPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localPayStatus");
      final int _cursorIndexOfLocalFeedReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "localFeedReadNum");
      final int _cursorIndexOfLocalIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsPublic");
      final int _cursorIndexOfLocalDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDueDate");
      final int _cursorIndexOfLocalp2pBalanceMine = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceMine");
      final int _cursorIndexOfLocalp2pBalanceHis = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceHis");
      final int _cursorIndexOfIsBotActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isBotActive");
      final int _cursorIndexOfIsMutedForEveryone = CursorUtil.getColumnIndexOrThrow(_cursor, "isMutedForEveryone");
      final int _cursorIndexOfTotPofCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofCollected");
      final int _cursorIndexOfTotPofUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofUsers");
      final int _cursorIndexOfOrderFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "orderFlag");
      final int _cursorIndexOfPayOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptions");
      final int _cursorIndexOfPayOptionsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsEnable");
      final int _cursorIndexOfPayOptionsOtherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOtherAmount");
      final int _cursorIndexOfPayOptionsOther = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOther");
      final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeCount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // Sized to the row count; with an empty table the result is an empty list.
      final List<PayGroup> _result = new ArrayList<PayGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PayGroup _item;
        _item = new PayGroup();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.balance = _cursor.getDouble(_cursorIndexOfBalance);
        _item.totCollected = _cursor.getDouble(_cursorIndexOfTotCollected);
        _item.totRedeemed = _cursor.getDouble(_cursorIndexOfTotRedeemed);
        _item.currency = _cursor.getString(_cursorIndexOfCurrency);
        _item.feedNum = _cursor.getInt(_cursorIndexOfFeedNum);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLmDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLmDate);
        }
        // Dates use longToDateTime on either the stored long or null.
        _item.lmDate = __typeConverter.longToDateTime(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRedeemed)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfRedeemed);
        }
        // The nullable redeemed flag is rebuilt from the integer column.
        _item.redeemed = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.localUserStatus = _cursor.getString(_cursorIndexOfLocalUserStatus);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeta);
        _item.meta = __typeConverter.stringToPayGroupMetaData(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfBotData);
        _item.botData = __typeConverter.stringToBotDataList(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMembers);
        _item.members = __typeConverter.stringToPayGroupMemberList(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPofMembers);
        _item.pofMembers = __typeConverter.stringToPofMemberList(_tmp_5);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfManagers);
        _item.managers = __typeConverter.stringToPayManagerList(_tmp_6);
        _item.p2pId1 = _cursor.getString(_cursorIndexOfP2pId1);
        _item.p2pId2 = _cursor.getString(_cursorIndexOfP2pId2);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfP2pBalance);
        _item.p2pBalance = __typeConverter.stringToP2PDouble(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfP2pTotCollected);
        _item.p2pTotCollected = __typeConverter.stringToP2PDouble(_tmp_8);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfP2pTotRedeemed);
        _item.p2pTotRedeemed = __typeConverter.stringToP2PDouble(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfP2pRedeemed);
        _item.p2pRedeemed = __typeConverter.stringToP2PBoolean(_tmp_10);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfP2pHidden);
        // p2pHidden comes back from its text form through stringToP2PBoolean.
        _item.p2pHidden = __typeConverter.stringToP2PBoolean(_tmp_11);
        _item.groupViewType = _cursor.getInt(_cursorIndexOfGroupViewType);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfPromotions);
        _item.promotions = __typeConverter.stringToGroupPromotionArray(_tmp_12);
        _item.promotionsJSON = _cursor.getString(_cursorIndexOfPromotionsJSON);
        final boolean _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfLocalIsManager) != 0;
        _item.localIsManager = _tmp_13;
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfBackData);
        _item.backData = __typeConverter.stringToPayGroupBackData(_tmp_14);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.localIsMaybe = _cursor.getInt(_cursorIndexOfLocalIsMaybe);
        final boolean _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfLocalIsHidden) != 0;
        _item.localIsHidden = _tmp_15;
        _item.localBalance = _cursor.getDouble(_cursorIndexOfLocalBalance);
        final boolean _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfLocalPayStatus) != 0;
        _item.localPayStatus = _tmp_16;
        _item.localFeedReadNum = _cursor.getInt(_cursorIndexOfLocalFeedReadNum);
        final boolean _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfLocalIsPublic) != 0;
        _item.localIsPublic = _tmp_17;
        final Long _tmp_18;
        if (_cursor.isNull(_cursorIndexOfLocalDueDate)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getLong(_cursorIndexOfLocalDueDate);
        }
        // localDueDate is null whenever the column is NULL.
        _item.localDueDate = __typeConverter.longToDateTime(_tmp_18);
        if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceMine)) {
          _item.localp2pBalanceMine = null;
        } else {
          _item.localp2pBalanceMine = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceMine);
        }
        if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceHis)) {
          _item.localp2pBalanceHis = null;
        } else {
          _item.localp2pBalanceHis = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceHis);
        }
        final boolean _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfIsBotActive) != 0;
        _item.isBotActive = _tmp_19;
        final boolean _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfIsMutedForEveryone) != 0;
        _item.isMutedForEveryone = _tmp_20;
        _item.totPofCollected = _cursor.getDouble(_cursorIndexOfTotPofCollected);
        _item.totPofUsers = _cursor.getInt(_cursorIndexOfTotPofUsers);
        _item.orderFlag = _cursor.getLong(_cursorIndexOfOrderFlag);
        final String _tmp_21;
        _tmp_21 = _cursor.getString(_cursorIndexOfPayOptions);
        _item.payOptions = __typeConverter.stringToRemotePayOptionIdentifiableList(_tmp_21);
        final boolean _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfPayOptionsEnable) != 0;
        _item.payOptionsEnable = _tmp_22;
        final boolean _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfPayOptionsOtherAmount) != 0;
        _item.payOptionsOtherAmount = _tmp_23;
        final String _tmp_24;
        _tmp_24 = _cursor.getString(_cursorIndexOfPayOptionsOther);
        _item.payOptionsOther = __typeConverter.stringToRemotePayOptionIdentifiable(_tmp_24);
        _item.badgeCount = _cursor.getLong(_cursorIndexOfBadgeCount);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _result.add(_item);
      }
      // Every row of the table is in this list, including rejected, kicked and inactive groups.
      return _result;
    } finally {
      // The finally block closes the cursor and releases the statement even when a converter
      // throws partway through a row.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData list for the home page: active, regular groups the user still belongs to, newest
   * change first, refreshed whenever payGroup changes.
   */
  @Override
  public LiveData<List<PayGroup>> getGroupsForHomePage() {
    // Adds type = 'reg' to the active filter, so groups of any other type, such as 'p2p', never
    // appear. Rows with a NULL type are excluded as well.
    final String _sql = "SELECT * FROM payGroup WHERE localUserStatus != 'rejected' AND localUserStatus != 'kicked' AND status == 'active' AND type = 'reg' ORDER BY lmDate DESC";
    // Held for the lifetime of the LiveData's callable and released by its finalize().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same invalidation setup as getActivePayGroupListLiveData: any write to the payGroup table
    // re-runs call().
    return __db.getInvalidationTracker().createLiveData(new String[]{"payGroup"}, false, new Callable<List<PayGroup>>() {
      @Override
      public List<PayGroup> call() throws Exception {
        // Executed again each time the tracker reports a change.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totCollected");
          final int _cursorIndexOfTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "totRedeemed");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfFeedNum = CursorUtil.getColumnIndexOrThrow(_cursor, "feedNum");
          final int _cursorIndexOfLmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lmDate");
          final int _cursorIndexOfRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemed");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLocalUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localUserStatus");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfBotData = CursorUtil.getColumnIndexOrThrow(_cursor, "botData");
          final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
          final int _cursorIndexOfPofMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "pofMembers");
          final int _cursorIndexOfManagers = CursorUtil.getColumnIndexOrThrow(_cursor, "managers");
          final int _cursorIndexOfP2pId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId1");
          final int _cursorIndexOfP2pId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId2");
          final int _cursorIndexOfP2pBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pBalance");
          final int _cursorIndexOfP2pTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotCollected");
          final int _cursorIndexOfP2pTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotRedeemed");
          final int _cursorIndexOfP2pRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pRedeemed");
          final int _cursorIndexOfP2pHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pHidden");
          final int _cursorIndexOfGroupViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupViewType");
          final int _cursorIndexOfPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "promotions");
          final int _cursorIndexOfPromotionsJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionsJSON");
          final int _cursorIndexOfLocalIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsManager");
          final int _cursorIndexOfBackData = CursorUtil.getColumnIndexOrThrow(_cursor, "backData");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLocalIsMaybe = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsMaybe");
          final int _cursorIndexOfLocalIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsHidden");
          final int _cursorIndexOfLocalBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "localBalance");
          final int _cursorIndexOfLocalPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localPayStatus");
          final int _cursorIndexOfLocalFeedReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "localFeedReadNum");
          final int _cursorIndexOfLocalIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsPublic");
          final int _cursorIndexOfLocalDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDueDate");
          final int _cursorIndexOfLocalp2pBalanceMine = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceMine");
          final int _cursorIndexOfLocalp2pBalanceHis = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceHis");
          final int _cursorIndexOfIsBotActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isBotActive");
          final int _cursorIndexOfIsMutedForEveryone = CursorUtil.getColumnIndexOrThrow(_cursor, "isMutedForEveryone");
          final int _cursorIndexOfTotPofCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofCollected");
          final int _cursorIndexOfTotPofUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofUsers");
          final int _cursorIndexOfOrderFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "orderFlag");
          final int _cursorIndexOfPayOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptions");
          final int _cursorIndexOfPayOptionsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsEnable");
          final int _cursorIndexOfPayOptionsOtherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOtherAmount");
          final int _cursorIndexOfPayOptionsOther = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOther");
          final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeCount");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // A fresh list per run is published to observers.
          final List<PayGroup> _result = new ArrayList<PayGroup>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PayGroup _item;
            _item = new PayGroup();
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.balance = _cursor.getDouble(_cursorIndexOfBalance);
            _item.totCollected = _cursor.getDouble(_cursorIndexOfTotCollected);
            _item.totRedeemed = _cursor.getDouble(_cursorIndexOfTotRedeemed);
            _item.currency = _cursor.getString(_cursorIndexOfCurrency);
            _item.feedNum = _cursor.getInt(_cursorIndexOfFeedNum);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLmDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLmDate);
            }
            _item.lmDate = __typeConverter.longToDateTime(_tmp);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRedeemed)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfRedeemed);
            }
            // Three-state redeemed flag, as in the other readers.
            _item.redeemed = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.status = _cursor.getString(_cursorIndexOfStatus);
            _item.localUserStatus = _cursor.getString(_cursorIndexOfLocalUserStatus);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfMeta);
            _item.meta = __typeConverter.stringToPayGroupMetaData(_tmp_2);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfBotData);
            _item.botData = __typeConverter.stringToBotDataList(_tmp_3);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfMembers);
            _item.members = __typeConverter.stringToPayGroupMemberList(_tmp_4);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfPofMembers);
            _item.pofMembers = __typeConverter.stringToPofMemberList(_tmp_5);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfManagers);
            _item.managers = __typeConverter.stringToPayManagerList(_tmp_6);
            _item.p2pId1 = _cursor.getString(_cursorIndexOfP2pId1);
            _item.p2pId2 = _cursor.getString(_cursorIndexOfP2pId2);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfP2pBalance);
            _item.p2pBalance = __typeConverter.stringToP2PDouble(_tmp_7);
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfP2pTotCollected);
            _item.p2pTotCollected = __typeConverter.stringToP2PDouble(_tmp_8);
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfP2pTotRedeemed);
            _item.p2pTotRedeemed = __typeConverter.stringToP2PDouble(_tmp_9);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfP2pRedeemed);
            _item.p2pRedeemed = __typeConverter.stringToP2PBoolean(_tmp_10);
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfP2pHidden);
            _item.p2pHidden = __typeConverter.stringToP2PBoolean(_tmp_11);
            _item.groupViewType = _cursor.getInt(_cursorIndexOfGroupViewType);
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfPromotions);
            _item.promotions = __typeConverter.stringToGroupPromotionArray(_tmp_12);
            _item.promotionsJSON = _cursor.getString(_cursorIndexOfPromotionsJSON);
            final boolean _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfLocalIsManager) != 0;
            _item.localIsManager = _tmp_13;
            final String _tmp_14;
            _tmp_14 = _cursor.getString(_cursorIndexOfBackData);
            _item.backData = __typeConverter.stringToPayGroupBackData(_tmp_14);
            // type is read back as raw text; in this query it is always 'reg', because of the
            // WHERE clause.
            _item.type = _cursor.getString(_cursorIndexOfType);
            _item.localIsMaybe = _cursor.getInt(_cursorIndexOfLocalIsMaybe);
            final boolean _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfLocalIsHidden) != 0;
            _item.localIsHidden = _tmp_15;
            _item.localBalance = _cursor.getDouble(_cursorIndexOfLocalBalance);
            final boolean _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfLocalPayStatus) != 0;
            _item.localPayStatus = _tmp_16;
            _item.localFeedReadNum = _cursor.getInt(_cursorIndexOfLocalFeedReadNum);
            final boolean _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfLocalIsPublic) != 0;
            _item.localIsPublic = _tmp_17;
            final Long _tmp_18;
            if (_cursor.isNull(_cursorIndexOfLocalDueDate)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getLong(_cursorIndexOfLocalDueDate);
            }
            _item.localDueDate = __typeConverter.longToDateTime(_tmp_18);
            if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceMine)) {
              _item.localp2pBalanceMine = null;
            } else {
              _item.localp2pBalanceMine = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceMine);
            }
            if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceHis)) {
              _item.localp2pBalanceHis = null;
            } else {
              _item.localp2pBalanceHis = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceHis);
            }
            final boolean _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfIsBotActive) != 0;
            _item.isBotActive = _tmp_19;
            final boolean _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfIsMutedForEveryone) != 0;
            _item.isMutedForEveryone = _tmp_20;
            _item.totPofCollected = _cursor.getDouble(_cursorIndexOfTotPofCollected);
            _item.totPofUsers = _cursor.getInt(_cursorIndexOfTotPofUsers);
            _item.orderFlag = _cursor.getLong(_cursorIndexOfOrderFlag);
            final String _tmp_21;
            _tmp_21 = _cursor.getString(_cursorIndexOfPayOptions);
            _item.payOptions = __typeConverter.stringToRemotePayOptionIdentifiableList(_tmp_21);
            final boolean _tmp_22;
            _tmp_22 = _cursor.getInt(_cursorIndexOfPayOptionsEnable) != 0;
            _item.payOptionsEnable = _tmp_22;
            final boolean _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfPayOptionsOtherAmount) != 0;
            _item.payOptionsOtherAmount = _tmp_23;
            final String _tmp_24;
            _tmp_24 = _cursor.getString(_cursorIndexOfPayOptionsOther);
            _item.payOptionsOther = __typeConverter.stringToRemotePayOptionIdentifiable(_tmp_24);
            _item.badgeCount = _cursor.getLong(_cursorIndexOfBadgeCount);
            _item.name = _cursor.getString(_cursorIndexOfName);
            // Each row becomes one element, in lmDate DESC order.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The statement stays alive for later runs; only the cursor is closed.
          _cursor.close();
        }
      }

      // Returns the statement to the pool once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Groups the user still belongs to, of every status, newest change first.
   */
  @Override
  public List<PayGroup> getPayGroupList() {
    // Unlike the active queries it has no status filter. It keeps the localUserStatus tests, so
    // rows with a NULL localUserStatus are still left out.
    final String _sql = "SELECT * FROM payGroup WHERE localUserStatus != 'rejected' AND localUserStatus != 'kicked' ORDER BY lmDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // A blocking read on the caller's thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totCollected");
      final int _cursorIndexOfTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "totRedeemed");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfFeedNum = CursorUtil.getColumnIndexOrThrow(_cursor, "feedNum");
      final int _cursorIndexOfLmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lmDate");
      final int _cursorIndexOfRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemed");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLocalUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localUserStatus");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      final int _cursorIndexOfBotData = CursorUtil.getColumnIndexOrThrow(_cursor, "botData");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfPofMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "pofMembers");
      final int _cursorIndexOfManagers = CursorUtil.getColumnIndexOrThrow(_cursor, "managers");
      final int _cursorIndexOfP2pId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId1");
      final int _cursorIndexOfP2pId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId2");
      final int _cursorIndexOfP2pBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pBalance");
      final int _cursorIndexOfP2pTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotCollected");
      final int _cursorIndexOfP2pTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotRedeemed");
      final int _cursorIndexOfP2pRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pRedeemed");
      final int _cursorIndexOfP2pHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pHidden");
      final int _cursorIndexOfGroupViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupViewType");
      final int _cursorIndexOfPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "promotions");
      final int _cursorIndexOfPromotionsJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionsJSON");
      final int _cursorIndexOfLocalIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsManager");
      final int _cursorIndexOfBackData = CursorUtil.getColumnIndexOrThrow(_cursor, "backData");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLocalIsMaybe = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsMaybe");
      final int _cursorIndexOfLocalIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsHidden");
      final int _cursorIndexOfLocalBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "localBalance");
      final int _cursorIndexOfLocalPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localPayStatus");
      final int _cursorIndexOfLocalFeedReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "localFeedReadNum");
      final int _cursorIndexOfLocalIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsPublic");
      final int _cursorIndexOfLocalDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDueDate");
      final int _cursorIndexOfLocalp2pBalanceMine = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceMine");
      final int _cursorIndexOfLocalp2pBalanceHis = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceHis");
      final int _cursorIndexOfIsBotActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isBotActive");
      final int _cursorIndexOfIsMutedForEveryone = CursorUtil.getColumnIndexOrThrow(_cursor, "isMutedForEveryone");
      final int _cursorIndexOfTotPofCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofCollected");
      final int _cursorIndexOfTotPofUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofUsers");
      final int _cursorIndexOfOrderFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "orderFlag");
      final int _cursorIndexOfPayOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptions");
      final int _cursorIndexOfPayOptionsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsEnable");
      final int _cursorIndexOfPayOptionsOtherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOtherAmount");
      final int _cursorIndexOfPayOptionsOther = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOther");
      final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeCount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // Pre-sized from the row count.
      final List<PayGroup> _result = new ArrayList<PayGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PayGroup _item;
        _item = new PayGroup();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.balance = _cursor.getDouble(_cursorIndexOfBalance);
        _item.totCollected = _cursor.getDouble(_cursorIndexOfTotCollected);
        _item.totRedeemed = _cursor.getDouble(_cursorIndexOfTotRedeemed);
        _item.currency = _cursor.getString(_cursorIndexOfCurrency);
        _item.feedNum = _cursor.getInt(_cursorIndexOfFeedNum);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLmDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLmDate);
        }
        _item.lmDate = __typeConverter.longToDateTime(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRedeemed)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfRedeemed);
        }
        _item.redeemed = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        // localUserStatus is never 'rejected' or 'kicked' in this result, because of the WHERE
        // clause.
        _item.localUserStatus = _cursor.getString(_cursorIndexOfLocalUserStatus);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeta);
        _item.meta = __typeConverter.stringToPayGroupMetaData(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfBotData);
        _item.botData = __typeConverter.stringToBotDataList(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMembers);
        _item.members = __typeConverter.stringToPayGroupMemberList(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPofMembers);
        _item.pofMembers = __typeConverter.stringToPofMemberList(_tmp_5);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfManagers);
        _item.managers = __typeConverter.stringToPayManagerList(_tmp_6);
        _item.p2pId1 = _cursor.getString(_cursorIndexOfP2pId1);
        _item.p2pId2 = _cursor.getString(_cursorIndexOfP2pId2);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfP2pBalance);
        _item.p2pBalance = __typeConverter.stringToP2PDouble(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfP2pTotCollected);
        _item.p2pTotCollected = __typeConverter.stringToP2PDouble(_tmp_8);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfP2pTotRedeemed);
        _item.p2pTotRedeemed = __typeConverter.stringToP2PDouble(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfP2pRedeemed);
        _item.p2pRedeemed = __typeConverter.stringToP2PBoolean(_tmp_10);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfP2pHidden);
        _item.p2pHidden = __typeConverter.stringToP2PBoolean(_tmp_11);
        _item.groupViewType = _cursor.getInt(_cursorIndexOfGroupViewType);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfPromotions);
        _item.promotions = __typeConverter.stringToGroupPromotionArray(_tmp_12);
        _item.promotionsJSON = _cursor.getString(_cursorIndexOfPromotionsJSON);
        final boolean _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfLocalIsManager) != 0;
        _item.localIsManager = _tmp_13;
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfBackData);
        _item.backData = __typeConverter.stringToPayGroupBackData(_tmp_14);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.localIsMaybe = _cursor.getInt(_cursorIndexOfLocalIsMaybe);
        final boolean _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfLocalIsHidden) != 0;
        _item.localIsHidden = _tmp_15;
        _item.localBalance = _cursor.getDouble(_cursorIndexOfLocalBalance);
        final boolean _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfLocalPayStatus) != 0;
        _item.localPayStatus = _tmp_16;
        _item.localFeedReadNum = _cursor.getInt(_cursorIndexOfLocalFeedReadNum);
        final boolean _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfLocalIsPublic) != 0;
        _item.localIsPublic = _tmp_17;
        final Long _tmp_18;
        if (_cursor.isNull(_cursorIndexOfLocalDueDate)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getLong(_cursorIndexOfLocalDueDate);
        }
        _item.localDueDate = __typeConverter.longToDateTime(_tmp_18);
        if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceMine)) {
          _item.localp2pBalanceMine = null;
        } else {
          _item.localp2pBalanceMine = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceMine);
        }
        if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceHis)) {
          _item.localp2pBalanceHis = null;
        } else {
          _item.localp2pBalanceHis = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceHis);
        }
        final boolean _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfIsBotActive) != 0;
        _item.isBotActive = _tmp_19;
        final boolean _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfIsMutedForEveryone) != 0;
        _item.isMutedForEveryone = _tmp_20;
        _item.totPofCollected = _cursor.getDouble(_cursorIndexOfTotPofCollected);
        _item.totPofUsers = _cursor.getInt(_cursorIndexOfTotPofUsers);
        _item.orderFlag = _cursor.getLong(_cursorIndexOfOrderFlag);
        final String _tmp_21;
        _tmp_21 = _cursor.getString(_cursorIndexOfPayOptions);
        _item.payOptions = __typeConverter.stringToRemotePayOptionIdentifiableList(_tmp_21);
        final boolean _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfPayOptionsEnable) != 0;
        _item.payOptionsEnable = _tmp_22;
        final boolean _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfPayOptionsOtherAmount) != 0;
        _item.payOptionsOtherAmount = _tmp_23;
        final String _tmp_24;
        _tmp_24 = _cursor.getString(_cursorIndexOfPayOptionsOther);
        _item.payOptionsOther = __typeConverter.stringToRemotePayOptionIdentifiable(_tmp_24);
        _item.badgeCount = _cursor.getLong(_cursorIndexOfBadgeCount);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _result.add(_item);
      }
      // Cursor and statement are freed in finally after the list is returned.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Groups the user still belongs to that have no name stored, newest change first.
   */
  @Override
  public List<PayGroup> getNamelessPayGroupList() {
    // "name is null" matches only SQL NULL. A group stored with an empty string name is not
    // returned, since bind() stores a non-null name as text.
    final String _sql = "SELECT * FROM payGroup WHERE localUserStatus != 'rejected' AND localUserStatus != 'kicked' AND name is null ORDER BY lmDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totCollected");
      final int _cursorIndexOfTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "totRedeemed");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfFeedNum = CursorUtil.getColumnIndexOrThrow(_cursor, "feedNum");
      final int _cursorIndexOfLmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lmDate");
      final int _cursorIndexOfRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemed");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLocalUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localUserStatus");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      final int _cursorIndexOfBotData = CursorUtil.getColumnIndexOrThrow(_cursor, "botData");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfPofMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "pofMembers");
      final int _cursorIndexOfManagers = CursorUtil.getColumnIndexOrThrow(_cursor, "managers");
      final int _cursorIndexOfP2pId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId1");
      final int _cursorIndexOfP2pId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId2");
      final int _cursorIndexOfP2pBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pBalance");
      final int _cursorIndexOfP2pTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotCollected");
      final int _cursorIndexOfP2pTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotRedeemed");
      final int _cursorIndexOfP2pRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pRedeemed");
      final int _cursorIndexOfP2pHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pHidden");
      final int _cursorIndexOfGroupViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupViewType");
      final int _cursorIndexOfPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "promotions");
      final int _cursorIndexOfPromotionsJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionsJSON");
      final int _cursorIndexOfLocalIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsManager");
      final int _cursorIndexOfBackData = CursorUtil.getColumnIndexOrThrow(_cursor, "backData");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLocalIsMaybe = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsMaybe");
      final int _cursorIndexOfLocalIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsHidden");
      final int _cursorIndexOfLocalBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "localBalance");
      final int _cursorIndexOfLocalPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localPayStatus");
      final int _cursorIndexOfLocalFeedReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "localFeedReadNum");
      final int _cursorIndexOfLocalIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsPublic");
      final int _cursorIndexOfLocalDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDueDate");
      final int _cursorIndexOfLocalp2pBalanceMine = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceMine");
      final int _cursorIndexOfLocalp2pBalanceHis = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceHis");
      final int _cursorIndexOfIsBotActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isBotActive");
      final int _cursorIndexOfIsMutedForEveryone = CursorUtil.getColumnIndexOrThrow(_cursor, "isMutedForEveryone");
      final int _cursorIndexOfTotPofCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofCollected");
      final int _cursorIndexOfTotPofUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofUsers");
      final int _cursorIndexOfOrderFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "orderFlag");
      final int _cursorIndexOfPayOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptions");
      final int _cursorIndexOfPayOptionsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsEnable");
      final int _cursorIndexOfPayOptionsOtherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOtherAmount");
      final int _cursorIndexOfPayOptionsOther = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOther");
      final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeCount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // Sized from the count; with no nameless groups the result is empty.
      final List<PayGroup> _result = new ArrayList<PayGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PayGroup _item;
        _item = new PayGroup();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.balance = _cursor.getDouble(_cursorIndexOfBalance);
        _item.totCollected = _cursor.getDouble(_cursorIndexOfTotCollected);
        _item.totRedeemed = _cursor.getDouble(_cursorIndexOfTotRedeemed);
        _item.currency = _cursor.getString(_cursorIndexOfCurrency);
        _item.feedNum = _cursor.getInt(_cursorIndexOfFeedNum);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLmDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLmDate);
        }
        _item.lmDate = __typeConverter.longToDateTime(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRedeemed)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfRedeemed);
        }
        _item.redeemed = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.localUserStatus = _cursor.getString(_cursorIndexOfLocalUserStatus);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeta);
        _item.meta = __typeConverter.stringToPayGroupMetaData(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfBotData);
        _item.botData = __typeConverter.stringToBotDataList(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMembers);
        _item.members = __typeConverter.stringToPayGroupMemberList(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPofMembers);
        _item.pofMembers = __typeConverter.stringToPofMemberList(_tmp_5);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfManagers);
        _item.managers = __typeConverter.stringToPayManagerList(_tmp_6);
        _item.p2pId1 = _cursor.getString(_cursorIndexOfP2pId1);
        _item.p2pId2 = _cursor.getString(_cursorIndexOfP2pId2);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfP2pBalance);
        _item.p2pBalance = __typeConverter.stringToP2PDouble(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfP2pTotCollected);
        _item.p2pTotCollected = __typeConverter.stringToP2PDouble(_tmp_8);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfP2pTotRedeemed);
        _item.p2pTotRedeemed = __typeConverter.stringToP2PDouble(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfP2pRedeemed);
        _item.p2pRedeemed = __typeConverter.stringToP2PBoolean(_tmp_10);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfP2pHidden);
        _item.p2pHidden = __typeConverter.stringToP2PBoolean(_tmp_11);
        _item.groupViewType = _cursor.getInt(_cursorIndexOfGroupViewType);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfPromotions);
        _item.promotions = __typeConverter.stringToGroupPromotionArray(_tmp_12);
        _item.promotionsJSON = _cursor.getString(_cursorIndexOfPromotionsJSON);
        final boolean _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfLocalIsManager) != 0;
        _item.localIsManager = _tmp_13;
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfBackData);
        _item.backData = __typeConverter.stringToPayGroupBackData(_tmp_14);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.localIsMaybe = _cursor.getInt(_cursorIndexOfLocalIsMaybe);
        final boolean _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfLocalIsHidden) != 0;
        _item.localIsHidden = _tmp_15;
        _item.localBalance = _cursor.getDouble(_cursorIndexOfLocalBalance);
        final boolean _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfLocalPayStatus) != 0;
        _item.localPayStatus = _tmp_16;
        _item.localFeedReadNum = _cursor.getInt(_cursorIndexOfLocalFeedReadNum);
        final boolean _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfLocalIsPublic) != 0;
        _item.localIsPublic = _tmp_17;
        final Long _tmp_18;
        if (_cursor.isNull(_cursorIndexOfLocalDueDate)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getLong(_cursorIndexOfLocalDueDate);
        }
        _item.localDueDate = __typeConverter.longToDateTime(_tmp_18);
        if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceMine)) {
          _item.localp2pBalanceMine = null;
        } else {
          _item.localp2pBalanceMine = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceMine);
        }
        if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceHis)) {
          _item.localp2pBalanceHis = null;
        } else {
          _item.localp2pBalanceHis = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceHis);
        }
        final boolean _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfIsBotActive) != 0;
        _item.isBotActive = _tmp_19;
        final boolean _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfIsMutedForEveryone) != 0;
        _item.isMutedForEveryone = _tmp_20;
        _item.totPofCollected = _cursor.getDouble(_cursorIndexOfTotPofCollected);
        _item.totPofUsers = _cursor.getInt(_cursorIndexOfTotPofUsers);
        _item.orderFlag = _cursor.getLong(_cursorIndexOfOrderFlag);
        final String _tmp_21;
        _tmp_21 = _cursor.getString(_cursorIndexOfPayOptions);
        _item.payOptions = __typeConverter.stringToRemotePayOptionIdentifiableList(_tmp_21);
        final boolean _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfPayOptionsEnable) != 0;
        _item.payOptionsEnable = _tmp_22;
        final boolean _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfPayOptionsOtherAmount) != 0;
        _item.payOptionsOtherAmount = _tmp_23;
        final String _tmp_24;
        _tmp_24 = _cursor.getString(_cursorIndexOfPayOptionsOther);
        _item.payOptionsOther = __typeConverter.stringToRemotePayOptionIdentifiable(_tmp_24);
        _item.badgeCount = _cursor.getLong(_cursorIndexOfBadgeCount);
        // name is null for every row here, because of the WHERE clause.
        _item.name = _cursor.getString(_cursorIndexOfName);
        _result.add(_item);
      }
      // Returned after the loop; finally still cleans up.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Hidden groups the user still belongs to, newest change first.
   */
  @Override
  public List<PayGroup> getArchiveGroupList() {
    // localIsHidden is used as a truth value, so any nonzero integer passes; bind() writes 1 for
    // true and 0 for false.
    final String _sql = "SELECT * FROM payGroup WHERE localUserStatus != 'rejected' AND localUserStatus != 'kicked' AND localIsHidden ORDER BY lmDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totCollected");
      final int _cursorIndexOfTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "totRedeemed");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfFeedNum = CursorUtil.getColumnIndexOrThrow(_cursor, "feedNum");
      final int _cursorIndexOfLmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lmDate");
      final int _cursorIndexOfRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemed");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLocalUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localUserStatus");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      final int _cursorIndexOfBotData = CursorUtil.getColumnIndexOrThrow(_cursor, "botData");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfPofMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "pofMembers");
      final int _cursorIndexOfManagers = CursorUtil.getColumnIndexOrThrow(_cursor, "managers");
      final int _cursorIndexOfP2pId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId1");
      final int _cursorIndexOfP2pId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId2");
      final int _cursorIndexOfP2pBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pBalance");
      final int _cursorIndexOfP2pTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotCollected");
      final int _cursorIndexOfP2pTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotRedeemed");
      final int _cursorIndexOfP2pRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pRedeemed");
      final int _cursorIndexOfP2pHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pHidden");
      final int _cursorIndexOfGroupViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupViewType");
      final int _cursorIndexOfPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "promotions");
      final int _cursorIndexOfPromotionsJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionsJSON");
      final int _cursorIndexOfLocalIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsManager");
      final int _cursorIndexOfBackData = CursorUtil.getColumnIndexOrThrow(_cursor, "backData");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLocalIsMaybe = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsMaybe");
      final int _cursorIndexOfLocalIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsHidden");
      final int _cursorIndexOfLocalBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "localBalance");
      final int _cursorIndexOfLocalPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localPayStatus");
      final int _cursorIndexOfLocalFeedReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "localFeedReadNum");
      final int _cursorIndexOfLocalIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsPublic");
      final int _cursorIndexOfLocalDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDueDate");
      final int _cursorIndexOfLocalp2pBalanceMine = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceMine");
      final int _cursorIndexOfLocalp2pBalanceHis = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceHis");
      final int _cursorIndexOfIsBotActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isBotActive");
      final int _cursorIndexOfIsMutedForEveryone = CursorUtil.getColumnIndexOrThrow(_cursor, "isMutedForEveryone");
      final int _cursorIndexOfTotPofCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofCollected");
      final int _cursorIndexOfTotPofUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofUsers");
      final int _cursorIndexOfOrderFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "orderFlag");
      final int _cursorIndexOfPayOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptions");
      final int _cursorIndexOfPayOptionsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsEnable");
      final int _cursorIndexOfPayOptionsOtherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOtherAmount");
      final int _cursorIndexOfPayOptionsOther = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOther");
      final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeCount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // Sized from the row count.
      final List<PayGroup> _result = new ArrayList<PayGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PayGroup _item;
        _item = new PayGroup();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.balance = _cursor.getDouble(_cursorIndexOfBalance);
        _item.totCollected = _cursor.getDouble(_cursorIndexOfTotCollected);
        _item.totRedeemed = _cursor.getDouble(_cursorIndexOfTotRedeemed);
        _item.currency = _cursor.getString(_cursorIndexOfCurrency);
        _item.feedNum = _cursor.getInt(_cursorIndexOfFeedNum);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLmDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLmDate);
        }
        _item.lmDate = __typeConverter.longToDateTime(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRedeemed)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfRedeemed);
        }
        _item.redeemed = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.localUserStatus = _cursor.getString(_cursorIndexOfLocalUserStatus);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeta);
        _item.meta = __typeConverter.stringToPayGroupMetaData(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfBotData);
        _item.botData = __typeConverter.stringToBotDataList(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMembers);
        _item.members = __typeConverter.stringToPayGroupMemberList(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPofMembers);
        _item.pofMembers = __typeConverter.stringToPofMemberList(_tmp_5);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfManagers);
        _item.managers = __typeConverter.stringToPayManagerList(_tmp_6);
        _item.p2pId1 = _cursor.getString(_cursorIndexOfP2pId1);
        _item.p2pId2 = _cursor.getString(_cursorIndexOfP2pId2);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfP2pBalance);
        _item.p2pBalance = __typeConverter.stringToP2PDouble(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfP2pTotCollected);
        _item.p2pTotCollected = __typeConverter.stringToP2PDouble(_tmp_8);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfP2pTotRedeemed);
        _item.p2pTotRedeemed = __typeConverter.stringToP2PDouble(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfP2pRedeemed);
        _item.p2pRedeemed = __typeConverter.stringToP2PBoolean(_tmp_10);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfP2pHidden);
        _item.p2pHidden = __typeConverter.stringToP2PBoolean(_tmp_11);
        _item.groupViewType = _cursor.getInt(_cursorIndexOfGroupViewType);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfPromotions);
        _item.promotions = __typeConverter.stringToGroupPromotionArray(_tmp_12);
        _item.promotionsJSON = _cursor.getString(_cursorIndexOfPromotionsJSON);
        final boolean _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfLocalIsManager) != 0;
        _item.localIsManager = _tmp_13;
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfBackData);
        _item.backData = __typeConverter.stringToPayGroupBackData(_tmp_14);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.localIsMaybe = _cursor.getInt(_cursorIndexOfLocalIsMaybe);
        final boolean _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfLocalIsHidden) != 0;
        // localIsHidden reads back as true for every row of this result.
        _item.localIsHidden = _tmp_15;
        _item.localBalance = _cursor.getDouble(_cursorIndexOfLocalBalance);
        final boolean _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfLocalPayStatus) != 0;
        _item.localPayStatus = _tmp_16;
        _item.localFeedReadNum = _cursor.getInt(_cursorIndexOfLocalFeedReadNum);
        final boolean _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfLocalIsPublic) != 0;
        _item.localIsPublic = _tmp_17;
        final Long _tmp_18;
        if (_cursor.isNull(_cursorIndexOfLocalDueDate)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getLong(_cursorIndexOfLocalDueDate);
        }
        _item.localDueDate = __typeConverter.longToDateTime(_tmp_18);
        if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceMine)) {
          _item.localp2pBalanceMine = null;
        } else {
          _item.localp2pBalanceMine = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceMine);
        }
        if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceHis)) {
          _item.localp2pBalanceHis = null;
        } else {
          _item.localp2pBalanceHis = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceHis);
        }
        final boolean _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfIsBotActive) != 0;
        _item.isBotActive = _tmp_19;
        final boolean _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfIsMutedForEveryone) != 0;
        _item.isMutedForEveryone = _tmp_20;
        _item.totPofCollected = _cursor.getDouble(_cursorIndexOfTotPofCollected);
        _item.totPofUsers = _cursor.getInt(_cursorIndexOfTotPofUsers);
        _item.orderFlag = _cursor.getLong(_cursorIndexOfOrderFlag);
        final String _tmp_21;
        _tmp_21 = _cursor.getString(_cursorIndexOfPayOptions);
        _item.payOptions = __typeConverter.stringToRemotePayOptionIdentifiableList(_tmp_21);
        final boolean _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfPayOptionsEnable) != 0;
        _item.payOptionsEnable = _tmp_22;
        final boolean _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfPayOptionsOtherAmount) != 0;
        _item.payOptionsOtherAmount = _tmp_23;
        final String _tmp_24;
        _tmp_24 = _cursor.getString(_cursorIndexOfPayOptionsOther);
        _item.payOptionsOther = __typeConverter.stringToRemotePayOptionIdentifiable(_tmp_24);
        _item.badgeCount = _cursor.getLong(_cursorIndexOfBadgeCount);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Active groups the user still belongs to whose name contains the given text, newest change
   * first.
   */
  @Override
  public List<PayGroup> getSearchActivePayGroupList(final String text) {
    // The pattern is built in SQL as '%' || text || '%'. For example, text "cat" becomes "%cat%"
    // and matches "Concatenate" and, since SQLite's LIKE ignores ASCII case by default, "Cat
    // fund". A % or _ inside text acts as a wildcard too. Rows with a NULL name never match.
    final String _sql = "SELECT * FROM payGroup WHERE localUserStatus != 'rejected' AND localUserStatus != 'kicked' AND status == 'active' AND name LIKE ('%' || ? || '%') ORDER BY lmDate DESC";
    // One placeholder, for the search text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null text makes the concatenated pattern NULL, and LIKE NULL matches nothing, so the
    // result is an empty list rather than an error. An empty text gives "%%", which matches every
    // non-null name.
    if (text == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, text);
    }
    // Checked after binding and before any query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totCollected");
      final int _cursorIndexOfTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "totRedeemed");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfFeedNum = CursorUtil.getColumnIndexOrThrow(_cursor, "feedNum");
      final int _cursorIndexOfLmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lmDate");
      final int _cursorIndexOfRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemed");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLocalUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localUserStatus");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      final int _cursorIndexOfBotData = CursorUtil.getColumnIndexOrThrow(_cursor, "botData");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfPofMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "pofMembers");
      final int _cursorIndexOfManagers = CursorUtil.getColumnIndexOrThrow(_cursor, "managers");
      final int _cursorIndexOfP2pId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId1");
      final int _cursorIndexOfP2pId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId2");
      final int _cursorIndexOfP2pBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pBalance");
      final int _cursorIndexOfP2pTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotCollected");
      final int _cursorIndexOfP2pTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotRedeemed");
      final int _cursorIndexOfP2pRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pRedeemed");
      final int _cursorIndexOfP2pHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pHidden");
      final int _cursorIndexOfGroupViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupViewType");
      final int _cursorIndexOfPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "promotions");
      final int _cursorIndexOfPromotionsJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionsJSON");
      final int _cursorIndexOfLocalIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsManager");
      final int _cursorIndexOfBackData = CursorUtil.getColumnIndexOrThrow(_cursor, "backData");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLocalIsMaybe = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsMaybe");
      final int _cursorIndexOfLocalIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsHidden");
      final int _cursorIndexOfLocalBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "localBalance");
      final int _cursorIndexOfLocalPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localPayStatus");
      final int _cursorIndexOfLocalFeedReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "localFeedReadNum");
      final int _cursorIndexOfLocalIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsPublic");
      final int _cursorIndexOfLocalDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDueDate");
      final int _cursorIndexOfLocalp2pBalanceMine = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceMine");
      final int _cursorIndexOfLocalp2pBalanceHis = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceHis");
      final int _cursorIndexOfIsBotActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isBotActive");
      final int _cursorIndexOfIsMutedForEveryone = CursorUtil.getColumnIndexOrThrow(_cursor, "isMutedForEveryone");
      final int _cursorIndexOfTotPofCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofCollected");
      final int _cursorIndexOfTotPofUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofUsers");
      final int _cursorIndexOfOrderFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "orderFlag");
      final int _cursorIndexOfPayOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptions");
      final int _cursorIndexOfPayOptionsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsEnable");
      final int _cursorIndexOfPayOptionsOtherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOtherAmount");
      final int _cursorIndexOfPayOptionsOther = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOther");
      final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeCount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<PayGroup> _result = new ArrayList<PayGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PayGroup _item;
        _item = new PayGroup();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.balance = _cursor.getDouble(_cursorIndexOfBalance);
        _item.totCollected = _cursor.getDouble(_cursorIndexOfTotCollected);
        _item.totRedeemed = _cursor.getDouble(_cursorIndexOfTotRedeemed);
        _item.currency = _cursor.getString(_cursorIndexOfCurrency);
        _item.feedNum = _cursor.getInt(_cursorIndexOfFeedNum);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLmDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLmDate);
        }
        _item.lmDate = __typeConverter.longToDateTime(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRedeemed)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfRedeemed);
        }
        _item.redeemed = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.localUserStatus = _cursor.getString(_cursorIndexOfLocalUserStatus);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeta);
        _item.meta = __typeConverter.stringToPayGroupMetaData(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfBotData);
        _item.botData = __typeConverter.stringToBotDataList(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMembers);
        _item.members = __typeConverter.stringToPayGroupMemberList(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPofMembers);
        _item.pofMembers = __typeConverter.stringToPofMemberList(_tmp_5);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfManagers);
        _item.managers = __typeConverter.stringToPayManagerList(_tmp_6);
        _item.p2pId1 = _cursor.getString(_cursorIndexOfP2pId1);
        _item.p2pId2 = _cursor.getString(_cursorIndexOfP2pId2);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfP2pBalance);
        _item.p2pBalance = __typeConverter.stringToP2PDouble(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfP2pTotCollected);
        _item.p2pTotCollected = __typeConverter.stringToP2PDouble(_tmp_8);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfP2pTotRedeemed);
        _item.p2pTotRedeemed = __typeConverter.stringToP2PDouble(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfP2pRedeemed);
        _item.p2pRedeemed = __typeConverter.stringToP2PBoolean(_tmp_10);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfP2pHidden);
        _item.p2pHidden = __typeConverter.stringToP2PBoolean(_tmp_11);
        _item.groupViewType = _cursor.getInt(_cursorIndexOfGroupViewType);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfPromotions);
        _item.promotions = __typeConverter.stringToGroupPromotionArray(_tmp_12);
        _item.promotionsJSON = _cursor.getString(_cursorIndexOfPromotionsJSON);
        final boolean _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfLocalIsManager) != 0;
        _item.localIsManager = _tmp_13;
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfBackData);
        _item.backData = __typeConverter.stringToPayGroupBackData(_tmp_14);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.localIsMaybe = _cursor.getInt(_cursorIndexOfLocalIsMaybe);
        final boolean _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfLocalIsHidden) != 0;
        _item.localIsHidden = _tmp_15;
        _item.localBalance = _cursor.getDouble(_cursorIndexOfLocalBalance);
        final boolean _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfLocalPayStatus) != 0;
        _item.localPayStatus = _tmp_16;
        _item.localFeedReadNum = _cursor.getInt(_cursorIndexOfLocalFeedReadNum);
        final boolean _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfLocalIsPublic) != 0;
        _item.localIsPublic = _tmp_17;
        final Long _tmp_18;
        if (_cursor.isNull(_cursorIndexOfLocalDueDate)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getLong(_cursorIndexOfLocalDueDate);
        }
        _item.localDueDate = __typeConverter.longToDateTime(_tmp_18);
        if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceMine)) {
          _item.localp2pBalanceMine = null;
        } else {
          _item.localp2pBalanceMine = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceMine);
        }
        if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceHis)) {
          _item.localp2pBalanceHis = null;
        } else {
          _item.localp2pBalanceHis = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceHis);
        }
        final boolean _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfIsBotActive) != 0;
        _item.isBotActive = _tmp_19;
        final boolean _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfIsMutedForEveryone) != 0;
        _item.isMutedForEveryone = _tmp_20;
        _item.totPofCollected = _cursor.getDouble(_cursorIndexOfTotPofCollected);
        _item.totPofUsers = _cursor.getInt(_cursorIndexOfTotPofUsers);
        _item.orderFlag = _cursor.getLong(_cursorIndexOfOrderFlag);
        final String _tmp_21;
        _tmp_21 = _cursor.getString(_cursorIndexOfPayOptions);
        _item.payOptions = __typeConverter.stringToRemotePayOptionIdentifiableList(_tmp_21);
        final boolean _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfPayOptionsEnable) != 0;
        _item.payOptionsEnable = _tmp_22;
        final boolean _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfPayOptionsOtherAmount) != 0;
        _item.payOptionsOtherAmount = _tmp_23;
        final String _tmp_24;
        _tmp_24 = _cursor.getString(_cursorIndexOfPayOptionsOther);
        _item.payOptionsOther = __typeConverter.stringToRemotePayOptionIdentifiable(_tmp_24);
        _item.badgeCount = _cursor.getLong(_cursorIndexOfBadgeCount);
        // name is non-null in every returned row, since LIKE never matches NULL.
        _item.name = _cursor.getString(_cursorIndexOfName);
        _result.add(_item);
      }
      // Returns matches in lmDate DESC order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every group paired with its FeedItem rows. It reads groups first and then fetches all
   * their feed items in batched IN queries, inside one transaction so both reads see the same
   * data.
   */
  @Override
  public List<PayGroupWithFeedItems> getPaygroupWithFeedItems() {
    // No filter or ordering; the table name's case does not matter to SQLite.
    final String _sql = "SELECT * FROM paygroup";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Opened before both the group query and the feed item query. Without it a write between the
    // two could leave groups paired with feed items from a different state.
    __db.beginTransaction();
    try {
      // true asks DBUtil to copy the result into memory when it may not fit one cursor window,
      // because this cursor is walked twice, once for keys and once for building results.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // The same 48 columns as the plain reads; every one must exist or the lookup throws.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
        final int _cursorIndexOfTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totCollected");
        final int _cursorIndexOfTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "totRedeemed");
        final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
        final int _cursorIndexOfFeedNum = CursorUtil.getColumnIndexOrThrow(_cursor, "feedNum");
        final int _cursorIndexOfLmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lmDate");
        final int _cursorIndexOfRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemed");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfLocalUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localUserStatus");
        final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
        final int _cursorIndexOfBotData = CursorUtil.getColumnIndexOrThrow(_cursor, "botData");
        final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
        final int _cursorIndexOfPofMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "pofMembers");
        final int _cursorIndexOfManagers = CursorUtil.getColumnIndexOrThrow(_cursor, "managers");
        final int _cursorIndexOfP2pId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId1");
        final int _cursorIndexOfP2pId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId2");
        final int _cursorIndexOfP2pBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pBalance");
        final int _cursorIndexOfP2pTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotCollected");
        final int _cursorIndexOfP2pTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotRedeemed");
        final int _cursorIndexOfP2pRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pRedeemed");
        final int _cursorIndexOfP2pHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pHidden");
        final int _cursorIndexOfGroupViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupViewType");
        final int _cursorIndexOfPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "promotions");
        final int _cursorIndexOfPromotionsJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionsJSON");
        final int _cursorIndexOfLocalIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsManager");
        final int _cursorIndexOfBackData = CursorUtil.getColumnIndexOrThrow(_cursor, "backData");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfLocalIsMaybe = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsMaybe");
        final int _cursorIndexOfLocalIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsHidden");
        final int _cursorIndexOfLocalBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "localBalance");
        final int _cursorIndexOfLocalPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localPayStatus");
        final int _cursorIndexOfLocalFeedReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "localFeedReadNum");
        final int _cursorIndexOfLocalIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsPublic");
        final int _cursorIndexOfLocalDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDueDate");
        final int _cursorIndexOfLocalp2pBalanceMine = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceMine");
        final int _cursorIndexOfLocalp2pBalanceHis = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceHis");
        final int _cursorIndexOfIsBotActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isBotActive");
        final int _cursorIndexOfIsMutedForEveryone = CursorUtil.getColumnIndexOrThrow(_cursor, "isMutedForEveryone");
        final int _cursorIndexOfTotPofCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofCollected");
        final int _cursorIndexOfTotPofUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofUsers");
        final int _cursorIndexOfOrderFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "orderFlag");
        final int _cursorIndexOfPayOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptions");
        final int _cursorIndexOfPayOptionsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsEnable");
        final int _cursorIndexOfPayOptionsOtherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOtherAmount");
        final int _cursorIndexOfPayOptionsOther = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOther");
        final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeCount");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        // Maps each group id to the list its feed items will be added to. ArrayMap keeps the
        // key-value pairs in arrays, which the batching code reads by position.
        final ArrayMap<String, ArrayList<FeedItem>> _collectionFeedItems = new ArrayMap<String, ArrayList<FeedItem>>();
        // First pass: only collects the ids and does not build any PayGroup yet.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          // The id is the key used to match FeedItem.paygroup. A NULL id gives a null key, which
          // the later IN query can never match.
          _tmpKey = _cursor.getString(_cursorIndexOfId);
          // Adds each id once, so duplicate ids share one list. For example, two rows with id "g1"
          // create one key, and both later rows receive the same list object.
          if (_collectionFeedItems.get(_tmpKey) == null) {
            _collectionFeedItems.put(_tmpKey, new ArrayList<FeedItem>());
          }
        }
        // Rewinds to before the first row. Without this, the second loop's moveToNext would return
        // false at once and the result would be empty.
        _cursor.moveToPosition(-1);
        // Fills the lists in the map in place; the map keys and list objects stay the same.
        __fetchRelationshipFeedItemAscomWelbebexCoreTypesPaygroupFeedItem(_collectionFeedItems);
        // One wrapper per group row, pre-sized from the row count.
        final List<PayGroupWithFeedItems> _result = new ArrayList<PayGroupWithFeedItems>(_cursor.getCount());
        // Second pass over the same rows, in the same order as the first.
        while(_cursor.moveToNext()) {
          final PayGroupWithFeedItems _item;
          final PayGroup _tmpPayGroup;
          // Only when every column is NULL is the group left null. Any row with at least one
          // value, even just an id, produces a PayGroup.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBalance) && _cursor.isNull(_cursorIndexOfTotCollected) && _cursor.isNull(_cursorIndexOfTotRedeemed) && _cursor.isNull(_cursorIndexOfCurrency) && _cursor.isNull(_cursorIndexOfFeedNum) && _cursor.isNull(_cursorIndexOfLmDate) && _cursor.isNull(_cursorIndexOfRedeemed) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfLocalUserStatus) && _cursor.isNull(_cursorIndexOfMeta) && _cursor.isNull(_cursorIndexOfBotData) && _cursor.isNull(_cursorIndexOfMembers) && _cursor.isNull(_cursorIndexOfPofMembers) && _cursor.isNull(_cursorIndexOfManagers) && _cursor.isNull(_cursorIndexOfP2pId1) && _cursor.isNull(_cursorIndexOfP2pId2) && _cursor.isNull(_cursorIndexOfP2pBalance) && _cursor.isNull(_cursorIndexOfP2pTotCollected) && _cursor.isNull(_cursorIndexOfP2pTotRedeemed) && _cursor.isNull(_cursorIndexOfP2pRedeemed) && _cursor.isNull(_cursorIndexOfP2pHidden) && _cursor.isNull(_cursorIndexOfGroupViewType) && _cursor.isNull(_cursorIndexOfPromotions) && _cursor.isNull(_cursorIndexOfPromotionsJSON) && _cursor.isNull(_cursorIndexOfLocalIsManager) && _cursor.isNull(_cursorIndexOfBackData) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfLocalIsMaybe) && _cursor.isNull(_cursorIndexOfLocalIsHidden) && _cursor.isNull(_cursorIndexOfLocalBalance) && _cursor.isNull(_cursorIndexOfLocalPayStatus) && _cursor.isNull(_cursorIndexOfLocalFeedReadNum) && _cursor.isNull(_cursorIndexOfLocalIsPublic) && _cursor.isNull(_cursorIndexOfLocalDueDate) && _cursor.isNull(_cursorIndexOfLocalp2pBalanceMine) && _cursor.isNull(_cursorIndexOfLocalp2pBalanceHis) && _cursor.isNull(_cursorIndexOfIsBotActive) && _cursor.isNull(_cursorIndexOfIsMutedForEveryone) && _cursor.isNull(_cursorIndexOfTotPofCollected) && _cursor.isNull(_cursorIndexOfTotPofUsers) && _cursor.isNull(_cursorIndexOfOrderFlag) && _cursor.isNull(_cursorIndexOfPayOptions) && _cursor.isNull(_cursorIndexOfPayOptionsEnable) && _cursor.isNull(_cursorIndexOfPayOptionsOtherAmount) && _cursor.isNull(_cursorIndexOfPayOptionsOther) && _cursor.isNull(_cursorIndexOfBadgeCount) && _cursor.isNull(_cursorIndexOfName)) {
            _tmpPayGroup = null;
          } else {
            // From here the row is copied exactly as in the other reads.
            _tmpPayGroup = new PayGroup();
            _tmpPayGroup.id = _cursor.getString(_cursorIndexOfId);
            _tmpPayGroup.balance = _cursor.getDouble(_cursorIndexOfBalance);
            _tmpPayGroup.totCollected = _cursor.getDouble(_cursorIndexOfTotCollected);
            _tmpPayGroup.totRedeemed = _cursor.getDouble(_cursorIndexOfTotRedeemed);
            _tmpPayGroup.currency = _cursor.getString(_cursorIndexOfCurrency);
            _tmpPayGroup.feedNum = _cursor.getInt(_cursorIndexOfFeedNum);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLmDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLmDate);
            }
            _tmpPayGroup.lmDate = __typeConverter.longToDateTime(_tmp);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRedeemed)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfRedeemed);
            }
            _tmpPayGroup.redeemed = _tmp_1 == null ? null : _tmp_1 != 0;
            _tmpPayGroup.status = _cursor.getString(_cursorIndexOfStatus);
            _tmpPayGroup.localUserStatus = _cursor.getString(_cursorIndexOfLocalUserStatus);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfMeta);
            _tmpPayGroup.meta = __typeConverter.stringToPayGroupMetaData(_tmp_2);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfBotData);
            _tmpPayGroup.botData = __typeConverter.stringToBotDataList(_tmp_3);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfMembers);
            _tmpPayGroup.members = __typeConverter.stringToPayGroupMemberList(_tmp_4);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfPofMembers);
            _tmpPayGroup.pofMembers = __typeConverter.stringToPofMemberList(_tmp_5);
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfManagers);
            _tmpPayGroup.managers = __typeConverter.stringToPayManagerList(_tmp_6);
            _tmpPayGroup.p2pId1 = _cursor.getString(_cursorIndexOfP2pId1);
            _tmpPayGroup.p2pId2 = _cursor.getString(_cursorIndexOfP2pId2);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfP2pBalance);
            _tmpPayGroup.p2pBalance = __typeConverter.stringToP2PDouble(_tmp_7);
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfP2pTotCollected);
            _tmpPayGroup.p2pTotCollected = __typeConverter.stringToP2PDouble(_tmp_8);
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfP2pTotRedeemed);
            _tmpPayGroup.p2pTotRedeemed = __typeConverter.stringToP2PDouble(_tmp_9);
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfP2pRedeemed);
            _tmpPayGroup.p2pRedeemed = __typeConverter.stringToP2PBoolean(_tmp_10);
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfP2pHidden);
            _tmpPayGroup.p2pHidden = __typeConverter.stringToP2PBoolean(_tmp_11);
            _tmpPayGroup.groupViewType = _cursor.getInt(_cursorIndexOfGroupViewType);
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfPromotions);
            _tmpPayGroup.promotions = __typeConverter.stringToGroupPromotionArray(_tmp_12);
            _tmpPayGroup.promotionsJSON = _cursor.getString(_cursorIndexOfPromotionsJSON);
            final boolean _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfLocalIsManager) != 0;
            _tmpPayGroup.localIsManager = _tmp_13;
            final String _tmp_14;
            _tmp_14 = _cursor.getString(_cursorIndexOfBackData);
            _tmpPayGroup.backData = __typeConverter.stringToPayGroupBackData(_tmp_14);
            _tmpPayGroup.type = _cursor.getString(_cursorIndexOfType);
            _tmpPayGroup.localIsMaybe = _cursor.getInt(_cursorIndexOfLocalIsMaybe);
            final boolean _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfLocalIsHidden) != 0;
            _tmpPayGroup.localIsHidden = _tmp_15;
            _tmpPayGroup.localBalance = _cursor.getDouble(_cursorIndexOfLocalBalance);
            final boolean _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfLocalPayStatus) != 0;
            _tmpPayGroup.localPayStatus = _tmp_16;
            _tmpPayGroup.localFeedReadNum = _cursor.getInt(_cursorIndexOfLocalFeedReadNum);
            final boolean _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfLocalIsPublic) != 0;
            _tmpPayGroup.localIsPublic = _tmp_17;
            final Long _tmp_18;
            if (_cursor.isNull(_cursorIndexOfLocalDueDate)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getLong(_cursorIndexOfLocalDueDate);
            }
            _tmpPayGroup.localDueDate = __typeConverter.longToDateTime(_tmp_18);
            if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceMine)) {
              _tmpPayGroup.localp2pBalanceMine = null;
            } else {
              _tmpPayGroup.localp2pBalanceMine = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceMine);
            }
            if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceHis)) {
              _tmpPayGroup.localp2pBalanceHis = null;
            } else {
              _tmpPayGroup.localp2pBalanceHis = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceHis);
            }
            final boolean _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfIsBotActive) != 0;
            _tmpPayGroup.isBotActive = _tmp_19;
            final boolean _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfIsMutedForEveryone) != 0;
            _tmpPayGroup.isMutedForEveryone = _tmp_20;
            _tmpPayGroup.totPofCollected = _cursor.getDouble(_cursorIndexOfTotPofCollected);
            _tmpPayGroup.totPofUsers = _cursor.getInt(_cursorIndexOfTotPofUsers);
            _tmpPayGroup.orderFlag = _cursor.getLong(_cursorIndexOfOrderFlag);
            final String _tmp_21;
            _tmp_21 = _cursor.getString(_cursorIndexOfPayOptions);
            _tmpPayGroup.payOptions = __typeConverter.stringToRemotePayOptionIdentifiableList(_tmp_21);
            final boolean _tmp_22;
            _tmp_22 = _cursor.getInt(_cursorIndexOfPayOptionsEnable) != 0;
            _tmpPayGroup.payOptionsEnable = _tmp_22;
            final boolean _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfPayOptionsOtherAmount) != 0;
            _tmpPayGroup.payOptionsOtherAmount = _tmp_23;
            final String _tmp_24;
            _tmp_24 = _cursor.getString(_cursorIndexOfPayOptionsOther);
            _tmpPayGroup.payOptionsOther = __typeConverter.stringToRemotePayOptionIdentifiable(_tmp_24);
            _tmpPayGroup.badgeCount = _cursor.getLong(_cursorIndexOfBadgeCount);
            _tmpPayGroup.name = _cursor.getString(_cursorIndexOfName);
          }
          // The feed list is looked up again by the row's id rather than by position, so rows with
          // duplicate ids get the shared list.
          ArrayList<FeedItem> _tmpFeedItemsCollection;
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
          _tmpFeedItemsCollection = _collectionFeedItems.get(_tmpKey_1);
          // Falls back to a new empty list, so the wrapper never receives a null feed list. Every
          // key added in the first pass already has a list, so this covers only keys the first
          // pass did not add.
          if (_tmpFeedItemsCollection == null) {
            _tmpFeedItemsCollection = new ArrayList<FeedItem>();
          }
          // The wrapper holds the very list filled by the relationship fetch; later changes to
          // that list show through the wrapper.
          _item = new PayGroupWithFeedItems(_tmpPayGroup,_tmpFeedItemsCollection);
          _result.add(_item);
        }
        // Marked successful only after both reads and all conversions finished. An exception
        // before this point makes endTransaction roll back; for reads that changes no data.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement released before the outer finally ends the
        // transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Ends the transaction opened before the group query, on both success and failure.
      __db.endTransaction();
    }
  }

  /**
   * Looks up one group by id, returning null when no row has that id.
   */
  @Override
  public PayGroup getPayGroupById(final String id) {
    // LIMIT 1 stops after the first matching row, so at most one row is converted.
    final String _sql = "SELECT * FROM payGroup WHERE id = ? LIMIT 1";
    // One placeholder, for the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL. "id = NULL" matches nothing, so the method returns null rather than
    // failing.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // Checked after binding and before the query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totCollected");
      final int _cursorIndexOfTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "totRedeemed");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfFeedNum = CursorUtil.getColumnIndexOrThrow(_cursor, "feedNum");
      final int _cursorIndexOfLmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lmDate");
      final int _cursorIndexOfRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemed");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLocalUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localUserStatus");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      final int _cursorIndexOfBotData = CursorUtil.getColumnIndexOrThrow(_cursor, "botData");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfPofMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "pofMembers");
      final int _cursorIndexOfManagers = CursorUtil.getColumnIndexOrThrow(_cursor, "managers");
      final int _cursorIndexOfP2pId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId1");
      final int _cursorIndexOfP2pId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId2");
      final int _cursorIndexOfP2pBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pBalance");
      final int _cursorIndexOfP2pTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotCollected");
      final int _cursorIndexOfP2pTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotRedeemed");
      final int _cursorIndexOfP2pRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pRedeemed");
      final int _cursorIndexOfP2pHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pHidden");
      final int _cursorIndexOfGroupViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupViewType");
      final int _cursorIndexOfPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "promotions");
      final int _cursorIndexOfPromotionsJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionsJSON");
      final int _cursorIndexOfLocalIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsManager");
      final int _cursorIndexOfBackData = CursorUtil.getColumnIndexOrThrow(_cursor, "backData");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLocalIsMaybe = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsMaybe");
      final int _cursorIndexOfLocalIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsHidden");
      final int _cursorIndexOfLocalBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "localBalance");
      final int _cursorIndexOfLocalPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localPayStatus");
      final int _cursorIndexOfLocalFeedReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "localFeedReadNum");
      final int _cursorIndexOfLocalIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsPublic");
      final int _cursorIndexOfLocalDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDueDate");
      final int _cursorIndexOfLocalp2pBalanceMine = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceMine");
      final int _cursorIndexOfLocalp2pBalanceHis = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceHis");
      final int _cursorIndexOfIsBotActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isBotActive");
      final int _cursorIndexOfIsMutedForEveryone = CursorUtil.getColumnIndexOrThrow(_cursor, "isMutedForEveryone");
      final int _cursorIndexOfTotPofCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofCollected");
      final int _cursorIndexOfTotPofUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofUsers");
      final int _cursorIndexOfOrderFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "orderFlag");
      final int _cursorIndexOfPayOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptions");
      final int _cursorIndexOfPayOptionsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsEnable");
      final int _cursorIndexOfPayOptionsOtherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOtherAmount");
      final int _cursorIndexOfPayOptionsOther = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOther");
      final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeCount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // Assigned in exactly one of the two branches below.
      final PayGroup _result;
      // moveToFirst returns false for an empty result, which selects the null branch.
      if(_cursor.moveToFirst()) {
        _result = new PayGroup();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.balance = _cursor.getDouble(_cursorIndexOfBalance);
        _result.totCollected = _cursor.getDouble(_cursorIndexOfTotCollected);
        _result.totRedeemed = _cursor.getDouble(_cursorIndexOfTotRedeemed);
        _result.currency = _cursor.getString(_cursorIndexOfCurrency);
        _result.feedNum = _cursor.getInt(_cursorIndexOfFeedNum);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLmDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLmDate);
        }
        _result.lmDate = __typeConverter.longToDateTime(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRedeemed)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfRedeemed);
        }
        _result.redeemed = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.status = _cursor.getString(_cursorIndexOfStatus);
        _result.localUserStatus = _cursor.getString(_cursorIndexOfLocalUserStatus);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeta);
        _result.meta = __typeConverter.stringToPayGroupMetaData(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfBotData);
        _result.botData = __typeConverter.stringToBotDataList(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMembers);
        _result.members = __typeConverter.stringToPayGroupMemberList(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPofMembers);
        _result.pofMembers = __typeConverter.stringToPofMemberList(_tmp_5);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfManagers);
        _result.managers = __typeConverter.stringToPayManagerList(_tmp_6);
        _result.p2pId1 = _cursor.getString(_cursorIndexOfP2pId1);
        _result.p2pId2 = _cursor.getString(_cursorIndexOfP2pId2);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfP2pBalance);
        _result.p2pBalance = __typeConverter.stringToP2PDouble(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfP2pTotCollected);
        _result.p2pTotCollected = __typeConverter.stringToP2PDouble(_tmp_8);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfP2pTotRedeemed);
        _result.p2pTotRedeemed = __typeConverter.stringToP2PDouble(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfP2pRedeemed);
        _result.p2pRedeemed = __typeConverter.stringToP2PBoolean(_tmp_10);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfP2pHidden);
        _result.p2pHidden = __typeConverter.stringToP2PBoolean(_tmp_11);
        _result.groupViewType = _cursor.getInt(_cursorIndexOfGroupViewType);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfPromotions);
        _result.promotions = __typeConverter.stringToGroupPromotionArray(_tmp_12);
        _result.promotionsJSON = _cursor.getString(_cursorIndexOfPromotionsJSON);
        final boolean _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfLocalIsManager) != 0;
        _result.localIsManager = _tmp_13;
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfBackData);
        _result.backData = __typeConverter.stringToPayGroupBackData(_tmp_14);
        _result.type = _cursor.getString(_cursorIndexOfType);
        _result.localIsMaybe = _cursor.getInt(_cursorIndexOfLocalIsMaybe);
        final boolean _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfLocalIsHidden) != 0;
        _result.localIsHidden = _tmp_15;
        _result.localBalance = _cursor.getDouble(_cursorIndexOfLocalBalance);
        final boolean _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfLocalPayStatus) != 0;
        _result.localPayStatus = _tmp_16;
        _result.localFeedReadNum = _cursor.getInt(_cursorIndexOfLocalFeedReadNum);
        final boolean _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfLocalIsPublic) != 0;
        _result.localIsPublic = _tmp_17;
        final Long _tmp_18;
        if (_cursor.isNull(_cursorIndexOfLocalDueDate)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getLong(_cursorIndexOfLocalDueDate);
        }
        _result.localDueDate = __typeConverter.longToDateTime(_tmp_18);
        if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceMine)) {
          _result.localp2pBalanceMine = null;
        } else {
          _result.localp2pBalanceMine = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceMine);
        }
        if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceHis)) {
          _result.localp2pBalanceHis = null;
        } else {
          _result.localp2pBalanceHis = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceHis);
        }
        final boolean _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfIsBotActive) != 0;
        _result.isBotActive = _tmp_19;
        final boolean _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfIsMutedForEveryone) != 0;
        _result.isMutedForEveryone = _tmp_20;
        _result.totPofCollected = _cursor.getDouble(_cursorIndexOfTotPofCollected);
        _result.totPofUsers = _cursor.getInt(_cursorIndexOfTotPofUsers);
        _result.orderFlag = _cursor.getLong(_cursorIndexOfOrderFlag);
        final String _tmp_21;
        _tmp_21 = _cursor.getString(_cursorIndexOfPayOptions);
        _result.payOptions = __typeConverter.stringToRemotePayOptionIdentifiableList(_tmp_21);
        final boolean _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfPayOptionsEnable) != 0;
        _result.payOptionsEnable = _tmp_22;
        final boolean _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfPayOptionsOtherAmount) != 0;
        _result.payOptionsOtherAmount = _tmp_23;
        final String _tmp_24;
        _tmp_24 = _cursor.getString(_cursorIndexOfPayOptionsOther);
        _result.payOptionsOther = __typeConverter.stringToRemotePayOptionIdentifiable(_tmp_24);
        _result.badgeCount = _cursor.getLong(_cursorIndexOfBadgeCount);
        _result.name = _cursor.getString(_cursorIndexOfName);
      } else {
        // No row matched: the caller gets null, not an empty PayGroup.
        _result = null;
      }
      // Returned after the finally block has freed the cursor and statement.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a group whose first or second p2p id equals the given id, or returns null.
   */
  @Override
  public PayGroup getPayGroupByP2PId(final String id) {
    // The same value is compared with both columns. If several rows match, LIMIT 1 with no ORDER
    // BY returns whichever SQLite produces first.
    final String _sql = "SELECT * FROM payGroup WHERE p2pId1 = ? OR p2pId2 = ? LIMIT 1";
    // Two placeholders, even though both receive the same value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Binds the id to the p2pId1 comparison.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // Binds the same id to the p2pId2 comparison. With a null id both comparisons use NULL, so no
    // row matches and the result is null.
    if (id == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totCollected");
      final int _cursorIndexOfTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "totRedeemed");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfFeedNum = CursorUtil.getColumnIndexOrThrow(_cursor, "feedNum");
      final int _cursorIndexOfLmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lmDate");
      final int _cursorIndexOfRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemed");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLocalUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localUserStatus");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      final int _cursorIndexOfBotData = CursorUtil.getColumnIndexOrThrow(_cursor, "botData");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfPofMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "pofMembers");
      final int _cursorIndexOfManagers = CursorUtil.getColumnIndexOrThrow(_cursor, "managers");
      final int _cursorIndexOfP2pId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId1");
      final int _cursorIndexOfP2pId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pId2");
      final int _cursorIndexOfP2pBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pBalance");
      final int _cursorIndexOfP2pTotCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotCollected");
      final int _cursorIndexOfP2pTotRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pTotRedeemed");
      final int _cursorIndexOfP2pRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pRedeemed");
      final int _cursorIndexOfP2pHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "p2pHidden");
      final int _cursorIndexOfGroupViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupViewType");
      final int _cursorIndexOfPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "promotions");
      final int _cursorIndexOfPromotionsJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionsJSON");
      final int _cursorIndexOfLocalIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsManager");
      final int _cursorIndexOfBackData = CursorUtil.getColumnIndexOrThrow(_cursor, "backData");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLocalIsMaybe = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsMaybe");
      final int _cursorIndexOfLocalIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsHidden");
      final int _cursorIndexOfLocalBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "localBalance");
      final int _cursorIndexOfLocalPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "localPayStatus");
      final int _cursorIndexOfLocalFeedReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "localFeedReadNum");
      final int _cursorIndexOfLocalIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "localIsPublic");
      final int _cursorIndexOfLocalDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDueDate");
      final int _cursorIndexOfLocalp2pBalanceMine = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceMine");
      final int _cursorIndexOfLocalp2pBalanceHis = CursorUtil.getColumnIndexOrThrow(_cursor, "localp2pBalanceHis");
      final int _cursorIndexOfIsBotActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isBotActive");
      final int _cursorIndexOfIsMutedForEveryone = CursorUtil.getColumnIndexOrThrow(_cursor, "isMutedForEveryone");
      final int _cursorIndexOfTotPofCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofCollected");
      final int _cursorIndexOfTotPofUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "totPofUsers");
      final int _cursorIndexOfOrderFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "orderFlag");
      final int _cursorIndexOfPayOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptions");
      final int _cursorIndexOfPayOptionsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsEnable");
      final int _cursorIndexOfPayOptionsOtherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOtherAmount");
      final int _cursorIndexOfPayOptionsOther = CursorUtil.getColumnIndexOrThrow(_cursor, "payOptionsOther");
      final int _cursorIndexOfBadgeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeCount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final PayGroup _result;
      // Only the first row of the limited result is read.
      if(_cursor.moveToFirst()) {
        _result = new PayGroup();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.balance = _cursor.getDouble(_cursorIndexOfBalance);
        _result.totCollected = _cursor.getDouble(_cursorIndexOfTotCollected);
        _result.totRedeemed = _cursor.getDouble(_cursorIndexOfTotRedeemed);
        _result.currency = _cursor.getString(_cursorIndexOfCurrency);
        _result.feedNum = _cursor.getInt(_cursorIndexOfFeedNum);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLmDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLmDate);
        }
        _result.lmDate = __typeConverter.longToDateTime(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRedeemed)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfRedeemed);
        }
        _result.redeemed = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.status = _cursor.getString(_cursorIndexOfStatus);
        _result.localUserStatus = _cursor.getString(_cursorIndexOfLocalUserStatus);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeta);
        _result.meta = __typeConverter.stringToPayGroupMetaData(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfBotData);
        _result.botData = __typeConverter.stringToBotDataList(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMembers);
        _result.members = __typeConverter.stringToPayGroupMemberList(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfPofMembers);
        _result.pofMembers = __typeConverter.stringToPofMemberList(_tmp_5);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfManagers);
        _result.managers = __typeConverter.stringToPayManagerList(_tmp_6);
        _result.p2pId1 = _cursor.getString(_cursorIndexOfP2pId1);
        _result.p2pId2 = _cursor.getString(_cursorIndexOfP2pId2);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfP2pBalance);
        _result.p2pBalance = __typeConverter.stringToP2PDouble(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfP2pTotCollected);
        _result.p2pTotCollected = __typeConverter.stringToP2PDouble(_tmp_8);
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfP2pTotRedeemed);
        _result.p2pTotRedeemed = __typeConverter.stringToP2PDouble(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfP2pRedeemed);
        _result.p2pRedeemed = __typeConverter.stringToP2PBoolean(_tmp_10);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfP2pHidden);
        _result.p2pHidden = __typeConverter.stringToP2PBoolean(_tmp_11);
        _result.groupViewType = _cursor.getInt(_cursorIndexOfGroupViewType);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfPromotions);
        _result.promotions = __typeConverter.stringToGroupPromotionArray(_tmp_12);
        _result.promotionsJSON = _cursor.getString(_cursorIndexOfPromotionsJSON);
        final boolean _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfLocalIsManager) != 0;
        _result.localIsManager = _tmp_13;
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfBackData);
        _result.backData = __typeConverter.stringToPayGroupBackData(_tmp_14);
        _result.type = _cursor.getString(_cursorIndexOfType);
        _result.localIsMaybe = _cursor.getInt(_cursorIndexOfLocalIsMaybe);
        final boolean _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfLocalIsHidden) != 0;
        _result.localIsHidden = _tmp_15;
        _result.localBalance = _cursor.getDouble(_cursorIndexOfLocalBalance);
        final boolean _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfLocalPayStatus) != 0;
        _result.localPayStatus = _tmp_16;
        _result.localFeedReadNum = _cursor.getInt(_cursorIndexOfLocalFeedReadNum);
        final boolean _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfLocalIsPublic) != 0;
        _result.localIsPublic = _tmp_17;
        final Long _tmp_18;
        if (_cursor.isNull(_cursorIndexOfLocalDueDate)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getLong(_cursorIndexOfLocalDueDate);
        }
        _result.localDueDate = __typeConverter.longToDateTime(_tmp_18);
        if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceMine)) {
          _result.localp2pBalanceMine = null;
        } else {
          _result.localp2pBalanceMine = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceMine);
        }
        if (_cursor.isNull(_cursorIndexOfLocalp2pBalanceHis)) {
          _result.localp2pBalanceHis = null;
        } else {
          _result.localp2pBalanceHis = _cursor.getDouble(_cursorIndexOfLocalp2pBalanceHis);
        }
        final boolean _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfIsBotActive) != 0;
        _result.isBotActive = _tmp_19;
        final boolean _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfIsMutedForEveryone) != 0;
        _result.isMutedForEveryone = _tmp_20;
        _result.totPofCollected = _cursor.getDouble(_cursorIndexOfTotPofCollected);
        _result.totPofUsers = _cursor.getInt(_cursorIndexOfTotPofUsers);
        _result.orderFlag = _cursor.getLong(_cursorIndexOfOrderFlag);
        final String _tmp_21;
        _tmp_21 = _cursor.getString(_cursorIndexOfPayOptions);
        _result.payOptions = __typeConverter.stringToRemotePayOptionIdentifiableList(_tmp_21);
        final boolean _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfPayOptionsEnable) != 0;
        _result.payOptionsEnable = _tmp_22;
        final boolean _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfPayOptionsOtherAmount) != 0;
        _result.payOptionsOtherAmount = _tmp_23;
        final String _tmp_24;
        _tmp_24 = _cursor.getString(_cursorIndexOfPayOptionsOther);
        _result.payOptionsOther = __typeConverter.stringToRemotePayOptionIdentifiable(_tmp_24);
        _result.badgeCount = _cursor.getLong(_cursorIndexOfBadgeCount);
        _result.name = _cursor.getString(_cursorIndexOfName);
      } else {
        // Neither p2p column matched, so null is returned.
        _result = null;
      }
      // The single group or null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Number of rows in the table, read through a blocking query.
   */
  @Override
  public int getGroupCount() {
    // COUNT(*) counts every row, including rows with NULL values.
    final String _sql = "SELECT COUNT(*) FROM paygroup";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query always returns one row, so the zero fallback is reached only if no row
      // comes back at all.
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column of the result.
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

  /**
   * Counts regular groups where the stored manager flag is exactly 1, which is what bind() writes
   * for localIsManager true.
   */
  @Override
  public int getManagerGroupCount() {
    // Because the test is "= 1" rather than a truth test, a stored value such as 2 is not counted
    // here.
    final String _sql = "SELECT COUNT(*) FROM paygroup WHERE type = 'reg' AND localIsManager = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Read as an int from the single count column.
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

  /**
   * Counts groups whose type is exactly 'reg'; rows with a NULL type are not counted.
   */
  @Override
  public int getRegularGroupCount() {
    // A plain equality test on type, with no membership-status filter, so rejected and kicked
    // groups are counted too.
    final String _sql = "SELECT COUNT(*) FROM paygroup WHERE type = 'reg'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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

  /**
   * Counts groups whose type is exactly 'p2p'.
   */
  @Override
  public int getP2PGroupCount() {
    // The WHERE clause alone decides the count; there is no filter on status or membership.
    final String _sql = "SELECT COUNT(*) FROM paygroup WHERE type = 'p2p' ORDER BY lmDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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

  /**
   * Fills each list in _map with the FeedItem rows whose paygroup column equals that list's key.
   * It issues one IN query per batch and runs inside whatever transaction the caller holds.
   */
  private void __fetchRelationshipFeedItemAscomWelbebexCoreTypesPaygroupFeedItem(
      final ArrayMap<String, ArrayList<FeedItem>> _map) {
    // A live view of the map's keys, used for both the placeholder count and the binding loop.
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means no query; the lists, if any, stay as they are.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Larger maps are queried in chunks of at most 999 keys.
    if (_map.size() > 999) {
      // Each chunk map holds references to the same list objects as _map. Filling a chunk's lists
      // therefore fills the caller's lists; nothing is copied back.
      ArrayMap<String, ArrayList<FeedItem>> __tmpInnerMap = new ArrayMap<>(999);
      // Counts keys in the current chunk.
      int __tmpIndex = 0;
      // Walks _map by position, which ArrayMap supports through keyAt and valueAt.
      int __mapIndex = 0;
      final int __limit = _map.size();
      while (__mapIndex < __limit) {
        // For example, with 2500 keys this loop sends chunks of 999, 999 and then 502 keys to the
        // recursive call, each one small enough to take the IN-query path below.
        __tmpInnerMap.put(_map.keyAt(__mapIndex), _map.valueAt(__mapIndex));
        __mapIndex++;
        __tmpIndex++;
        // A full chunk goes to its own query at once, and a new map starts the next chunk. Reusing
        // the old map would resend keys already fetched.
        if (__tmpIndex == 999) {
          __fetchRelationshipFeedItemAscomWelbebexCoreTypesPaygroupFeedItem(__tmpInnerMap);
          __tmpInnerMap = new ArrayMap<>(999);
          __tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk, such as the 502 keys in the 2500 example; when the total
      // is an exact multiple of 999 nothing is left to flush.
      if (__tmpIndex > 0) {
        __fetchRelationshipFeedItemAscomWelbebexCoreTypesPaygroupFeedItem(__tmpInnerMap);
      }
      // All chunks are done; skips the single-query code meant for maps of at most 999 keys.
      return;
    }
    // The statement text is built at run time because the number of placeholders equals the number
    // of keys.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are named explicitly rather than with *, so the lookups below know exactly which
    // names to expect.
    _stringBuilder.append("SELECT `id`,`time`,`feedType`,`viewType`,`subType`,`uId`,`phoneNum`,`targetUserNum`,`targetUserId`,`paygroup`,`data`,`status`,`relatedFeed`,`giftCategoryId` FROM `FeedItem` WHERE `paygroup` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one "?" per key, separated by commas. For example, three keys give "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key and no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in key-set iteration order to placeholders 1..n. IN does not depend on order, so
    // any order works as long as each key is bound once.
    for (String _item : __mapKeySet) {
      // A null key binds NULL, and IN never matches NULL, so a group with a null id always keeps
      // an empty list.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // No suspending-transaction check or transaction here; the calling method already provides the
    // transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing when a column is missing.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "paygroup");
      // Without the key column no row could be matched to a group, so every list is left empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each of these may be -1. The guards below then skip that field and leave the FeedItem's
      // default value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndex(_cursor, "time");
      final int _cursorIndexOfFeedType = CursorUtil.getColumnIndex(_cursor, "feedType");
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndex(_cursor, "viewType");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndex(_cursor, "subType");
      final int _cursorIndexOfUId = CursorUtil.getColumnIndex(_cursor, "uId");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndex(_cursor, "phoneNum");
      final int _cursorIndexOfTargetUserNum = CursorUtil.getColumnIndex(_cursor, "targetUserNum");
      final int _cursorIndexOfTargetUserId = CursorUtil.getColumnIndex(_cursor, "targetUserId");
      final int _cursorIndexOfPaygroup = CursorUtil.getColumnIndex(_cursor, "paygroup");
      final int _cursorIndexOfData = CursorUtil.getColumnIndex(_cursor, "data");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfRelatedFeed = CursorUtil.getColumnIndex(_cursor, "relatedFeed");
      final int _cursorIndexOfGiftCategoryId = CursorUtil.getColumnIndex(_cursor, "giftCategoryId");
      // Rows come in whatever order SQLite returns them, because the query has no ORDER BY.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        // The row's group key, compared with the map keys using String equality.
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<FeedItem> _tmpRelation = _map.get(_tmpKey);
        // Skips rows whose key has no list in this map. Every row returned by the IN query should
        // have one.
        if (_tmpRelation != null) {
          final FeedItem _item_1;
          // A new FeedItem per row; only columns present in the cursor are copied.
          _item_1 = new FeedItem();
          if (_cursorIndexOfId != -1) {
            _item_1.id = _cursor.getString(_cursorIndexOfId);
          }
          // time gets the same null-safe date conversion as the PayGroup dates: NULL stays null
          // rather than becoming 0.
          if (_cursorIndexOfTime != -1) {
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTime);
            }
            _item_1.time = __typeConverter.longToDateTime(_tmp);
          }
          if (_cursorIndexOfFeedType != -1) {
            _item_1.feedType = _cursor.getString(_cursorIndexOfFeedType);
          }
          if (_cursorIndexOfViewType != -1) {
            _item_1.viewType = _cursor.getString(_cursorIndexOfViewType);
          }
          if (_cursorIndexOfSubType != -1) {
            _item_1.subType = _cursor.getString(_cursorIndexOfSubType);
          }
          if (_cursorIndexOfUId != -1) {
            _item_1.uId = _cursor.getString(_cursorIndexOfUId);
          }
          if (_cursorIndexOfPhoneNum != -1) {
            _item_1.phoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
          }
          if (_cursorIndexOfTargetUserNum != -1) {
            _item_1.targetUserNum = _cursor.getString(_cursorIndexOfTargetUserNum);
          }
          if (_cursorIndexOfTargetUserId != -1) {
            _item_1.targetUserId = _cursor.getString(_cursorIndexOfTargetUserId);
          }
          // paygroup is also stored in the item itself, duplicating the key it was grouped under.
          if (_cursorIndexOfPaygroup != -1) {
            _item_1.paygroup = _cursor.getString(_cursorIndexOfPaygroup);
          }
          // The data column is parsed by stringToFeedData, which decides how NULL or unexpected
          // text is turned into a value.
          if (_cursorIndexOfData != -1) {
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfData);
            _item_1.data = __typeConverter.stringToFeedData(_tmp_1);
          }
          if (_cursorIndexOfStatus != -1) {
            _item_1.status = _cursor.getString(_cursorIndexOfStatus);
          }
          if (_cursorIndexOfRelatedFeed != -1) {
            _item_1.relatedFeed = _cursor.getString(_cursorIndexOfRelatedFeed);
          }
          // giftCategoryId is read with getInt and has no null check.
          if (_cursorIndexOfGiftCategoryId != -1) {
            _item_1.giftCategoryId = _cursor.getInt(_cursorIndexOfGiftCategoryId);
          }
          // Appends to the shared list in cursor order, so the caller's wrapper sees the item
          // without any further step.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Only the cursor is closed in this method.
      _cursor.close();
    }
  }
}
