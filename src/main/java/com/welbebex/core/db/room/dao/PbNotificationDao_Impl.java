/*
 * Stores and reads PbNotification rows in SQLite through Room. Write methods bind each entity's
 * fields to positional parameters of prepared INSERT, UPDATE and DELETE statements, and read
 * methods copy cursor rows back into objects field by field. Every entity bind and every row
 * decode goes through one shared TypeConverter for lists, timestamps and group metadata, so a
 * value written and later read passes through the same pair of conversions. Each write runs inside
 * a begin, mark-successful, end transaction, so a failure partway leaves the table as it was.
 * Three reads return LiveData that re-runs its query whenever the watched tables change; the
 * others run on the calling thread. The show column filters every list query, and the bold column
 * drives the badge count that unBoldDatabase clears.
 */
package com.welbebex.core.db.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welbebex.core.db.room.TypeConverter;
import com.welbebex.core.types.PbNotification;
import com.welbebex.core.types.home.TransactionForHome;
import com.welbebex.core.types.paygroup.meta.PayGroupMetaData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Implements PbNotificationDao over a RoomDatabase. Each write style (replace-insert,
 * ignore-insert, update by id, bulk unbold, delete all) has its own prepared adapter or shared
 * statement, built once in the constructor and reused on every call.
 */
public final class PbNotificationDao_Impl implements PbNotificationDao {
  /**
   * Every method goes through this database for transactions, cursor queries and the invalidation
   * tracker behind the LiveData reads, so all of them act on the same connection pool and table.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter with REPLACE conflict handling; only insertNotification uses it, so a clash
   * with an existing row overwrites that row completely.
   */
  private final EntityInsertionAdapter<PbNotification> __insertionAdapterOfPbNotification;

  /**
   * One converter instance serves all three adapters and all the row readers. The adapters are
   * anonymous inner classes that read this field only when bind runs, so it is always set by the
   * time any statement is bound.
   */
  private final TypeConverter __typeConverter = new TypeConverter();

  /**
   * Update adapter that rewrites every column of the row whose id equals the entity's id; used
   * only by update.
   */
  private final EntityDeletionOrUpdateAdapter<PbNotification> __updateAdapterOfPbNotification;

  /**
   * Insert adapter with IGNORE conflict handling; only insert uses it, and its row-id result lets
   * the caller tell whether a row was written.
   */
  private final EntityInsertionAdapter<PbNotification> __insertionAdapterOfPbNotification_1;

  /**
   * Prepared "clear bold" statement, compiled once and handed out and taken back around each
   * unBoldDatabase call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUnBoldDatabase;

  /**
   * Prepared "delete every row" statement, handed out and taken back around each deleteAll call in
   * the same way.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds every adapter and shared statement up front. Each one gets its SQL from createQuery and
   * binds values only when a DAO method runs, so creating this object issues no writes.
   */
  public PbNotificationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a row that clashes with a uniqueness constraint is removed and the
    // new one written in its place, so every column takes the new entity's values, nulls included;
    // no old value survives the replace.
    this.__insertionAdapterOfPbNotification = new EntityInsertionAdapter<PbNotification>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the parameter positions: id is 1, type is 2, and so on up to
        // isGift at 36. The bind method below must use the same numbering, so adding or moving a
        // column means changing this list, the placeholder count and bind together.
        return "INSERT OR REPLACE INTO `PbNotification` (`id`,`type`,`subType`,`isTransaction`,`isAlert`,`text`,`groupId`,`groupTitle`,`managerNum`,`managerUid`,`amt`,`redeemAmt`,`totalRedeemAmt`,`balance`,`paidAmt`,`reqAmt`,`feedStatus`,`isAutoCancel`,`redeemedMembersNums`,`redeemedMembersUids`,`payerNum`,`payerUid`,`memberNum`,`memberUid`,`ts`,`show`,`bold`,`methodType`,`methodDigits`,`methodId`,`confirmationcode`,`cardCompany`,`comment`,`userBalance`,`deepLinkParams`,`isGift`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final PbNotification value) {
        // String fields go through an explicit null test because Android's bindString rejects
        // null, so a missing value must be written with bindNull and becomes SQL NULL.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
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
        final int _tmp;
        // isTransaction is a primitive boolean, so it is always stored as 1 or 0 and never NULL;
        // the read paths and the isTransaction = 1 filters rely on exactly this encoding.
        _tmp = value.isTransaction ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAlert ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.text == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.text);
        }
        if (value.groupId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.groupId);
        }
        if (value.groupTitle == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.groupTitle);
        }
        if (value.managerNum == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.managerNum);
        }
        if (value.managerUid == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.managerUid);
        }
        // Amounts are boxed Doubles: testing for null before bindDouble avoids an unboxing
        // NullPointerException and keeps "no amount" as NULL, separate from 0.0.
        if (value.amt == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.amt);
        }
        if (value.redeemAmt == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.redeemAmt);
        }
        if (value.totalRedeemAmt == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.totalRedeemAmt);
        }
        if (value.balance == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.balance);
        }
        if (value.paidAmt == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.paidAmt);
        }
        if (value.reqAmt == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.reqAmt);
        }
        if (value.feedStatus == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.feedStatus);
        }
        final Integer _tmp_2;
        // isAutoCancel is a nullable Boolean with three states. TRUE becomes 1, FALSE becomes 0
        // and null becomes SQL NULL, and the readers map these back to the same three values.
        if (value.isAutoCancel == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isAutoCancel ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_2);
        }
        final String _tmp_3;
        // The member list is flattened to a single string by the shared converter. If the
        // converter returns null, the column is stored as NULL rather than as a string.
        _tmp_3 = __typeConverter.stringListToString(value.redeemedMembersNums);
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __typeConverter.stringListToString(value.redeemedMembersUids);
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_4);
        }
        if (value.payerNum == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.payerNum);
        }
        if (value.payerUid == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.payerUid);
        }
        if (value.memberNum == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.memberNum);
        }
        if (value.memberUid == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.memberUid);
        }
        final Long _tmp_5;
        // The timestamp is turned into a Long by the converter. That stored number is what ORDER
        // BY ts sorts on and what the search method compares startDate and endDate against, so
        // callers must pass bounds in the same unit the converter produces.
        _tmp_5 = __typeConverter.dateTimeToLong(value.ts);
        if (_tmp_5 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_5);
        }
        // show is a nullable Integer. The list queries keep only rows with show = 1, so 0, any
        // other number, or NULL hides a row from every list and from the badge count.
        if (value.show == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.show);
        }
        // bold is a nullable Integer. getBadgeCount counts rows with bold = 1, and unBoldDatabase
        // turns every 1 back into 0.
        if (value.bold == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.bold);
        }
        if (value.methodType == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.methodType);
        }
        if (value.methodDigits == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.methodDigits);
        }
        if (value.methodId == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.methodId);
        }
        if (value.confirmationcode == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.confirmationcode);
        }
        if (value.cardCompany == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.cardCompany);
        }
        if (value.comment == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.comment);
        }
        // userBalance follows the same null-then-double pattern as the other amounts, so an
        // unknown balance stays NULL instead of reading back as zero.
        if (value.userBalance == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindDouble(34, value.userBalance);
        }
        if (value.deepLinkParams == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.deepLinkParams);
        }
        final int _tmp_6;
        // isGift is primitive like isTransaction and isAlert, so it is always stored as 0 or 1.
        _tmp_6 = value.isGift ? 1 : 0;
        stmt.bindLong(36, _tmp_6);
      }
    };
    // Second insert adapter. It is identical to the one above except for the conflict clause: on a
    // clash nothing is written and the existing row stays exactly as it was.
    this.__insertionAdapterOfPbNotification_1 = new EntityInsertionAdapter<PbNotification>(__db) {
      @Override
      public String createQuery() {
        // Same 36 columns in the same order as the REPLACE statement; only OR IGNORE differs, so
        // both lists must change together when the schema changes.
        return "INSERT OR IGNORE INTO `PbNotification` (`id`,`type`,`subType`,`isTransaction`,`isAlert`,`text`,`groupId`,`groupTitle`,`managerNum`,`managerUid`,`amt`,`redeemAmt`,`totalRedeemAmt`,`balance`,`paidAmt`,`reqAmt`,`feedStatus`,`isAutoCancel`,`redeemedMembersNums`,`redeemedMembersUids`,`payerNum`,`payerUid`,`memberNum`,`memberUid`,`ts`,`show`,`bold`,`methodType`,`methodDigits`,`methodId`,`confirmationcode`,`cardCompany`,`comment`,`userBalance`,`deepLinkParams`,`isGift`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final PbNotification value) {
        // Binding follows the same numbering as the REPLACE adapter, one position per column.
        // Keeping the two bind bodies in step is what lets insert and insertNotification write
        // identical rows.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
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
        final int _tmp;
        _tmp = value.isTransaction ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAlert ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.text == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.text);
        }
        if (value.groupId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.groupId);
        }
        if (value.groupTitle == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.groupTitle);
        }
        if (value.managerNum == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.managerNum);
        }
        if (value.managerUid == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.managerUid);
        }
        if (value.amt == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.amt);
        }
        if (value.redeemAmt == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.redeemAmt);
        }
        if (value.totalRedeemAmt == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.totalRedeemAmt);
        }
        if (value.balance == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.balance);
        }
        if (value.paidAmt == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.paidAmt);
        }
        if (value.reqAmt == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.reqAmt);
        }
        if (value.feedStatus == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.feedStatus);
        }
        final Integer _tmp_2;
        if (value.isAutoCancel == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isAutoCancel ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __typeConverter.stringListToString(value.redeemedMembersNums);
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __typeConverter.stringListToString(value.redeemedMembersUids);
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_4);
        }
        if (value.payerNum == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.payerNum);
        }
        if (value.payerUid == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.payerUid);
        }
        if (value.memberNum == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.memberNum);
        }
        if (value.memberUid == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.memberUid);
        }
        final Long _tmp_5;
        // Timestamps go through the same converter call as in the REPLACE path, so rows written by
        // either insert sort together correctly under ORDER BY ts.
        _tmp_5 = __typeConverter.dateTimeToLong(value.ts);
        if (_tmp_5 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_5);
        }
        if (value.show == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.show);
        }
        if (value.bold == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.bold);
        }
        if (value.methodType == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.methodType);
        }
        if (value.methodDigits == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.methodDigits);
        }
        if (value.methodId == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.methodId);
        }
        if (value.confirmationcode == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.confirmationcode);
        }
        if (value.cardCompany == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.cardCompany);
        }
        if (value.comment == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.comment);
        }
        if (value.userBalance == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindDouble(34, value.userBalance);
        }
        if (value.deepLinkParams == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.deepLinkParams);
        }
        final int _tmp_6;
        _tmp_6 = value.isGift ? 1 : 0;
        stmt.bindLong(36, _tmp_6);
      }
    };
    // Update adapter using UPDATE OR IGNORE: if the new values would break a constraint, the row
    // is skipped rather than an exception being thrown, so update can finish without changing
    // anything.
    this.__updateAdapterOfPbNotification = new EntityDeletionOrUpdateAdapter<PbNotification>(__db) {
      @Override
      public String createQuery() {
        // All 36 columns are set, and the WHERE clause adds a 37th parameter for the row's id. The
        // whole row is overwritten, so any field left null on the passed entity clears that column
        // in the database.
        return "UPDATE OR IGNORE `PbNotification` SET `id` = ?,`type` = ?,`subType` = ?,`isTransaction` = ?,`isAlert` = ?,`text` = ?,`groupId` = ?,`groupTitle` = ?,`managerNum` = ?,`managerUid` = ?,`amt` = ?,`redeemAmt` = ?,`totalRedeemAmt` = ?,`balance` = ?,`paidAmt` = ?,`reqAmt` = ?,`feedStatus` = ?,`isAutoCancel` = ?,`redeemedMembersNums` = ?,`redeemedMembersUids` = ?,`payerNum` = ?,`payerUid` = ?,`memberNum` = ?,`memberUid` = ?,`ts` = ?,`show` = ?,`bold` = ?,`methodType` = ?,`methodDigits` = ?,`methodId` = ?,`confirmationcode` = ?,`cardCompany` = ?,`comment` = ?,`userBalance` = ?,`deepLinkParams` = ?,`isGift` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final PbNotification value) {
        // Positions 1 to 36 mirror the insert adapters exactly; only position 37, bound at the
        // end, is new.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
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
        final int _tmp;
        _tmp = value.isTransaction ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAlert ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.text == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.text);
        }
        if (value.groupId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.groupId);
        }
        if (value.groupTitle == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.groupTitle);
        }
        if (value.managerNum == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.managerNum);
        }
        if (value.managerUid == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.managerUid);
        }
        if (value.amt == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.amt);
        }
        if (value.redeemAmt == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.redeemAmt);
        }
        if (value.totalRedeemAmt == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.totalRedeemAmt);
        }
        if (value.balance == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.balance);
        }
        if (value.paidAmt == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.paidAmt);
        }
        if (value.reqAmt == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.reqAmt);
        }
        if (value.feedStatus == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.feedStatus);
        }
        final Integer _tmp_2;
        if (value.isAutoCancel == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isAutoCancel ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __typeConverter.stringListToString(value.redeemedMembersNums);
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __typeConverter.stringListToString(value.redeemedMembersUids);
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_4);
        }
        if (value.payerNum == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.payerNum);
        }
        if (value.payerUid == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.payerUid);
        }
        if (value.memberNum == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.memberNum);
        }
        if (value.memberUid == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.memberUid);
        }
        final Long _tmp_5;
        _tmp_5 = __typeConverter.dateTimeToLong(value.ts);
        if (_tmp_5 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_5);
        }
        if (value.show == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.show);
        }
        if (value.bold == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.bold);
        }
        if (value.methodType == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.methodType);
        }
        if (value.methodDigits == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.methodDigits);
        }
        if (value.methodId == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.methodId);
        }
        if (value.confirmationcode == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.confirmationcode);
        }
        if (value.cardCompany == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.cardCompany);
        }
        if (value.comment == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.comment);
        }
        if (value.userBalance == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindDouble(34, value.userBalance);
        }
        if (value.deepLinkParams == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.deepLinkParams);
        }
        // isGift at position 36 is the last SET value; the key for the WHERE clause follows it.
        final int _tmp_6;
        _tmp_6 = value.isGift ? 1 : 0;
        stmt.bindLong(36, _tmp_6);
        // Position 37 binds the id again for the WHERE clause. Because SET also writes id with the
        // same value, the key never changes. A null id binds NULL, and id = NULL is never true in
        // SQL, so no row is updated.
        if (value.id == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.id);
        }
      }
    };
    // Clears the bold flag on every row that has it. The WHERE bold = 1 condition means rows where
    // bold is 0, NULL or any other value are left alone.
    this.__preparedStmtOfUnBoldDatabase = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // For example, with rows whose bold values are 1, 1, 0 and NULL, two rows change to 0 and
        // the other two are untouched; afterwards getBadgeCount returns 0.
        final String _query = "UPDATE pbNotification SET bold = 0 WHERE bold = 1";
        return _query;
      }
    };
    // Removes every row of the table with no condition; used by deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pbNotification";
        return _query;
      }
    };
  }

  /**
   * Writes one notification with REPLACE semantics inside its own transaction, so a clashing row
   * is replaced as a whole.
   */
  @Override
  public void insertNotification(final PbNotification pbNotification) {
    // Room checks here that this blocking call is not running inside a coroutine-based Room
    // transaction, where it could block or deadlock that transaction's connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls back, so a half-written row is never committed.
      __insertionAdapterOfPbNotification.insert(pbNotification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes one notification with IGNORE semantics and returns SQLite's row id for the new row.
   * When the insert is ignored because of a clash, Android reports -1, so a caller can check for
   * -1 to learn that the row already existed. The returned number is SQLite's internal rowid, not
   * the string id field.
   */
  @Override
  public long insert(final PbNotification pbNotification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row id is taken inside the transaction, straight from the insert statement, before the
      // commit.
      long _result = __insertionAdapterOfPbNotification_1.insertAndReturnId(pbNotification);
      __db.setTransactionSuccessful();
      // Returning from inside try still runs the finally block, so the transaction is ended and
      // committed before the caller gets the row id.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the stored row that has the same id as the given entity. handle reports how many rows
   * changed, but that count is dropped here, so the caller cannot tell whether a matching row
   * existed.
   */
  @Override
  public void update(final PbNotification notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure inside handle skips the success mark, and endTransaction then rolls back any
      // partial change.
      __updateAdapterOfPbNotification.handle(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Forwards to the interface's shared implementation and passes this instance, so that logic
   * works through the methods of this class. No transaction is opened around the forwarded call
   * here.
   */
  @Override
  public void insertOrUpdate(final PbNotification notification) {
    PbNotificationDao.DefaultImpls.insertOrUpdate(this, notification);
  }

  /**
   * Forwards the list and the transactions-or-alerts flag to the interface's shared
   * implementation, with this DAO as the target; nothing is written by this method itself.
   */
  @Override
  public void saveNotifications(final ArrayList<PbNotification> list, final boolean isTransactions) {
    PbNotificationDao.DefaultImpls.saveNotifications(this, list, isTransactions);
  }

  /**
   * Runs the shared "clear bold" statement inside a transaction. The statement is taken before the
   * transaction starts and given back only after it ends, in the finally block, so it is returned
   * to the pool even if the update throws.
   */
  @Override
  public void unBoldDatabase() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnBoldDatabase.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed; the count is not used, and zero
      // rows changed is a normal outcome.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUnBoldDatabase.release(_stmt);
    }
  }

  /**
   * Empties the table inside a transaction, taking and giving back the shared statement in the
   * same way as unBoldDatabase.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // After this commits, the invalidation tracker sees the change to pbNotification, so any
      // active LiveData from the queries below re-runs and delivers empty lists.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns LiveData holding the three most recent visible transaction rows, re-queried whenever
   * pbNotification changes.
   */
  @Override
  public LiveData<List<PbNotification>> getLastThreeTransactions() {
    // Newest first, cut to three. For example, with five visible transactions whose ts values are
    // 10, 20, 30, 40 and 50, the list is 50, 40, 30. In SQLite, rows with a NULL ts sort last
    // under DESC, so they appear only when there are fewer than three dated rows.
    final String _sql = "SELECT * FROM pbNotification WHERE isTransaction = 1 AND show = 1 ORDER BY ts DESC LIMIT 3";
    // The query has no parameters. This statement lives as long as the LiveData callable, because
    // it is run again on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createLiveData reruns the Callable on Room's query executor while the LiveData is observed
    // and after each change to the listed table. The false argument means the query is not wrapped
    // in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pbNotification"}, false, new Callable<List<PbNotification>>() {
      @Override
      public List<PbNotification> call() throws Exception {
        // Each run opens a fresh cursor over the same prepared statement; the false argument asks
        // DBUtil not to copy the cursor first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop. getColumnIndexOrThrow
          // fails fast if the table no longer has one of these columns, instead of reading the
          // wrong column silently.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
          final int _cursorIndexOfIsTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isTransaction");
          final int _cursorIndexOfIsAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlert");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
          final int _cursorIndexOfManagerNum = CursorUtil.getColumnIndexOrThrow(_cursor, "managerNum");
          final int _cursorIndexOfManagerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "managerUid");
          final int _cursorIndexOfAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "amt");
          final int _cursorIndexOfRedeemAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemAmt");
          final int _cursorIndexOfTotalRedeemAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRedeemAmt");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfPaidAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "paidAmt");
          final int _cursorIndexOfReqAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "reqAmt");
          final int _cursorIndexOfFeedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "feedStatus");
          final int _cursorIndexOfIsAutoCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoCancel");
          final int _cursorIndexOfRedeemedMembersNums = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemedMembersNums");
          final int _cursorIndexOfRedeemedMembersUids = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemedMembersUids");
          final int _cursorIndexOfPayerNum = CursorUtil.getColumnIndexOrThrow(_cursor, "payerNum");
          final int _cursorIndexOfPayerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "payerUid");
          final int _cursorIndexOfMemberNum = CursorUtil.getColumnIndexOrThrow(_cursor, "memberNum");
          final int _cursorIndexOfMemberUid = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUid");
          final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
          final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
          final int _cursorIndexOfBold = CursorUtil.getColumnIndexOrThrow(_cursor, "bold");
          final int _cursorIndexOfMethodType = CursorUtil.getColumnIndexOrThrow(_cursor, "methodType");
          final int _cursorIndexOfMethodDigits = CursorUtil.getColumnIndexOrThrow(_cursor, "methodDigits");
          final int _cursorIndexOfMethodId = CursorUtil.getColumnIndexOrThrow(_cursor, "methodId");
          final int _cursorIndexOfConfirmationcode = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationcode");
          final int _cursorIndexOfCardCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "cardCompany");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfUserBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "userBalance");
          final int _cursorIndexOfDeepLinkParams = CursorUtil.getColumnIndexOrThrow(_cursor, "deepLinkParams");
          final int _cursorIndexOfIsGift = CursorUtil.getColumnIndexOrThrow(_cursor, "isGift");
          // getCount sizes the list to the row count, which is at most three here because of LIMIT
          // 3.
          final List<PbNotification> _result = new ArrayList<PbNotification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PbNotification _item;
            _item = new PbNotification();
            // Each nullable String column is checked with isNull first, so SQL NULL always becomes
            // Java null on the entity.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfSubType)) {
              _item.subType = null;
            } else {
              _item.subType = _cursor.getString(_cursorIndexOfSubType);
            }
            final int _tmp;
            // Primitive flags are read as integers, and any non-zero value counts as true; a
            // stored 2 would also read back as true.
            _tmp = _cursor.getInt(_cursorIndexOfIsTransaction);
            _item.isTransaction = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAlert);
            _item.isAlert = _tmp_1 != 0;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _item.text = null;
            } else {
              _item.text = _cursor.getString(_cursorIndexOfText);
            }
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _item.groupId = null;
            } else {
              _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
              _item.groupTitle = null;
            } else {
              _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
            }
            if (_cursor.isNull(_cursorIndexOfManagerNum)) {
              _item.managerNum = null;
            } else {
              _item.managerNum = _cursor.getString(_cursorIndexOfManagerNum);
            }
            if (_cursor.isNull(_cursorIndexOfManagerUid)) {
              _item.managerUid = null;
            } else {
              _item.managerUid = _cursor.getString(_cursorIndexOfManagerUid);
            }
            if (_cursor.isNull(_cursorIndexOfAmt)) {
              _item.amt = null;
            } else {
              _item.amt = _cursor.getDouble(_cursorIndexOfAmt);
            }
            if (_cursor.isNull(_cursorIndexOfRedeemAmt)) {
              _item.redeemAmt = null;
            } else {
              _item.redeemAmt = _cursor.getDouble(_cursorIndexOfRedeemAmt);
            }
            if (_cursor.isNull(_cursorIndexOfTotalRedeemAmt)) {
              _item.totalRedeemAmt = null;
            } else {
              _item.totalRedeemAmt = _cursor.getDouble(_cursorIndexOfTotalRedeemAmt);
            }
            if (_cursor.isNull(_cursorIndexOfBalance)) {
              _item.balance = null;
            } else {
              _item.balance = _cursor.getDouble(_cursorIndexOfBalance);
            }
            if (_cursor.isNull(_cursorIndexOfPaidAmt)) {
              _item.paidAmt = null;
            } else {
              _item.paidAmt = _cursor.getDouble(_cursorIndexOfPaidAmt);
            }
            if (_cursor.isNull(_cursorIndexOfReqAmt)) {
              _item.reqAmt = null;
            } else {
              _item.reqAmt = _cursor.getDouble(_cursorIndexOfReqAmt);
            }
            if (_cursor.isNull(_cursorIndexOfFeedStatus)) {
              _item.feedStatus = null;
            } else {
              _item.feedStatus = _cursor.getString(_cursorIndexOfFeedStatus);
            }
            // isAutoCancel is decoded in two steps, integer and then Boolean, so a NULL column
            // stays null instead of turning into false.
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsAutoCancel)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsAutoCancel);
            }
            final Boolean _tmp_3;
            if (_tmp_2 == null) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _tmp_2 != 0;
            }
            _item.isAutoCancel = _tmp_3;
            final String _tmp_4;
            // The list columns have no isNull check; whatever getString returns goes straight to
            // the converter, which decides how a missing value becomes a list.
            _tmp_4 = _cursor.getString(_cursorIndexOfRedeemedMembersNums);
            _item.redeemedMembersNums = __typeConverter.stringToStringList(_tmp_4);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfRedeemedMembersUids);
            _item.redeemedMembersUids = __typeConverter.stringToStringList(_tmp_5);
            if (_cursor.isNull(_cursorIndexOfPayerNum)) {
              _item.payerNum = null;
            } else {
              _item.payerNum = _cursor.getString(_cursorIndexOfPayerNum);
            }
            if (_cursor.isNull(_cursorIndexOfPayerUid)) {
              _item.payerUid = null;
            } else {
              _item.payerUid = _cursor.getString(_cursorIndexOfPayerUid);
            }
            if (_cursor.isNull(_cursorIndexOfMemberNum)) {
              _item.memberNum = null;
            } else {
              _item.memberNum = _cursor.getString(_cursorIndexOfMemberNum);
            }
            if (_cursor.isNull(_cursorIndexOfMemberUid)) {
              _item.memberUid = null;
            } else {
              _item.memberUid = _cursor.getString(_cursorIndexOfMemberUid);
            }
            // The timestamp keeps NULL as a null Long before conversion, so longToDateTime
            // receives null rather than 0 for an undated row.
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTs)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfTs);
            }
            _item.ts = __typeConverter.longToDateTime(_tmp_6);
            // show and bold are Integers rather than flags, so NULL is kept and other numbers are
            // passed through unchanged.
            if (_cursor.isNull(_cursorIndexOfShow)) {
              _item.show = null;
            } else {
              _item.show = _cursor.getInt(_cursorIndexOfShow);
            }
            if (_cursor.isNull(_cursorIndexOfBold)) {
              _item.bold = null;
            } else {
              _item.bold = _cursor.getInt(_cursorIndexOfBold);
            }
            if (_cursor.isNull(_cursorIndexOfMethodType)) {
              _item.methodType = null;
            } else {
              _item.methodType = _cursor.getString(_cursorIndexOfMethodType);
            }
            if (_cursor.isNull(_cursorIndexOfMethodDigits)) {
              _item.methodDigits = null;
            } else {
              _item.methodDigits = _cursor.getString(_cursorIndexOfMethodDigits);
            }
            if (_cursor.isNull(_cursorIndexOfMethodId)) {
              _item.methodId = null;
            } else {
              _item.methodId = _cursor.getString(_cursorIndexOfMethodId);
            }
            if (_cursor.isNull(_cursorIndexOfConfirmationcode)) {
              _item.confirmationcode = null;
            } else {
              _item.confirmationcode = _cursor.getString(_cursorIndexOfConfirmationcode);
            }
            if (_cursor.isNull(_cursorIndexOfCardCompany)) {
              _item.cardCompany = null;
            } else {
              _item.cardCompany = _cursor.getString(_cursorIndexOfCardCompany);
            }
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _item.comment = null;
            } else {
              _item.comment = _cursor.getString(_cursorIndexOfComment);
            }
            if (_cursor.isNull(_cursorIndexOfUserBalance)) {
              _item.userBalance = null;
            } else {
              _item.userBalance = _cursor.getDouble(_cursorIndexOfUserBalance);
            }
            if (_cursor.isNull(_cursorIndexOfDeepLinkParams)) {
              _item.deepLinkParams = null;
            } else {
              _item.deepLinkParams = _cursor.getString(_cursorIndexOfDeepLinkParams);
            }
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsGift);
            // isGift is the last column read; it uses the same non-zero rule as the other
            // primitive flags.
            _item.isGift = _tmp_7 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally on every run, including when decoding throws, while
          // the statement itself stays open for the next rerun.
          _cursor.close();
        }
      }

      // The shared statement cannot be released after one run, because every invalidation reuses
      // it, so it goes back to Room's pool only when the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns LiveData of visible rows, newest first: transactions when the flag is true, alerts
   * when it is false.
   */
  @Override
  public LiveData<List<PbNotification>> getNotificationsOrTransactions(final boolean isTransactions) {
    // AND binds tighter than OR, so the condition reads (flag is 1 and row is a transaction) or
    // (flag is 0 and row is an alert). With true, both positions get 1 and only isTransaction = 1
    // rows pass; with false, both get 0 and only isAlert = 1 rows pass. A row with both flags set
    // appears in both lists.
    final String _sql = "SELECT * FROM pbNotification WHERE (? = 1 AND isTransaction = 1 OR ? = 0 AND isAlert = 1) AND show = 1 ORDER BY ts DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isTransactions ? 1 : 0;
    // The same flag is bound at positions 1 and 2, because each ? in the SQL is a separate
    // parameter even when it carries the same value.
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = isTransactions ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    // Only pbNotification is watched, so any insert, update, unbold or delete on it makes the list
    // re-query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pbNotification"}, false, new Callable<List<PbNotification>>() {
      @Override
      public List<PbNotification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
          final int _cursorIndexOfIsTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isTransaction");
          final int _cursorIndexOfIsAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlert");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
          final int _cursorIndexOfManagerNum = CursorUtil.getColumnIndexOrThrow(_cursor, "managerNum");
          final int _cursorIndexOfManagerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "managerUid");
          final int _cursorIndexOfAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "amt");
          final int _cursorIndexOfRedeemAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemAmt");
          final int _cursorIndexOfTotalRedeemAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRedeemAmt");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfPaidAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "paidAmt");
          final int _cursorIndexOfReqAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "reqAmt");
          final int _cursorIndexOfFeedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "feedStatus");
          final int _cursorIndexOfIsAutoCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoCancel");
          final int _cursorIndexOfRedeemedMembersNums = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemedMembersNums");
          final int _cursorIndexOfRedeemedMembersUids = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemedMembersUids");
          final int _cursorIndexOfPayerNum = CursorUtil.getColumnIndexOrThrow(_cursor, "payerNum");
          final int _cursorIndexOfPayerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "payerUid");
          final int _cursorIndexOfMemberNum = CursorUtil.getColumnIndexOrThrow(_cursor, "memberNum");
          final int _cursorIndexOfMemberUid = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUid");
          final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
          final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
          final int _cursorIndexOfBold = CursorUtil.getColumnIndexOrThrow(_cursor, "bold");
          final int _cursorIndexOfMethodType = CursorUtil.getColumnIndexOrThrow(_cursor, "methodType");
          final int _cursorIndexOfMethodDigits = CursorUtil.getColumnIndexOrThrow(_cursor, "methodDigits");
          final int _cursorIndexOfMethodId = CursorUtil.getColumnIndexOrThrow(_cursor, "methodId");
          final int _cursorIndexOfConfirmationcode = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationcode");
          final int _cursorIndexOfCardCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "cardCompany");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfUserBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "userBalance");
          final int _cursorIndexOfDeepLinkParams = CursorUtil.getColumnIndexOrThrow(_cursor, "deepLinkParams");
          final int _cursorIndexOfIsGift = CursorUtil.getColumnIndexOrThrow(_cursor, "isGift");
          // There is no LIMIT here, so the list holds every visible row of the chosen kind.
          final List<PbNotification> _result = new ArrayList<PbNotification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PbNotification _item;
            _item = new PbNotification();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfSubType)) {
              _item.subType = null;
            } else {
              _item.subType = _cursor.getString(_cursorIndexOfSubType);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsTransaction);
            // isTransaction is decoded even though it was filtered on, so the entity matches what
            // the writers stored.
            _item.isTransaction = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAlert);
            _item.isAlert = _tmp_1 != 0;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _item.text = null;
            } else {
              _item.text = _cursor.getString(_cursorIndexOfText);
            }
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _item.groupId = null;
            } else {
              _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
              _item.groupTitle = null;
            } else {
              _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
            }
            if (_cursor.isNull(_cursorIndexOfManagerNum)) {
              _item.managerNum = null;
            } else {
              _item.managerNum = _cursor.getString(_cursorIndexOfManagerNum);
            }
            if (_cursor.isNull(_cursorIndexOfManagerUid)) {
              _item.managerUid = null;
            } else {
              _item.managerUid = _cursor.getString(_cursorIndexOfManagerUid);
            }
            if (_cursor.isNull(_cursorIndexOfAmt)) {
              _item.amt = null;
            } else {
              _item.amt = _cursor.getDouble(_cursorIndexOfAmt);
            }
            if (_cursor.isNull(_cursorIndexOfRedeemAmt)) {
              _item.redeemAmt = null;
            } else {
              _item.redeemAmt = _cursor.getDouble(_cursorIndexOfRedeemAmt);
            }
            if (_cursor.isNull(_cursorIndexOfTotalRedeemAmt)) {
              _item.totalRedeemAmt = null;
            } else {
              _item.totalRedeemAmt = _cursor.getDouble(_cursorIndexOfTotalRedeemAmt);
            }
            if (_cursor.isNull(_cursorIndexOfBalance)) {
              _item.balance = null;
            } else {
              _item.balance = _cursor.getDouble(_cursorIndexOfBalance);
            }
            if (_cursor.isNull(_cursorIndexOfPaidAmt)) {
              _item.paidAmt = null;
            } else {
              _item.paidAmt = _cursor.getDouble(_cursorIndexOfPaidAmt);
            }
            if (_cursor.isNull(_cursorIndexOfReqAmt)) {
              _item.reqAmt = null;
            } else {
              _item.reqAmt = _cursor.getDouble(_cursorIndexOfReqAmt);
            }
            if (_cursor.isNull(_cursorIndexOfFeedStatus)) {
              _item.feedStatus = null;
            } else {
              _item.feedStatus = _cursor.getString(_cursorIndexOfFeedStatus);
            }
            // The same three-state decoding of isAutoCancel as in the other readers, keeping NULL
            // separate from 0.
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsAutoCancel)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsAutoCancel);
            }
            final Boolean _tmp_3;
            if (_tmp_2 == null) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _tmp_2 != 0;
            }
            _item.isAutoCancel = _tmp_3;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfRedeemedMembersNums);
            // Member lists come back through the same converter that wrote them, so their format
            // only has to agree with TypeConverter.
            _item.redeemedMembersNums = __typeConverter.stringToStringList(_tmp_4);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfRedeemedMembersUids);
            _item.redeemedMembersUids = __typeConverter.stringToStringList(_tmp_5);
            if (_cursor.isNull(_cursorIndexOfPayerNum)) {
              _item.payerNum = null;
            } else {
              _item.payerNum = _cursor.getString(_cursorIndexOfPayerNum);
            }
            if (_cursor.isNull(_cursorIndexOfPayerUid)) {
              _item.payerUid = null;
            } else {
              _item.payerUid = _cursor.getString(_cursorIndexOfPayerUid);
            }
            if (_cursor.isNull(_cursorIndexOfMemberNum)) {
              _item.memberNum = null;
            } else {
              _item.memberNum = _cursor.getString(_cursorIndexOfMemberNum);
            }
            if (_cursor.isNull(_cursorIndexOfMemberUid)) {
              _item.memberUid = null;
            } else {
              _item.memberUid = _cursor.getString(_cursorIndexOfMemberUid);
            }
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTs)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfTs);
            }
            // DateTime is rebuilt from the stored number; the list order was already fixed by the
            // SQL, not by this value.
            _item.ts = __typeConverter.longToDateTime(_tmp_6);
            if (_cursor.isNull(_cursorIndexOfShow)) {
              _item.show = null;
            } else {
              _item.show = _cursor.getInt(_cursorIndexOfShow);
            }
            if (_cursor.isNull(_cursorIndexOfBold)) {
              _item.bold = null;
            } else {
              _item.bold = _cursor.getInt(_cursorIndexOfBold);
            }
            if (_cursor.isNull(_cursorIndexOfMethodType)) {
              _item.methodType = null;
            } else {
              _item.methodType = _cursor.getString(_cursorIndexOfMethodType);
            }
            if (_cursor.isNull(_cursorIndexOfMethodDigits)) {
              _item.methodDigits = null;
            } else {
              _item.methodDigits = _cursor.getString(_cursorIndexOfMethodDigits);
            }
            if (_cursor.isNull(_cursorIndexOfMethodId)) {
              _item.methodId = null;
            } else {
              _item.methodId = _cursor.getString(_cursorIndexOfMethodId);
            }
            if (_cursor.isNull(_cursorIndexOfConfirmationcode)) {
              _item.confirmationcode = null;
            } else {
              _item.confirmationcode = _cursor.getString(_cursorIndexOfConfirmationcode);
            }
            if (_cursor.isNull(_cursorIndexOfCardCompany)) {
              _item.cardCompany = null;
            } else {
              _item.cardCompany = _cursor.getString(_cursorIndexOfCardCompany);
            }
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _item.comment = null;
            } else {
              _item.comment = _cursor.getString(_cursorIndexOfComment);
            }
            if (_cursor.isNull(_cursorIndexOfUserBalance)) {
              _item.userBalance = null;
            } else {
              _item.userBalance = _cursor.getDouble(_cursorIndexOfUserBalance);
            }
            if (_cursor.isNull(_cursorIndexOfDeepLinkParams)) {
              _item.deepLinkParams = null;
            } else {
              _item.deepLinkParams = _cursor.getString(_cursorIndexOfDeepLinkParams);
            }
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsGift);
            _item.isGift = _tmp_7 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on each run; the statement is kept for reruns and released in
          // finalize below.
          _cursor.close();
        }
      }

      // The statement is given back only when the callable is collected, as in
      // getLastThreeTransactions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns LiveData of the three newest visible transactions joined with their payGroup rows,
   * shaped into TransactionForHome objects.
   */
  @Override
  public LiveData<List<TransactionForHome>> getLastThreeTransactions2() {
    // The comma join keeps only notifications whose groupId equals some payGroup.id; rows with a
    // NULL groupId or no matching group are dropped before LIMIT 3. For example, if the newest
    // transaction's group is missing, the fourth-newest takes its place. The aliases here must
    // match the names looked up below.
    final String _sql = "SELECT pbNotification.groupId AS groupId ,payGroup.meta AS groupMeta, payGroup.p2pId1 AS groupP2pId1, payGroup.type AS groupType, payGroup.currency AS currency, pbNotification.amt AS amountPayed, pbNotification.redeemAmt AS amountRedeemed, pbNotification.ts AS ts, pbNotification.type AS notificationType, pbNotification.subType AS notificationSubType, pbNotification.feedStatus AS notificationFeedStatus FROM pbNotification, payGroup  WHERE pbNotification.groupId = payGroup.id AND isTransaction = 1 AND show = 1 ORDER BY ts DESC LIMIT 3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are watched, so a change to a group's meta, type or currency also refreshes this
    // list, not only changes to notifications.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pbNotification","payGroup"}, false, new Callable<List<TransactionForHome>>() {
      @Override
      public List<TransactionForHome> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfGroupMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "groupMeta");
          final int _cursorIndexOfGroupP2pId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "groupP2pId1");
          final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfAmountPayed = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPayed");
          final int _cursorIndexOfAmountRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "amountRedeemed");
          final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
          final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationType");
          final int _cursorIndexOfNotificationSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationSubType");
          final int _cursorIndexOfNotificationFeedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationFeedStatus");
          final List<TransactionForHome> _result = new ArrayList<TransactionForHome>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransactionForHome _item;
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final PayGroupMetaData _tmpGroupMeta;
            final String _tmp;
            // The group's meta column is turned into PayGroupMetaData by the shared converter,
            // with no isNull check, so the converter decides what a missing meta becomes.
            _tmp = _cursor.getString(_cursorIndexOfGroupMeta);
            _tmpGroupMeta = __typeConverter.stringToPayGroupMetaData(_tmp);
            final String _tmpGroupP2pId1;
            if (_cursor.isNull(_cursorIndexOfGroupP2pId1)) {
              _tmpGroupP2pId1 = null;
            } else {
              _tmpGroupP2pId1 = _cursor.getString(_cursorIndexOfGroupP2pId1);
            }
            final String _tmpGroupType;
            if (_cursor.isNull(_cursorIndexOfGroupType)) {
              _tmpGroupType = null;
            } else {
              _tmpGroupType = _cursor.getString(_cursorIndexOfGroupType);
            }
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            // amountPayed is read from pbNotification.amt and amountRedeemed from
            // pbNotification.redeemAmt, each keeping NULL as null.
            final Double _tmpAmountPayed;
            if (_cursor.isNull(_cursorIndexOfAmountPayed)) {
              _tmpAmountPayed = null;
            } else {
              _tmpAmountPayed = _cursor.getDouble(_cursorIndexOfAmountPayed);
            }
            final Double _tmpAmountRedeemed;
            if (_cursor.isNull(_cursorIndexOfAmountRedeemed)) {
              _tmpAmountRedeemed = null;
            } else {
              _tmpAmountRedeemed = _cursor.getDouble(_cursorIndexOfAmountRedeemed);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTs)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTs);
            }
            final DateTime _tmpTs;
            // ts comes from pbNotification.ts through the same converter used for whole
            // PbNotification rows.
            _tmpTs = __typeConverter.longToDateTime(_tmp_1);
            final String _tmpNotificationType;
            if (_cursor.isNull(_cursorIndexOfNotificationType)) {
              _tmpNotificationType = null;
            } else {
              _tmpNotificationType = _cursor.getString(_cursorIndexOfNotificationType);
            }
            final String _tmpNotificationSubType;
            if (_cursor.isNull(_cursorIndexOfNotificationSubType)) {
              _tmpNotificationSubType = null;
            } else {
              _tmpNotificationSubType = _cursor.getString(_cursorIndexOfNotificationSubType);
            }
            final String _tmpNotificationFeedStatus;
            if (_cursor.isNull(_cursorIndexOfNotificationFeedStatus)) {
              _tmpNotificationFeedStatus = null;
            } else {
              _tmpNotificationFeedStatus = _cursor.getString(_cursorIndexOfNotificationFeedStatus);
            }
            // The constructor arguments follow a different order than the SELECT list: groupId,
            // currency, amountPayed, amountRedeemed, ts, groupType, groupMeta, groupP2pId1, then
            // type, subType and feedStatus. Because several of them are Strings, swapping two of
            // them would still compile, so any change here must be checked against the
            // constructor.
            _item = new TransactionForHome(_tmpGroupId,_tmpCurrency,_tmpAmountPayed,_tmpAmountRedeemed,_tmpTs,_tmpGroupType,_tmpGroupMeta,_tmpGroupP2pId1,_tmpNotificationType,_tmpNotificationSubType,_tmpNotificationFeedStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released when the callable is collected, as in the other LiveData
      // queries.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking version of getNotificationsOrTransactions with the same SQL and binding. It returns
   * one snapshot list on the calling thread and does not watch for later changes.
   */
  @Override
  public List<PbNotification> getNotificationsOrTransactionsSync(final boolean isTransactions) {
    // With true, positions 1 and 2 both become 1 and only transactions pass; with false, both
    // become 0 and only alerts pass, as in the LiveData version.
    final String _sql = "SELECT * FROM pbNotification WHERE (? = 1 AND isTransaction = 1 OR ? = 0 AND isAlert = 1) AND show = 1 ORDER BY ts DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isTransactions ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = isTransactions ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    // The check comes after binding and before the cursor is opened, so a call from inside a
    // suspending transaction fails before any read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfIsTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isTransaction");
      final int _cursorIndexOfIsAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlert");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
      final int _cursorIndexOfManagerNum = CursorUtil.getColumnIndexOrThrow(_cursor, "managerNum");
      final int _cursorIndexOfManagerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "managerUid");
      final int _cursorIndexOfAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "amt");
      final int _cursorIndexOfRedeemAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemAmt");
      final int _cursorIndexOfTotalRedeemAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRedeemAmt");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfPaidAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "paidAmt");
      final int _cursorIndexOfReqAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "reqAmt");
      final int _cursorIndexOfFeedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "feedStatus");
      final int _cursorIndexOfIsAutoCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoCancel");
      final int _cursorIndexOfRedeemedMembersNums = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemedMembersNums");
      final int _cursorIndexOfRedeemedMembersUids = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemedMembersUids");
      final int _cursorIndexOfPayerNum = CursorUtil.getColumnIndexOrThrow(_cursor, "payerNum");
      final int _cursorIndexOfPayerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "payerUid");
      final int _cursorIndexOfMemberNum = CursorUtil.getColumnIndexOrThrow(_cursor, "memberNum");
      final int _cursorIndexOfMemberUid = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUid");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
      final int _cursorIndexOfBold = CursorUtil.getColumnIndexOrThrow(_cursor, "bold");
      final int _cursorIndexOfMethodType = CursorUtil.getColumnIndexOrThrow(_cursor, "methodType");
      final int _cursorIndexOfMethodDigits = CursorUtil.getColumnIndexOrThrow(_cursor, "methodDigits");
      final int _cursorIndexOfMethodId = CursorUtil.getColumnIndexOrThrow(_cursor, "methodId");
      final int _cursorIndexOfConfirmationcode = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationcode");
      final int _cursorIndexOfCardCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "cardCompany");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfUserBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "userBalance");
      final int _cursorIndexOfDeepLinkParams = CursorUtil.getColumnIndexOrThrow(_cursor, "deepLinkParams");
      final int _cursorIndexOfIsGift = CursorUtil.getColumnIndexOrThrow(_cursor, "isGift");
      // The list is sized from the cursor's row count, which is the number of visible rows of the
      // chosen kind.
      final List<PbNotification> _result = new ArrayList<PbNotification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PbNotification _item;
        _item = new PbNotification();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfSubType)) {
          _item.subType = null;
        } else {
          _item.subType = _cursor.getString(_cursorIndexOfSubType);
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTransaction);
        _item.isTransaction = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAlert);
        _item.isAlert = _tmp_3 != 0;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _item.text = null;
        } else {
          _item.text = _cursor.getString(_cursorIndexOfText);
        }
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _item.groupTitle = null;
        } else {
          _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        if (_cursor.isNull(_cursorIndexOfManagerNum)) {
          _item.managerNum = null;
        } else {
          _item.managerNum = _cursor.getString(_cursorIndexOfManagerNum);
        }
        if (_cursor.isNull(_cursorIndexOfManagerUid)) {
          _item.managerUid = null;
        } else {
          _item.managerUid = _cursor.getString(_cursorIndexOfManagerUid);
        }
        if (_cursor.isNull(_cursorIndexOfAmt)) {
          _item.amt = null;
        } else {
          _item.amt = _cursor.getDouble(_cursorIndexOfAmt);
        }
        if (_cursor.isNull(_cursorIndexOfRedeemAmt)) {
          _item.redeemAmt = null;
        } else {
          _item.redeemAmt = _cursor.getDouble(_cursorIndexOfRedeemAmt);
        }
        if (_cursor.isNull(_cursorIndexOfTotalRedeemAmt)) {
          _item.totalRedeemAmt = null;
        } else {
          _item.totalRedeemAmt = _cursor.getDouble(_cursorIndexOfTotalRedeemAmt);
        }
        if (_cursor.isNull(_cursorIndexOfBalance)) {
          _item.balance = null;
        } else {
          _item.balance = _cursor.getDouble(_cursorIndexOfBalance);
        }
        if (_cursor.isNull(_cursorIndexOfPaidAmt)) {
          _item.paidAmt = null;
        } else {
          _item.paidAmt = _cursor.getDouble(_cursorIndexOfPaidAmt);
        }
        if (_cursor.isNull(_cursorIndexOfReqAmt)) {
          _item.reqAmt = null;
        } else {
          _item.reqAmt = _cursor.getDouble(_cursorIndexOfReqAmt);
        }
        if (_cursor.isNull(_cursorIndexOfFeedStatus)) {
          _item.feedStatus = null;
        } else {
          _item.feedStatus = _cursor.getString(_cursorIndexOfFeedStatus);
        }
        // NULL in isAutoCancel stays null here too, so callers can tell "not set" apart from
        // false.
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsAutoCancel)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsAutoCancel);
        }
        final Boolean _tmp_5;
        if (_tmp_4 == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmp_4 != 0;
        }
        _item.isAutoCancel = _tmp_5;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfRedeemedMembersNums);
        _item.redeemedMembersNums = __typeConverter.stringToStringList(_tmp_6);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfRedeemedMembersUids);
        _item.redeemedMembersUids = __typeConverter.stringToStringList(_tmp_7);
        if (_cursor.isNull(_cursorIndexOfPayerNum)) {
          _item.payerNum = null;
        } else {
          _item.payerNum = _cursor.getString(_cursorIndexOfPayerNum);
        }
        if (_cursor.isNull(_cursorIndexOfPayerUid)) {
          _item.payerUid = null;
        } else {
          _item.payerUid = _cursor.getString(_cursorIndexOfPayerUid);
        }
        if (_cursor.isNull(_cursorIndexOfMemberNum)) {
          _item.memberNum = null;
        } else {
          _item.memberNum = _cursor.getString(_cursorIndexOfMemberNum);
        }
        if (_cursor.isNull(_cursorIndexOfMemberUid)) {
          _item.memberUid = null;
        } else {
          _item.memberUid = _cursor.getString(_cursorIndexOfMemberUid);
        }
        final Long _tmp_8;
        if (_cursor.isNull(_cursorIndexOfTs)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getLong(_cursorIndexOfTs);
        }
        // ts is converted after the null check, so an undated row gets whatever longToDateTime
        // returns for null.
        _item.ts = __typeConverter.longToDateTime(_tmp_8);
        if (_cursor.isNull(_cursorIndexOfShow)) {
          _item.show = null;
        } else {
          _item.show = _cursor.getInt(_cursorIndexOfShow);
        }
        if (_cursor.isNull(_cursorIndexOfBold)) {
          _item.bold = null;
        } else {
          _item.bold = _cursor.getInt(_cursorIndexOfBold);
        }
        if (_cursor.isNull(_cursorIndexOfMethodType)) {
          _item.methodType = null;
        } else {
          _item.methodType = _cursor.getString(_cursorIndexOfMethodType);
        }
        if (_cursor.isNull(_cursorIndexOfMethodDigits)) {
          _item.methodDigits = null;
        } else {
          _item.methodDigits = _cursor.getString(_cursorIndexOfMethodDigits);
        }
        if (_cursor.isNull(_cursorIndexOfMethodId)) {
          _item.methodId = null;
        } else {
          _item.methodId = _cursor.getString(_cursorIndexOfMethodId);
        }
        if (_cursor.isNull(_cursorIndexOfConfirmationcode)) {
          _item.confirmationcode = null;
        } else {
          _item.confirmationcode = _cursor.getString(_cursorIndexOfConfirmationcode);
        }
        if (_cursor.isNull(_cursorIndexOfCardCompany)) {
          _item.cardCompany = null;
        } else {
          _item.cardCompany = _cursor.getString(_cursorIndexOfCardCompany);
        }
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _item.comment = null;
        } else {
          _item.comment = _cursor.getString(_cursorIndexOfComment);
        }
        if (_cursor.isNull(_cursorIndexOfUserBalance)) {
          _item.userBalance = null;
        } else {
          _item.userBalance = _cursor.getDouble(_cursorIndexOfUserBalance);
        }
        if (_cursor.isNull(_cursorIndexOfDeepLinkParams)) {
          _item.deepLinkParams = null;
        } else {
          _item.deepLinkParams = _cursor.getString(_cursorIndexOfDeepLinkParams);
        }
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsGift);
        _item.isGift = _tmp_9 != 0;
        _result.add(_item);
      }
      // The list is built fully before return, so the caller holds no cursor or database resource
      // afterwards.
      return _result;
    } finally {
      _cursor.close();
      // This statement is used once, so it goes back to Room's pool right after the cursor is
      // closed, unlike the LiveData variants.
      _statement.release();
    }
  }

  // Each "...Key" is a label that matches when it contains the search word;
  // each "...TitlePrefix" is matched as a prefix of groupTitle.
  @Override
  public List<PbNotification> getNotificationsOrTransactionsAndSearch(final Long startDate,
      final Long endDate, final String searchWord, final String cardKey,
      final String withdrawCreatedKey, final String withdrawCompletedKey,
      final String withdrawRejectedKey, final String balanceUpWithSubTypeKey,
      final String balanceUpWithSubTypeTitlePrefix, final String balanceUpKey,
      final String balanceUpTitlePrefix, final String incomingPaidWithSubTypeKey,
      final String incomingPaidWithSubTypeTitlePrefix, final String incomingKey,
      final String incomingTitlePrefix, final String incomingCanceledWithSubTypeKey,
      final String incomingCanceledWithSubTypeTitlePrefix) {
    // Always limited to visible transactions. Then comes a date clause and a search clause; every
    // search branch is joined by OR, so a row passes if any one branch matches. SQLite's LIKE
    // ignores case only for ASCII letters, and because % and _ in the search word are not escaped,
    // they act as wildcards.
    final String _sql = "SELECT * FROM pbNotification WHERE isTransaction = 1 AND show = 1 \n                        AND (? IS NULL AND ? IS NULL OR ts >= ? AND ts <= ?) \n                        AND (? IS NULL \n                        OR (groupTitle LIKE ('%' || ? || '%')) \n                        OR ((subType IS 'card') AND ?  LIKE ('%' || ? || '%')) \n                        OR ((type IS 'withdrawCreated' AND subType IS 'bank') AND ?  LIKE ('%' || ? || '%')) \n                        OR ((type IS 'withdrawRejected' AND subType IS 'bank') AND ?  LIKE ('%' || ? || '%')) \n                        OR ((type IS 'withdrawCompleted') AND ?  LIKE ('%' || ? || '%')) \n                        OR ((type IS 'groupBalanceUp') AND (subType IS NOT NULL AND subType != \"\" ) AND ? LIKE ('%' || ? || '%')) \n                        OR ((type IS 'groupBalanceUp') AND (subType IS NOT NULL AND subType != \"\" ) AND (groupTitle LIKE (? || '%'))) \n                        OR ((type IS 'groupBalanceUp') AND (subType IS NULL OR subType = \"\") AND ? LIKE ('%' || ? || '%')) \n                        OR ((type IS 'groupBalanceUp') AND (subType IS NULL OR subType = \"\") AND (groupTitle LIKE (? || '%'))) \n                        OR ((type IS 'incomingTransaction') AND (feedStatus IS NULL OR feedStatus = 'pay') AND (subType IS NOT NULL AND subType != \"\" ) AND ? LIKE ('%' || ? || '%')) \n                        OR ((type IS 'incomingTransaction') AND (feedStatus IS NULL OR feedStatus = 'pay') AND (subType IS NOT NULL AND subType != \"\" ) AND (groupTitle LIKE (? || '%')))\n                        OR ((type IS 'incomingTransaction') AND (subType IS NULL OR subType = \"\") AND ? LIKE ('%' || ? || '%')) \n                        OR ((type IS 'incomingTransaction') AND (subType IS NULL OR subType = \"\") AND (groupTitle LIKE (? || '%'))) \n                        OR ((type IS 'incomingTransaction') AND (feedStatus IN ('canceled','rejected','canceled')) AND (subType IS NOT NULL AND subType != \"\" ) AND ? LIKE ('%' || ? || '%'))\n                        OR ((type IS 'incomingTransaction') AND (feedStatus IN ('canceled','rejected','canceled')) AND (subType IS NOT NULL AND subType != \"\" ) AND (groupTitle LIKE ( ? || '%')))\n                        ) ORDER BY ts DESC";
    // There are 29 positional parameters. Each ? is bound separately, so startDate and endDate are
    // bound twice each and searchWord eleven times. The order below must follow the order of the ?
    // marks in the SQL exactly.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 29);
    int _argIndex = 1;
    // Positions 1 and 2 feed the test "both bounds are NULL", which switches the date filter off.
    // If only one bound is null, the first half is false and the comparison with NULL yields NULL,
    // so no row passes; callers must give both bounds or neither.
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, startDate);
    }
    _argIndex = 2;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, endDate);
    }
    // Positions 3 and 4 form an inclusive range. For example, with startDate 100 and endDate 200,
    // rows with ts 100 and 200 pass and a row with ts 201 does not.
    _argIndex = 3;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, startDate);
    }
    _argIndex = 4;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, endDate);
    }
    // Position 5 switches text search off when searchWord is null: "? IS NULL" is then true and
    // the whole OR group passes, leaving only the visibility and date filters.
    _argIndex = 5;
    if (searchWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchWord);
    }
    // Position 6 matches rows whose groupTitle contains the search word anywhere; a NULL
    // groupTitle never matches this branch.
    _argIndex = 6;
    if (searchWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchWord);
    }
    // Positions 7 and 8 form the card branch: subType must be 'card', and cardKey must contain the
    // search word. IS is used instead of =, so a NULL subType simply fails the test.
    _argIndex = 7;
    if (cardKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardKey);
    }
    _argIndex = 8;
    if (searchWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchWord);
    }
    // Positions 9 and 10 form the branch for type 'withdrawCreated' with subType 'bank', matched
    // when withdrawCreatedKey contains the search word.
    _argIndex = 9;
    if (withdrawCreatedKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, withdrawCreatedKey);
    }
    _argIndex = 10;
    if (searchWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchWord);
    }
    // Positions 11 and 12 form the same kind of branch for type 'withdrawRejected' with subType
    // 'bank'.
    _argIndex = 11;
    if (withdrawRejectedKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, withdrawRejectedKey);
    }
    _argIndex = 12;
    if (searchWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchWord);
    }
    // Positions 13 and 14 match type 'withdrawCompleted' rows of any subType through
    // withdrawCompletedKey.
    _argIndex = 13;
    if (withdrawCompletedKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, withdrawCompletedKey);
    }
    _argIndex = 14;
    if (searchWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchWord);
    }
    // Positions 15 and 16 match groupBalanceUp rows that have a non-empty subType, when
    // balanceUpWithSubTypeKey contains the search word.
    _argIndex = 15;
    if (balanceUpWithSubTypeKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, balanceUpWithSubTypeKey);
    }
    _argIndex = 16;
    if (searchWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchWord);
    }
    // Position 17 matches the same groupBalanceUp-with-subType rows when groupTitle starts with
    // the given prefix. This branch does not use the search word. A null prefix makes LIKE compare
    // against NULL, so the branch never matches.
    _argIndex = 17;
    if (balanceUpWithSubTypeTitlePrefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, balanceUpWithSubTypeTitlePrefix);
    }
    // Positions 18 and 19 match groupBalanceUp rows whose subType is NULL or empty, when
    // balanceUpKey contains the search word.
    _argIndex = 18;
    if (balanceUpKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, balanceUpKey);
    }
    _argIndex = 19;
    if (searchWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchWord);
    }
    // Position 20 is the prefix test on groupTitle for those groupBalanceUp rows with no subType.
    _argIndex = 20;
    if (balanceUpTitlePrefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, balanceUpTitlePrefix);
    }
    // Positions 21 and 22 match incomingTransaction rows whose feedStatus is NULL or 'pay' and
    // whose subType is non-empty, when incomingPaidWithSubTypeKey contains the search word.
    _argIndex = 21;
    if (incomingPaidWithSubTypeKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, incomingPaidWithSubTypeKey);
    }
    _argIndex = 22;
    if (searchWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchWord);
    }
    // Position 23 is the groupTitle prefix test for the same paid incoming rows with a subType.
    _argIndex = 23;
    if (incomingPaidWithSubTypeTitlePrefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, incomingPaidWithSubTypeTitlePrefix);
    }
    // Positions 24 and 25 match incomingTransaction rows with no subType and any feedStatus, when
    // incomingKey contains the search word.
    _argIndex = 24;
    if (incomingKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, incomingKey);
    }
    _argIndex = 25;
    if (searchWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchWord);
    }
    // Position 26 is the groupTitle prefix test for incoming rows with no subType.
    _argIndex = 26;
    if (incomingTitlePrefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, incomingTitlePrefix);
    }
    // Positions 27 and 28 match incomingTransaction rows whose feedStatus is canceled or rejected
    // and whose subType is non-empty, when incomingCanceledWithSubTypeKey contains the search
    // word.
    _argIndex = 27;
    if (incomingCanceledWithSubTypeKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, incomingCanceledWithSubTypeKey);
    }
    _argIndex = 28;
    if (searchWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchWord);
    }
    // Position 29, the last one, is the groupTitle prefix test for those canceled or rejected
    // incoming rows.
    _argIndex = 29;
    if (incomingCanceledWithSubTypeTitlePrefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, incomingCanceledWithSubTypeTitlePrefix);
    }
    // Runs on the calling thread like the other blocking reads, so the same check against a
    // suspending transaction applies.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfIsTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "isTransaction");
      final int _cursorIndexOfIsAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlert");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
      final int _cursorIndexOfManagerNum = CursorUtil.getColumnIndexOrThrow(_cursor, "managerNum");
      final int _cursorIndexOfManagerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "managerUid");
      final int _cursorIndexOfAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "amt");
      final int _cursorIndexOfRedeemAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemAmt");
      final int _cursorIndexOfTotalRedeemAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRedeemAmt");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfPaidAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "paidAmt");
      final int _cursorIndexOfReqAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "reqAmt");
      final int _cursorIndexOfFeedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "feedStatus");
      final int _cursorIndexOfIsAutoCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoCancel");
      final int _cursorIndexOfRedeemedMembersNums = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemedMembersNums");
      final int _cursorIndexOfRedeemedMembersUids = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemedMembersUids");
      final int _cursorIndexOfPayerNum = CursorUtil.getColumnIndexOrThrow(_cursor, "payerNum");
      final int _cursorIndexOfPayerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "payerUid");
      final int _cursorIndexOfMemberNum = CursorUtil.getColumnIndexOrThrow(_cursor, "memberNum");
      final int _cursorIndexOfMemberUid = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUid");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
      final int _cursorIndexOfBold = CursorUtil.getColumnIndexOrThrow(_cursor, "bold");
      final int _cursorIndexOfMethodType = CursorUtil.getColumnIndexOrThrow(_cursor, "methodType");
      final int _cursorIndexOfMethodDigits = CursorUtil.getColumnIndexOrThrow(_cursor, "methodDigits");
      final int _cursorIndexOfMethodId = CursorUtil.getColumnIndexOrThrow(_cursor, "methodId");
      final int _cursorIndexOfConfirmationcode = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmationcode");
      final int _cursorIndexOfCardCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "cardCompany");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfUserBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "userBalance");
      final int _cursorIndexOfDeepLinkParams = CursorUtil.getColumnIndexOrThrow(_cursor, "deepLinkParams");
      final int _cursorIndexOfIsGift = CursorUtil.getColumnIndexOrThrow(_cursor, "isGift");
      // The result holds every matching row, newest first; there is no LIMIT.
      final List<PbNotification> _result = new ArrayList<PbNotification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PbNotification _item;
        _item = new PbNotification();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfSubType)) {
          _item.subType = null;
        } else {
          _item.subType = _cursor.getString(_cursorIndexOfSubType);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTransaction);
        // isTransaction is always true in these rows because of the filter, but it is still
        // decoded from the column.
        _item.isTransaction = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAlert);
        _item.isAlert = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _item.text = null;
        } else {
          _item.text = _cursor.getString(_cursorIndexOfText);
        }
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _item.groupTitle = null;
        } else {
          _item.groupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        if (_cursor.isNull(_cursorIndexOfManagerNum)) {
          _item.managerNum = null;
        } else {
          _item.managerNum = _cursor.getString(_cursorIndexOfManagerNum);
        }
        if (_cursor.isNull(_cursorIndexOfManagerUid)) {
          _item.managerUid = null;
        } else {
          _item.managerUid = _cursor.getString(_cursorIndexOfManagerUid);
        }
        if (_cursor.isNull(_cursorIndexOfAmt)) {
          _item.amt = null;
        } else {
          _item.amt = _cursor.getDouble(_cursorIndexOfAmt);
        }
        if (_cursor.isNull(_cursorIndexOfRedeemAmt)) {
          _item.redeemAmt = null;
        } else {
          _item.redeemAmt = _cursor.getDouble(_cursorIndexOfRedeemAmt);
        }
        if (_cursor.isNull(_cursorIndexOfTotalRedeemAmt)) {
          _item.totalRedeemAmt = null;
        } else {
          _item.totalRedeemAmt = _cursor.getDouble(_cursorIndexOfTotalRedeemAmt);
        }
        if (_cursor.isNull(_cursorIndexOfBalance)) {
          _item.balance = null;
        } else {
          _item.balance = _cursor.getDouble(_cursorIndexOfBalance);
        }
        if (_cursor.isNull(_cursorIndexOfPaidAmt)) {
          _item.paidAmt = null;
        } else {
          _item.paidAmt = _cursor.getDouble(_cursorIndexOfPaidAmt);
        }
        if (_cursor.isNull(_cursorIndexOfReqAmt)) {
          _item.reqAmt = null;
        } else {
          _item.reqAmt = _cursor.getDouble(_cursorIndexOfReqAmt);
        }
        if (_cursor.isNull(_cursorIndexOfFeedStatus)) {
          _item.feedStatus = null;
        } else {
          _item.feedStatus = _cursor.getString(_cursorIndexOfFeedStatus);
        }
        // The three-state isAutoCancel decoding is repeated here so search results match the other
        // readers field for field.
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsAutoCancel)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsAutoCancel);
        }
        final Boolean _tmp_3;
        if (_tmp_2 == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _tmp_2 != 0;
        }
        _item.isAutoCancel = _tmp_3;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfRedeemedMembersNums);
        // Member lists are decoded even though the search never looks at them.
        _item.redeemedMembersNums = __typeConverter.stringToStringList(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfRedeemedMembersUids);
        _item.redeemedMembersUids = __typeConverter.stringToStringList(_tmp_5);
        if (_cursor.isNull(_cursorIndexOfPayerNum)) {
          _item.payerNum = null;
        } else {
          _item.payerNum = _cursor.getString(_cursorIndexOfPayerNum);
        }
        if (_cursor.isNull(_cursorIndexOfPayerUid)) {
          _item.payerUid = null;
        } else {
          _item.payerUid = _cursor.getString(_cursorIndexOfPayerUid);
        }
        if (_cursor.isNull(_cursorIndexOfMemberNum)) {
          _item.memberNum = null;
        } else {
          _item.memberNum = _cursor.getString(_cursorIndexOfMemberNum);
        }
        if (_cursor.isNull(_cursorIndexOfMemberUid)) {
          _item.memberUid = null;
        } else {
          _item.memberUid = _cursor.getString(_cursorIndexOfMemberUid);
        }
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTs)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfTs);
        }
        // The DateTime is built from the same stored number that the date range was compared
        // against.
        _item.ts = __typeConverter.longToDateTime(_tmp_6);
        if (_cursor.isNull(_cursorIndexOfShow)) {
          _item.show = null;
        } else {
          _item.show = _cursor.getInt(_cursorIndexOfShow);
        }
        if (_cursor.isNull(_cursorIndexOfBold)) {
          _item.bold = null;
        } else {
          _item.bold = _cursor.getInt(_cursorIndexOfBold);
        }
        if (_cursor.isNull(_cursorIndexOfMethodType)) {
          _item.methodType = null;
        } else {
          _item.methodType = _cursor.getString(_cursorIndexOfMethodType);
        }
        if (_cursor.isNull(_cursorIndexOfMethodDigits)) {
          _item.methodDigits = null;
        } else {
          _item.methodDigits = _cursor.getString(_cursorIndexOfMethodDigits);
        }
        if (_cursor.isNull(_cursorIndexOfMethodId)) {
          _item.methodId = null;
        } else {
          _item.methodId = _cursor.getString(_cursorIndexOfMethodId);
        }
        if (_cursor.isNull(_cursorIndexOfConfirmationcode)) {
          _item.confirmationcode = null;
        } else {
          _item.confirmationcode = _cursor.getString(_cursorIndexOfConfirmationcode);
        }
        if (_cursor.isNull(_cursorIndexOfCardCompany)) {
          _item.cardCompany = null;
        } else {
          _item.cardCompany = _cursor.getString(_cursorIndexOfCardCompany);
        }
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _item.comment = null;
        } else {
          _item.comment = _cursor.getString(_cursorIndexOfComment);
        }
        if (_cursor.isNull(_cursorIndexOfUserBalance)) {
          _item.userBalance = null;
        } else {
          _item.userBalance = _cursor.getDouble(_cursorIndexOfUserBalance);
        }
        if (_cursor.isNull(_cursorIndexOfDeepLinkParams)) {
          _item.deepLinkParams = null;
        } else {
          _item.deepLinkParams = _cursor.getString(_cursorIndexOfDeepLinkParams);
        }
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsGift);
        _item.isGift = _tmp_7 != 0;
        _result.add(_item);
      }
      // Returns a list that may be empty; a query with no matches gives an empty list, never null.
      return _result;
    } finally {
      // The cursor is closed and the 29-parameter statement released on every exit, including when
      // decoding throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts unread, visible alerts. For example, with four alert rows where three have bold 1 and
   * one of those has show 0, the count is 2; after unBoldDatabase it is 0. It is a one-off read,
   * so callers must call it again to see changes.
   */
  @Override
  public int getBadgeCount() {
    final String _sql = "SELECT COUNT(*) FROM pbNotification WHERE bold = 1 AND show = 1 AND isAlert = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns exactly one row, so the else branch is only a fallback that yields
      // 0.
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

  /**
   * Counts every row, whatever its show, bold or type values; it returns 0 right after deleteAll.
   */
  @Override
  public int getTotalCount() {
    final String _sql = "SELECT COUNT(*) FROM pbNotification";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // As with the badge count, the single COUNT row is read at column 0, and 0 is the fallback
      // if the cursor is empty.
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
}
