/*
 * Implements a nine-table SQLite database for the abstract AppDatabase and hands out one shared
 * data-access object per table family. The library calls createOpenHelper once to build the open
 * helper; its delegate creates the tables on a fresh file, drops them on destructive migration,
 * and checks every table's live shape against the expected columns after creation or migration.
 * createInvalidationTracker lists the same nine table names so that writes through any data-access
 * object can notify observers. clearAllTables empties every table in one transaction and then
 * compacts the file. Each data-access getter builds its instance on first call and returns that
 * same cached instance afterwards, guarded by double-checked locking on this object.
 */
package com.welbebex.core.db.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import com.welbebex.core.db.room.dao.DbPrefDao;
import com.welbebex.core.db.room.dao.DbPrefDao_Impl;
import com.welbebex.core.db.room.dao.FeedItemDao;
import com.welbebex.core.db.room.dao.FeedItemDao_Impl;
import com.welbebex.core.db.room.dao.PayGroupDao;
import com.welbebex.core.db.room.dao.PayGroupDao_Impl;
import com.welbebex.core.db.room.dao.PayGroupMemberDao;
import com.welbebex.core.db.room.dao.PayGroupMemberDao_Impl;
import com.welbebex.core.db.room.dao.PbContactDao;
import com.welbebex.core.db.room.dao.PbContactDao_Impl;
import com.welbebex.core.db.room.dao.PbNotificationDao;
import com.welbebex.core.db.room.dao.PbNotificationDao_Impl;
import com.welbebex.core.db.room.dao.PofMemberDao;
import com.welbebex.core.db.room.dao.PofMemberDao_Impl;
import com.welbebex.core.db.room.dao.PushNotificationGroupDao;
import com.welbebex.core.db.room.dao.PushNotificationGroupDao_Impl;
import com.welbebex.core.db.room.dao.PushNotificationPayloadDao;
import com.welbebex.core.db.room.dao.PushNotificationPayloadDao_Impl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database class whose table list, schema checks and getters must stay in step: a table
 * added to createAllTables also needs a matching drop, a validation block, an entry in the tracker
 * list and a delete in clearAllTables, or the missing step fails or leaves stale data.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached data-access object for the prefs table; null until dbPrefDao first runs. It is volatile
  // so a thread that sees it non-null outside the lock also sees a fully built instance.
  private volatile DbPrefDao _dbPrefDao;

  // Cached data-access object for FeedItem, created on first call to feedItemDao and never
  // replaced afterwards.
  private volatile FeedItemDao _feedItemDao;

  // Cached data-access object for PayGroup; volatile for the same lock-free read in payGroupDao.
  private volatile PayGroupDao _payGroupDao;

  // Cached data-access object for PayGroupMember, built lazily by payGroupMemberDao.
  private volatile PayGroupMemberDao _payGroupMemberDao;

  // Cached data-access object for PbContact, built lazily by pbContactDao.
  private volatile PbContactDao _pbContactDao;

  // Cached data-access object for PbNotification, built lazily by pbNotificationDao.
  private volatile PbNotificationDao _pbNotificationDao;

  // Cached data-access object for PofMember, built lazily by pofMemberDao.
  private volatile PofMemberDao _pofMemberDao;

  // Cached data-access object for the pushNotificationGroup table, built lazily by
  // pushNotificationGroupDao.
  private volatile PushNotificationGroupDao _pushNotificationGroupDao;

  // Cached data-access object for PushNotificationPayload, built lazily by
  // pushNotificationPayloadDao.
  private volatile PushNotificationPayloadDao _pushNotificationPayloadDao;

  // Builds the SQLite open helper from the configuration supplied by the database builder, using
  // the file name from the configuration and a RoomOpenHelper callback. The helper is created by
  // the configured factory, so the actual SQLite implementation is whatever the builder chose;
  // this method only decides the schema behaviour.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 3, and the two hash strings passed after it are what
    // RoomOpenHelper compares against the hash stored in room_master_table. The first must equal
    // the value inserted in createAllTables; changing the table definitions without changing both
    // the delegate version and the migration path makes an existing install fail to open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs only when the database file is new. Every statement uses IF NOT EXISTS, so running it
      // against a file that already has some of these tables leaves those tables untouched instead
      // of failing.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // FeedItem is keyed by a non-null text id; giftCategoryId is the only other NOT NULL
        // column, so inserts must always supply it while the rest may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeedItem` (`id` TEXT NOT NULL, `time` INTEGER, `feedType` TEXT, `viewType` TEXT, `subType` TEXT, `uId` TEXT, `phoneNum` TEXT, `targetUserNum` TEXT, `targetUserId` TEXT, `paygroup` TEXT, `data` TEXT, `status` TEXT, `relatedFeed` TEXT, `giftCategoryId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // PayGroup holds 48 columns keyed by a text id. The NOT NULL columns correspond to the
        // primitive fields checked in onValidateSchema (balance, totals, counts and the local
        // flags), and each must keep the same nullability there or validation fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PayGroup` (`id` TEXT NOT NULL, `balance` REAL NOT NULL, `totCollected` REAL NOT NULL, `totRedeemed` REAL NOT NULL, `currency` TEXT, `feedNum` INTEGER NOT NULL, `lmDate` INTEGER, `redeemed` INTEGER, `status` TEXT, `localUserStatus` TEXT, `meta` TEXT, `botData` TEXT, `members` TEXT, `pofMembers` TEXT, `managers` TEXT, `p2pId1` TEXT, `p2pId2` TEXT, `p2pBalance` TEXT, `p2pTotCollected` TEXT, `p2pTotRedeemed` TEXT, `p2pRedeemed` TEXT, `p2pHidden` TEXT, `groupViewType` INTEGER NOT NULL, `promotions` TEXT, `promotionsJSON` TEXT, `localIsManager` INTEGER NOT NULL, `backData` TEXT, `type` TEXT, `localIsMaybe` INTEGER NOT NULL, `localIsHidden` INTEGER NOT NULL, `localBalance` REAL NOT NULL, `localPayStatus` INTEGER NOT NULL, `localFeedReadNum` INTEGER NOT NULL, `localIsPublic` INTEGER NOT NULL, `localDueDate` INTEGER, `localp2pBalanceMine` REAL, `localp2pBalanceHis` REAL, `isBotActive` INTEGER NOT NULL, `isMutedForEveryone` INTEGER NOT NULL, `totPofCollected` REAL NOT NULL, `totPofUsers` INTEGER NOT NULL, `orderFlag` INTEGER NOT NULL, `payOptions` TEXT, `payOptionsEnable` INTEGER NOT NULL, `payOptionsOtherAmount` INTEGER NOT NULL, `payOptionsOther` TEXT, `badgeCount` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
        // PbNotification is keyed by a non-null text id; its amount columns are nullable REAL,
        // while isTransaction, isAlert and isGift are NOT NULL integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PbNotification` (`id` TEXT NOT NULL, `type` TEXT, `subType` TEXT, `isTransaction` INTEGER NOT NULL, `isAlert` INTEGER NOT NULL, `text` TEXT, `groupId` TEXT, `groupTitle` TEXT, `managerNum` TEXT, `managerUid` TEXT, `amt` REAL, `redeemAmt` REAL, `totalRedeemAmt` REAL, `balance` REAL, `paidAmt` REAL, `reqAmt` REAL, `feedStatus` TEXT, `isAutoCancel` INTEGER, `redeemedMembersNums` TEXT, `redeemedMembersUids` TEXT, `payerNum` TEXT, `payerUid` TEXT, `memberNum` TEXT, `memberUid` TEXT, `ts` INTEGER, `show` INTEGER, `bold` INTEGER, `methodType` TEXT, `methodDigits` TEXT, `methodId` TEXT, `confirmationcode` TEXT, `cardCompany` TEXT, `comment` TEXT, `userBalance` REAL, `deepLinkParams` TEXT, `isGift` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // PofMember rows are keyed by a text id; uBal, noRegFlag, paidAmount and approved must
        // always be present.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PofMember` (`id` TEXT NOT NULL, `uId` TEXT, `uNum` TEXT, `un` TEXT, `uBal` REAL NOT NULL, `noRegFlag` INTEGER NOT NULL, `groupId` TEXT, `partiStatus` TEXT, `payStatus` TEXT, `paidAmount` REAL NOT NULL, `joinDate` INTEGER, `approved` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // PayGroupMember has no foreign key to PayGroup; groupId is a plain nullable text column,
        // so deleting a group leaves its member rows in place unless they are removed separately.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PayGroupMember` (`id` TEXT NOT NULL, `groupId` TEXT, `phoneNum` TEXT, `uId` TEXT, `paidAmount` REAL NOT NULL, `redeemedAmount` REAL NOT NULL, `balance` REAL NOT NULL, `name` TEXT, `pictureUrl` TEXT, `partiStatus` TEXT, `payStatus` TEXT, `leaveFlag` TEXT, `approved` INTEGER NOT NULL, `approvedSum` REAL NOT NULL, `feedReadNum` INTEGER NOT NULL, `birthday` INTEGER, `isPof` INTEGER NOT NULL, `noRegFlag` INTEGER NOT NULL, `muteOptions` TEXT, `pendingStatus` TEXT, PRIMARY KEY(`id`))");
        // This table and PbContact and PushNotificationPayload use INTEGER PRIMARY KEY
        // AUTOINCREMENT, so SQLite assigns ids that only grow and are not reused after deletes;
        // the other six tables key on a caller-supplied text value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pushNotificationGroup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `aggregationKey` TEXT, `payloadIds` TEXT, `notificationId` INTEGER NOT NULL)");
        // Key-value store with one nullable column per value type; a row normally fills only the
        // column matching its type, and the text key is unique, so writing the same key twice
        // either replaces or conflicts depending on the insert strategy of its data-access object.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prefs` (`key` TEXT NOT NULL, `aString` TEXT, `aLong` INTEGER, `aInt` INTEGER, `aFloat` REAL, `aDouble` REAL, `aBoolean` INTEGER, `mSet` TEXT, PRIMARY KEY(`key`))");
        // Contacts table with an auto-assigned id separate from originalId; phone numbers and
        // names are stored as raw text columns rather than in child tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PbContact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `originalId` INTEGER NOT NULL, `name` TEXT, `photoUri` TEXT, `simCard` INTEGER NOT NULL, `phoneNumbersRaw` TEXT, `payboxUserNumbersRaw` TEXT, `additionalNames` TEXT, `isPayBoxUser` INTEGER NOT NULL, `isChecked` INTEGER NOT NULL)");
        // Stores each incoming push payload; mReceivedTimeStamp, mNotificationId, mIsGrouped and
        // mUserNotified are NOT NULL, so a payload row always records whether it was grouped and
        // whether the user was notified.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PushNotificationPayload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mType` TEXT, `mSubType` TEXT, `mGroupId` TEXT, `mGroupTitle` TEXT, `mMessage` TEXT, `mMessage2` TEXT, `mLink` TEXT, `mLinkText` TEXT, `mTitle` TEXT, `mAmount` REAL NOT NULL, `mReceivedTimeStamp` INTEGER NOT NULL, `mNotificationId` INTEGER NOT NULL, `mIsGrouped` INTEGER NOT NULL, `mUserNotified` INTEGER NOT NULL, `mFeedId` TEXT, `mPhoneNum` TEXT, `mSound` TEXT, `mCustomTitle` TEXT, `mChannel` TEXT, `deepLinkParams` TEXT)");
        // Bookkeeping table read by RoomOpenHelper on later opens to decide whether the stored
        // schema matches this class.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row at id 42, so running this again overwrites the
        // stored hash rather than adding a second row; the hash text must match the first hash
        // argument given to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ee112ec33b96b2894d924a362214e45d')");
      }

      // Called for a destructive migration: every table this class owns is dropped, after which
      // the library recreates them through createAllTables, so all local rows are lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets the drop succeed even when an older schema never had this table.
        _db.execSQL("DROP TABLE IF EXISTS `FeedItem`");
        _db.execSQL("DROP TABLE IF EXISTS `PayGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `PbNotification`");
        _db.execSQL("DROP TABLE IF EXISTS `PofMember`");
        _db.execSQL("DROP TABLE IF EXISTS `PayGroupMember`");
        _db.execSQL("DROP TABLE IF EXISTS `pushNotificationGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `prefs`");
        _db.execSQL("DROP TABLE IF EXISTS `PbContact`");
        // room_master_table is not dropped here; createAllTables overwrites its hash row
        // afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `PushNotificationPayload`");
        // mCallbacks holds the callbacks registered on the database builder and is null when none
        // were added, hence the guard.
        if (mCallbacks != null) {
          // The size is read once before the loop, and the callbacks run in registration order
          // after the tables are already gone.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file, so registered callbacks can seed rows into
      // tables that already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, including after creation or migration.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference is stored first because the tracker setup and any callback that
        // queries through this class need it in place.
        mDatabase = _db;
        // The invalidation tracker is prepared on this connection before user callbacks run, so
        // writes made inside an onOpen callback are still seen by observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes full-text-search sync triggers before any migration steps run, so a migration that
      // alters tables is not blocked by triggers left from an earlier schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks each of the nine tables in a fixed order: it builds the expected definition, reads
      // the live one from SQLite with TableInfo.read, and returns a failed result at the first
      // mismatch. The failure message names the table, the entity class behind it, and both
      // definitions, which is the text to read when an upgrade breaks. Only when all nine match
      // does it return success.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each map is sized to the exact column count, here 14, matching the 14 columns in the
        // FeedItem CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsFeedItem = new HashMap<String, TableInfo.Column>(14);
        // The Column arguments are name, declared type, not-null flag, position in the primary key
        // (1 for the single key column, 0 for every other column), default value (none here) and
        // where the definition came from. For example id is TEXT, not null, key position 1,
        // matching "id TEXT NOT NULL" with PRIMARY KEY(id).
        _columnsFeedItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("feedType", new TableInfo.Column("feedType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("viewType", new TableInfo.Column("viewType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("subType", new TableInfo.Column("subType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("uId", new TableInfo.Column("uId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("phoneNum", new TableInfo.Column("phoneNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("targetUserNum", new TableInfo.Column("targetUserNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("targetUserId", new TableInfo.Column("targetUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("paygroup", new TableInfo.Column("paygroup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedItem.put("relatedFeed", new TableInfo.Column("relatedFeed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // giftCategoryId is the only non-key column flagged not null, matching its NOT NULL in the
        // CREATE statement; flipping either side alone makes validation fail on the next open.
        _columnsFeedItem.put("giftCategoryId", new TableInfo.Column("giftCategoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the expected table has neither, so adding an index
        // in SQL without adding it here produces a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedItem = new TableInfo("FeedItem", _columnsFeedItem, _foreignKeysFeedItem, _indicesFeedItem);
        // Reads the live table's columns, keys and indices from the open file for comparison.
        final TableInfo _existingFeedItem = TableInfo.read(_db, "FeedItem");
        // equals compares the full definition, so a differing type, nullability or key position on
        // any single column fails the whole table.
        if (! _infoFeedItem.equals(_existingFeedItem)) {
          return new RoomOpenHelper.ValidationResult(false, "FeedItem(com.welbebex.core.types.paygroup.FeedItem).\n"
                  + " Expected:\n" + _infoFeedItem + "\n"
                  + " Found:\n" + _existingFeedItem);
        }
        // Capacity 48 matches the 48 PayGroup columns declared in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsPayGroup = new HashMap<String, TableInfo.Column>(48);
        _columnsPayGroup.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("balance", new TableInfo.Column("balance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("totCollected", new TableInfo.Column("totCollected", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("totRedeemed", new TableInfo.Column("totRedeemed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("feedNum", new TableInfo.Column("feedNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("lmDate", new TableInfo.Column("lmDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("redeemed", new TableInfo.Column("redeemed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("localUserStatus", new TableInfo.Column("localUserStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("meta", new TableInfo.Column("meta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("botData", new TableInfo.Column("botData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("members", new TableInfo.Column("members", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("pofMembers", new TableInfo.Column("pofMembers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("managers", new TableInfo.Column("managers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("p2pId1", new TableInfo.Column("p2pId1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("p2pId2", new TableInfo.Column("p2pId2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The p2p balance and total columns are TEXT, not REAL, so the validation here expects
        // text even though the names suggest amounts.
        _columnsPayGroup.put("p2pBalance", new TableInfo.Column("p2pBalance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("p2pTotCollected", new TableInfo.Column("p2pTotCollected", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("p2pTotRedeemed", new TableInfo.Column("p2pTotRedeemed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("p2pRedeemed", new TableInfo.Column("p2pRedeemed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("p2pHidden", new TableInfo.Column("p2pHidden", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("groupViewType", new TableInfo.Column("groupViewType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("promotions", new TableInfo.Column("promotions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("promotionsJSON", new TableInfo.Column("promotionsJSON", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("localIsManager", new TableInfo.Column("localIsManager", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("backData", new TableInfo.Column("backData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("localIsMaybe", new TableInfo.Column("localIsMaybe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("localIsHidden", new TableInfo.Column("localIsHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // localBalance is REAL and not null while the localp2pBalance columns below are nullable
        // REAL; the flags must match the CREATE statement exactly.
        _columnsPayGroup.put("localBalance", new TableInfo.Column("localBalance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("localPayStatus", new TableInfo.Column("localPayStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("localFeedReadNum", new TableInfo.Column("localFeedReadNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("localIsPublic", new TableInfo.Column("localIsPublic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("localDueDate", new TableInfo.Column("localDueDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("localp2pBalanceMine", new TableInfo.Column("localp2pBalanceMine", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("localp2pBalanceHis", new TableInfo.Column("localp2pBalanceHis", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("isBotActive", new TableInfo.Column("isBotActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("isMutedForEveryone", new TableInfo.Column("isMutedForEveryone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("totPofCollected", new TableInfo.Column("totPofCollected", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("totPofUsers", new TableInfo.Column("totPofUsers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("orderFlag", new TableInfo.Column("orderFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("payOptions", new TableInfo.Column("payOptions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("payOptionsEnable", new TableInfo.Column("payOptionsEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("payOptionsOtherAmount", new TableInfo.Column("payOptionsOtherAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("payOptionsOther", new TableInfo.Column("payOptionsOther", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("badgeCount", new TableInfo.Column("badgeCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // PayGroup, like every table in this database, expects no foreign keys, so none of its
        // member lists are enforced by SQLite.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPayGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPayGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPayGroup = new TableInfo("PayGroup", _columnsPayGroup, _foreignKeysPayGroup, _indicesPayGroup);
        final TableInfo _existingPayGroup = TableInfo.read(_db, "PayGroup");
        if (! _infoPayGroup.equals(_existingPayGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "PayGroup(com.welbebex.core.types.paygroup.PayGroup).\n"
                  + " Expected:\n" + _infoPayGroup + "\n"
                  + " Found:\n" + _existingPayGroup);
        }
        // Capacity 36 matches the 36 PbNotification columns.
        final HashMap<String, TableInfo.Column> _columnsPbNotification = new HashMap<String, TableInfo.Column>(36);
        _columnsPbNotification.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("subType", new TableInfo.Column("subType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("isTransaction", new TableInfo.Column("isTransaction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("isAlert", new TableInfo.Column("isAlert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("groupTitle", new TableInfo.Column("groupTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("managerNum", new TableInfo.Column("managerNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("managerUid", new TableInfo.Column("managerUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The money columns are nullable REAL here, unlike PayGroup's totals, so a notification
        // may leave any amount absent.
        _columnsPbNotification.put("amt", new TableInfo.Column("amt", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("redeemAmt", new TableInfo.Column("redeemAmt", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("totalRedeemAmt", new TableInfo.Column("totalRedeemAmt", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("balance", new TableInfo.Column("balance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("paidAmt", new TableInfo.Column("paidAmt", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("reqAmt", new TableInfo.Column("reqAmt", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("feedStatus", new TableInfo.Column("feedStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isAutoCancel, show and bold are nullable integers, while isTransaction, isAlert and
        // isGift are not null; the split must match the CREATE statement.
        _columnsPbNotification.put("isAutoCancel", new TableInfo.Column("isAutoCancel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("redeemedMembersNums", new TableInfo.Column("redeemedMembersNums", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("redeemedMembersUids", new TableInfo.Column("redeemedMembersUids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("payerNum", new TableInfo.Column("payerNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("payerUid", new TableInfo.Column("payerUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("memberNum", new TableInfo.Column("memberNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("memberUid", new TableInfo.Column("memberUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("ts", new TableInfo.Column("ts", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("show", new TableInfo.Column("show", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("bold", new TableInfo.Column("bold", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("methodType", new TableInfo.Column("methodType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("methodDigits", new TableInfo.Column("methodDigits", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("methodId", new TableInfo.Column("methodId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("confirmationcode", new TableInfo.Column("confirmationcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("cardCompany", new TableInfo.Column("cardCompany", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("userBalance", new TableInfo.Column("userBalance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("deepLinkParams", new TableInfo.Column("deepLinkParams", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbNotification.put("isGift", new TableInfo.Column("isGift", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPbNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPbNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPbNotification = new TableInfo("PbNotification", _columnsPbNotification, _foreignKeysPbNotification, _indicesPbNotification);
        final TableInfo _existingPbNotification = TableInfo.read(_db, "PbNotification");
        if (! _infoPbNotification.equals(_existingPbNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "PbNotification(com.welbebex.core.types.PbNotification).\n"
                  + " Expected:\n" + _infoPbNotification + "\n"
                  + " Found:\n" + _existingPbNotification);
        }
        // Capacity 12 matches the 12 PofMember columns.
        final HashMap<String, TableInfo.Column> _columnsPofMember = new HashMap<String, TableInfo.Column>(12);
        _columnsPofMember.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPofMember.put("uId", new TableInfo.Column("uId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPofMember.put("uNum", new TableInfo.Column("uNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPofMember.put("un", new TableInfo.Column("un", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPofMember.put("uBal", new TableInfo.Column("uBal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPofMember.put("noRegFlag", new TableInfo.Column("noRegFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPofMember.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPofMember.put("partiStatus", new TableInfo.Column("partiStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPofMember.put("payStatus", new TableInfo.Column("payStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPofMember.put("paidAmount", new TableInfo.Column("paidAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPofMember.put("joinDate", new TableInfo.Column("joinDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPofMember.put("approved", new TableInfo.Column("approved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPofMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPofMember = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPofMember = new TableInfo("PofMember", _columnsPofMember, _foreignKeysPofMember, _indicesPofMember);
        final TableInfo _existingPofMember = TableInfo.read(_db, "PofMember");
        if (! _infoPofMember.equals(_existingPofMember)) {
          return new RoomOpenHelper.ValidationResult(false, "PofMember(com.welbebex.core.types.paygroup.PofMember).\n"
                  + " Expected:\n" + _infoPofMember + "\n"
                  + " Found:\n" + _existingPofMember);
        }
        // Capacity 20 matches the 20 PayGroupMember columns.
        final HashMap<String, TableInfo.Column> _columnsPayGroupMember = new HashMap<String, TableInfo.Column>(20);
        _columnsPayGroupMember.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroupMember.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroupMember.put("phoneNum", new TableInfo.Column("phoneNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroupMember.put("uId", new TableInfo.Column("uId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroupMember.put("paidAmount", new TableInfo.Column("paidAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroupMember.put("redeemedAmount", new TableInfo.Column("redeemedAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroupMember.put("balance", new TableInfo.Column("balance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroupMember.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroupMember.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroupMember.put("partiStatus", new TableInfo.Column("partiStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroupMember.put("payStatus", new TableInfo.Column("payStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroupMember.put("leaveFlag", new TableInfo.Column("leaveFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroupMember.put("approved", new TableInfo.Column("approved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // approvedSum is a not-null REAL while approved is a not-null INTEGER, matching the CREATE
        // statement.
        _columnsPayGroupMember.put("approvedSum", new TableInfo.Column("approvedSum", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroupMember.put("feedReadNum", new TableInfo.Column("feedReadNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroupMember.put("birthday", new TableInfo.Column("birthday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroupMember.put("isPof", new TableInfo.Column("isPof", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroupMember.put("noRegFlag", new TableInfo.Column("noRegFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroupMember.put("muteOptions", new TableInfo.Column("muteOptions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayGroupMember.put("pendingStatus", new TableInfo.Column("pendingStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPayGroupMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPayGroupMember = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPayGroupMember = new TableInfo("PayGroupMember", _columnsPayGroupMember, _foreignKeysPayGroupMember, _indicesPayGroupMember);
        final TableInfo _existingPayGroupMember = TableInfo.read(_db, "PayGroupMember");
        if (! _infoPayGroupMember.equals(_existingPayGroupMember)) {
          return new RoomOpenHelper.ValidationResult(false, "PayGroupMember(com.welbebex.core.types.paygroup.PayGroupMember).\n"
                  + " Expected:\n" + _infoPayGroupMember + "\n"
                  + " Found:\n" + _existingPayGroupMember);
        }
        // Four columns; the integer id is the primary key at position 1 and is expected not null,
        // which matches the AUTOINCREMENT declaration.
        final HashMap<String, TableInfo.Column> _columnsPushNotificationGroup = new HashMap<String, TableInfo.Column>(4);
        _columnsPushNotificationGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationGroup.put("aggregationKey", new TableInfo.Column("aggregationKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationGroup.put("payloadIds", new TableInfo.Column("payloadIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationGroup.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushNotificationGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushNotificationGroup = new HashSet<TableInfo.Index>(0);
        // The table name is compared as written, lowercase first letter included, so it must match
        // the CREATE statement exactly.
        final TableInfo _infoPushNotificationGroup = new TableInfo("pushNotificationGroup", _columnsPushNotificationGroup, _foreignKeysPushNotificationGroup, _indicesPushNotificationGroup);
        final TableInfo _existingPushNotificationGroup = TableInfo.read(_db, "pushNotificationGroup");
        if (! _infoPushNotificationGroup.equals(_existingPushNotificationGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "pushNotificationGroup(com.welbebex.core.ui.notifications.types.PushNotificationGroup).\n"
                  + " Expected:\n" + _infoPushNotificationGroup + "\n"
                  + " Found:\n" + _existingPushNotificationGroup);
        }
        // Eight columns; only key is not null, so every typed value column may be empty for a
        // given row.
        final HashMap<String, TableInfo.Column> _columnsPrefs = new HashMap<String, TableInfo.Column>(8);
        _columnsPrefs.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrefs.put("aString", new TableInfo.Column("aString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrefs.put("aLong", new TableInfo.Column("aLong", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrefs.put("aInt", new TableInfo.Column("aInt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrefs.put("aFloat", new TableInfo.Column("aFloat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrefs.put("aDouble", new TableInfo.Column("aDouble", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrefs.put("aBoolean", new TableInfo.Column("aBoolean", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrefs.put("mSet", new TableInfo.Column("mSet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrefs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrefs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrefs = new TableInfo("prefs", _columnsPrefs, _foreignKeysPrefs, _indicesPrefs);
        final TableInfo _existingPrefs = TableInfo.read(_db, "prefs");
        if (! _infoPrefs.equals(_existingPrefs)) {
          return new RoomOpenHelper.ValidationResult(false, "prefs(com.welbebex.core.types.DbPref).\n"
                  + " Expected:\n" + _infoPrefs + "\n"
                  + " Found:\n" + _existingPrefs);
        }
        // Ten columns; originalId, simCard, isPayBoxUser and isChecked are expected not null
        // alongside the auto-assigned id.
        final HashMap<String, TableInfo.Column> _columnsPbContact = new HashMap<String, TableInfo.Column>(10);
        _columnsPbContact.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbContact.put("originalId", new TableInfo.Column("originalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbContact.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbContact.put("photoUri", new TableInfo.Column("photoUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbContact.put("simCard", new TableInfo.Column("simCard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbContact.put("phoneNumbersRaw", new TableInfo.Column("phoneNumbersRaw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbContact.put("payboxUserNumbersRaw", new TableInfo.Column("payboxUserNumbersRaw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbContact.put("additionalNames", new TableInfo.Column("additionalNames", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbContact.put("isPayBoxUser", new TableInfo.Column("isPayBoxUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbContact.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPbContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPbContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPbContact = new TableInfo("PbContact", _columnsPbContact, _foreignKeysPbContact, _indicesPbContact);
        final TableInfo _existingPbContact = TableInfo.read(_db, "PbContact");
        if (! _infoPbContact.equals(_existingPbContact)) {
          return new RoomOpenHelper.ValidationResult(false, "PbContact(com.welbebex.core.types.PbContact).\n"
                  + " Expected:\n" + _infoPbContact + "\n"
                  + " Found:\n" + _existingPbContact);
        }
        // Capacity 21 matches the 21 PushNotificationPayload columns.
        final HashMap<String, TableInfo.Column> _columnsPushNotificationPayload = new HashMap<String, TableInfo.Column>(21);
        _columnsPushNotificationPayload.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationPayload.put("mType", new TableInfo.Column("mType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationPayload.put("mSubType", new TableInfo.Column("mSubType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationPayload.put("mGroupId", new TableInfo.Column("mGroupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationPayload.put("mGroupTitle", new TableInfo.Column("mGroupTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationPayload.put("mMessage", new TableInfo.Column("mMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationPayload.put("mMessage2", new TableInfo.Column("mMessage2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationPayload.put("mLink", new TableInfo.Column("mLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationPayload.put("mLinkText", new TableInfo.Column("mLinkText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationPayload.put("mTitle", new TableInfo.Column("mTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // mAmount is a not-null REAL here, so every stored payload carries an amount, unlike the
        // nullable amounts in PbNotification.
        _columnsPushNotificationPayload.put("mAmount", new TableInfo.Column("mAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationPayload.put("mReceivedTimeStamp", new TableInfo.Column("mReceivedTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationPayload.put("mNotificationId", new TableInfo.Column("mNotificationId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationPayload.put("mIsGrouped", new TableInfo.Column("mIsGrouped", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationPayload.put("mUserNotified", new TableInfo.Column("mUserNotified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationPayload.put("mFeedId", new TableInfo.Column("mFeedId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationPayload.put("mPhoneNum", new TableInfo.Column("mPhoneNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationPayload.put("mSound", new TableInfo.Column("mSound", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationPayload.put("mCustomTitle", new TableInfo.Column("mCustomTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationPayload.put("mChannel", new TableInfo.Column("mChannel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotificationPayload.put("deepLinkParams", new TableInfo.Column("deepLinkParams", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushNotificationPayload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushNotificationPayload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushNotificationPayload = new TableInfo("PushNotificationPayload", _columnsPushNotificationPayload, _foreignKeysPushNotificationPayload, _indicesPushNotificationPayload);
        final TableInfo _existingPushNotificationPayload = TableInfo.read(_db, "PushNotificationPayload");
        if (! _infoPushNotificationPayload.equals(_existingPushNotificationPayload)) {
          return new RoomOpenHelper.ValidationResult(false, "PushNotificationPayload(com.welbebex.core.ui.notifications.types.PushNotificationPayload).\n"
                  + " Expected:\n" + _infoPushNotificationPayload + "\n"
                  + " Found:\n" + _existingPushNotificationPayload);
        }
        // Reached only when all nine comparisons match; a null message accompanies success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing needs to run after migrations for this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "ee112ec33b96b2894d924a362214e45d", "1da068a5144e669c581128daca2bb53d");
    // The callback built above is the only place schema decisions are made; this configuration
    // just ties it to the context and file name from the builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database configuration, so the same delegate works with whichever
    // helper implementation the builder was given.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Registers the nine table names that observers can watch. A query observing a table missing
  // from this list would never be told of changes, and the names must match the CREATE statements
  // exactly.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text shadow tables and no views whose
    // base tables need mapping.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FeedItem","PayGroup","PbNotification","PofMember","PayGroupMember","pushNotificationGroup","prefs","PbContact","PushNotificationPayload");
  }

  // Removes every row from the nine tables but keeps the tables themselves and room_master_table,
  // so the schema stays valid and the database can be used right after.
  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread before any work starts, because the deletes and the
    // VACUUM below can take a long time.
    super.assertNotMainThread();
    // A writable handle is needed for the deletes and for the checkpoint and VACUUM in the finally
    // block.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes run in one transaction, so either every table is emptied or, if a
      // statement throws, none is.
      super.beginTransaction();
      // DELETE FROM leaves each table's AUTOINCREMENT counter in SQLite's sequence table, so for
      // example if PbContact last used id 57, the next inserted contact still gets 58 rather than
      // 1.
      _db.execSQL("DELETE FROM `FeedItem`");
      _db.execSQL("DELETE FROM `PayGroup`");
      _db.execSQL("DELETE FROM `PbNotification`");
      _db.execSQL("DELETE FROM `PofMember`");
      _db.execSQL("DELETE FROM `PayGroupMember`");
      _db.execSQL("DELETE FROM `pushNotificationGroup`");
      _db.execSQL("DELETE FROM `prefs`");
      _db.execSQL("DELETE FROM `PbContact`");
      _db.execSQL("DELETE FROM `PushNotificationPayload`");
      // Marks success only after the ninth delete; if any earlier statement throws, endTransaction
      // rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is always closed, whether the deletes
      // committed or rolled back.
      super.endTransaction();
      // A full write-ahead-log checkpoint copies committed changes back into the main file first;
      // the returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this handle, for example when the caller wrapped clearAllTables in its own
      // transaction.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file so the space freed by the deletes is given back rather than
        // left as free pages.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns the single prefs data-access object. The unlocked read serves every call after the
  // first; the locked second check stops two threads that both saw null from each building their
  // own instance.
  @Override
  public DbPrefDao dbPrefDao() {
    // Fast path with no locking; safe to read because the field is volatile.
    if (_dbPrefDao != null) {
      return _dbPrefDao;
    } else {
      // All nine getters lock this same object, so first-time creation of different data-access
      // objects is serialized across them.
      synchronized(this) {
        // Checked again under the lock because another thread may have built the instance between
        // the first check and acquiring the lock.
        if(_dbPrefDao == null) {
          // The data-access object is built with this database, which it uses for every query and
          // transaction.
          _dbPrefDao = new DbPrefDao_Impl(this);
        }
        return _dbPrefDao;
      }
    }
  }

  // Returns the single FeedItem data-access object, created under the lock on first use and reused
  // afterwards.
  @Override
  public FeedItemDao feedItemDao() {
    if (_feedItemDao != null) {
      return _feedItemDao;
    } else {
      synchronized(this) {
        if(_feedItemDao == null) {
          _feedItemDao = new FeedItemDao_Impl(this);
        }
        return _feedItemDao;
      }
    }
  }

  // Returns the single PayGroup data-access object using the same double-checked creation as
  // dbPrefDao.
  @Override
  public PayGroupDao payGroupDao() {
    if (_payGroupDao != null) {
      return _payGroupDao;
    } else {
      synchronized(this) {
        if(_payGroupDao == null) {
          _payGroupDao = new PayGroupDao_Impl(this);
        }
        return _payGroupDao;
      }
    }
  }

  // Returns the single PayGroupMember data-access object; repeated calls always yield the same
  // instance.
  @Override
  public PayGroupMemberDao payGroupMemberDao() {
    if (_payGroupMemberDao != null) {
      return _payGroupMemberDao;
    } else {
      synchronized(this) {
        if(_payGroupMemberDao == null) {
          _payGroupMemberDao = new PayGroupMemberDao_Impl(this);
        }
        return _payGroupMemberDao;
      }
    }
  }

  // Returns the single PbContact data-access object, built on first call.
  @Override
  public PbContactDao pbContactDao() {
    if (_pbContactDao != null) {
      return _pbContactDao;
    } else {
      synchronized(this) {
        if(_pbContactDao == null) {
          _pbContactDao = new PbContactDao_Impl(this);
        }
        return _pbContactDao;
      }
    }
  }

  // Returns the single PbNotification data-access object, built on first call.
  @Override
  public PbNotificationDao pbNotificationDao() {
    if (_pbNotificationDao != null) {
      return _pbNotificationDao;
    } else {
      synchronized(this) {
        if(_pbNotificationDao == null) {
          _pbNotificationDao = new PbNotificationDao_Impl(this);
        }
        return _pbNotificationDao;
      }
    }
  }

  // Returns the single PofMember data-access object, built on first call.
  @Override
  public PofMemberDao pofMemberDao() {
    if (_pofMemberDao != null) {
      return _pofMemberDao;
    } else {
      synchronized(this) {
        if(_pofMemberDao == null) {
          _pofMemberDao = new PofMemberDao_Impl(this);
        }
        return _pofMemberDao;
      }
    }
  }

  // Returns the single data-access object for the pushNotificationGroup table, built on first
  // call.
  @Override
  public PushNotificationGroupDao pushNotificationGroupDao() {
    if (_pushNotificationGroupDao != null) {
      return _pushNotificationGroupDao;
    } else {
      synchronized(this) {
        if(_pushNotificationGroupDao == null) {
          _pushNotificationGroupDao = new PushNotificationGroupDao_Impl(this);
        }
        return _pushNotificationGroupDao;
      }
    }
  }

  // Returns the single PushNotificationPayload data-access object, built on first call and cached
  // in its volatile field.
  @Override
  public PushNotificationPayloadDao pushNotificationPayloadDao() {
    if (_pushNotificationPayloadDao != null) {
      return _pushNotificationPayloadDao;
    } else {
      synchronized(this) {
        if(_pushNotificationPayloadDao == null) {
          _pushNotificationPayloadDao = new PushNotificationPayloadDao_Impl(this);
        }
        return _pushNotificationPayloadDao;
      }
    }
  }
}
