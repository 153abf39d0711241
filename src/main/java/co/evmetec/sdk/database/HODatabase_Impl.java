/*
 * Concrete Room database that defines the SDK's ten-table SQLite schema and hands out one lazily
 * built DAO of each kind. createOpenHelper wraps a RoomOpenHelper delegate that builds the tables
 * on first creation, drops them on request, turns on foreign keys and starts the invalidation
 * tracker on each open, and checks every table's shape after a migration. clearAllTables empties
 * every table in one transaction and then compacts the file. Each DAO accessor caches its
 * implementation in a volatile field and builds it under this instance's lock, so all DAOs share
 * one database object and its transactions.
 */
package co.evmetec.sdk.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import co.evmetec.sdk.database.dao.CacheDao;
import co.evmetec.sdk.database.dao.CacheDaoImpl;
import co.evmetec.sdk.database.dao.ContractDaoImpl;
import co.evmetec.sdk.database.dao.NfcSupportDao;
import co.evmetec.sdk.database.dao.NfcSupportDaoImpl;
import co.evmetec.sdk.database.dao.OperatorDao;
import co.evmetec.sdk.database.dao.OperatorDaoImpl;
import co.evmetec.sdk.database.dao.PrePaidStationDao;
import co.evmetec.sdk.database.dao.PrePaidStationDaoImpl;
import co.evmetec.sdk.database.dao.ProfileDao;
import co.evmetec.sdk.database.dao.ProfileDaoImpl;
import co.evmetec.sdk.database.dao.ReplaceableDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Subclass of HODatabase that supplies the schema, invalidation tracking, table clearing and DAO
 * factories. Fields are named independently of the DAO types they hold, so read each field's type
 * and its accessor rather than its name.
 */
public class HODatabase_Impl extends HODatabase {
    /**
     * Holds the ProfileDao built by profileDao(); null until the first call. Being volatile lets
     * the unlocked read in the accessor see a fully built instance.
     */
    private volatile ProfileDao contractDao;

    /**
     * Holds the OperatorDao built by operatorDao(); null until the first call.
     */
    private volatile OperatorDao cashDao;

    /**
     * Holds the PrePaidStationDao built by prePaidStationDao(); null until the first call.
     */
    private volatile PrePaidStationDao remoteSettingsDao;

    /**
     * Holds the NfcSupportDao built by nfcSupportDao(); null until the first call.
     */
    private volatile NfcSupportDao customerDao;

    /**
     * Holds the ReplaceableDao built by replaceableDao(), which is backed by a ContractDaoImpl;
     * null until the first call.
     */
    private volatile ReplaceableDao nfcDao;

    /**
     * Holds the CacheDao built by cacheDao(); null until the first call.
     */
    private volatile CacheDao cacheDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 19. RoomOpenHelper compares the hash passed after
        // the delegate with the value stored in room_master_table when the file is opened.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(19) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `contracts` (`id` INTEGER NOT NULL, `priceCents` INTEGER NOT NULL, `isForAnonymous` INTEGER NOT NULL, `etta_id` INTEGER NOT NULL, `ettb_id` INTEGER NOT NULL, `ettb` INTEGER NOT NULL, `counter_value` INTEGER NOT NULL, `monthlyFlexable` INTEGER NOT NULL, `operators` TEXT, `cheaperProfilesList` TEXT, `customer_id` INTEGER, `predefined_contract_id` INTEGER, `metropolin` TEXT, `priority` INTEGER NOT NULL, `barcode` TEXT, `is_active` INTEGER, `validity_start_date` TEXT, `validity_end_date` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`customer_id`) REFERENCES `customer_profile`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`predefined_contract_id`) REFERENCES `predefined_contract`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Both indexes are created without IF NOT EXISTS. This works because this method
                // runs on a new file or after dropAllTables, and dropping contracts also drops its
                // indexes in SQLite.
                _db.execSQL("CREATE  INDEX `index_contracts_customer_id` ON `contracts` (`customer_id`)");
                _db.execSQL("CREATE  INDEX `index_contracts_predefined_contract_id` ON `contracts` (`predefined_contract_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `customer_profile` (`id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `predefined_contract` (`id` INTEGER NOT NULL, `name` TEXT, `comment` TEXT, `operators` TEXT, `reform_areas` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cache` (`identifier` TEXT NOT NULL, `updatedMs` INTEGER NOT NULL, `expireMs` INTEGER NOT NULL, PRIMARY KEY(`identifier`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `nfc_support` (`id` INTEGER NOT NULL, `nfcSupport` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // The single text column is both the primary key and the whole row, so each
                // distinct string can be stored only once.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pre_paid_stations` (`prePaidStations` TEXT NOT NULL, PRIMARY KEY(`prePaidStations`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `operators` (`id` INTEGER NOT NULL, `name` TEXT, `color` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `contract_types` (`id` TEXT NOT NULL, `etta_id` INTEGER NOT NULL, `ettb_id` INTEGER NOT NULL, `customer_id` INTEGER, `is_active` INTEGER NOT NULL, `is_permitted_for_anonymous` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cash` (`id` INTEGER NOT NULL, `pinCode` TEXT, `lastCodeFromUserMs` INTEGER NOT NULL, `isRequestPinCode` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `remote_settings` (`id` INTEGER NOT NULL, `leoCouponsActivated` INTEGER NOT NULL, `kioskCashCodeValidationIntervalMinutes` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // room_master_table is created but is never dropped by dropAllTables. The INSERT
                // OR REPLACE on the next line therefore overwrites its one row instead of adding
                // another.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the same hash that is passed to the RoomOpenHelper constructor, so the
                // next open of this file finds a matching value.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"766708f41727274c560b6054f4f6337e\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the ten entity tables in the same order in which they were created. The
                // list must match createAllTables: a table that is created there but not dropped
                // here would survive a drop-and-recreate, and the next CREATE INDEX on it would
                // then fail.
                _db.execSQL("DROP TABLE IF EXISTS `contracts`");
                _db.execSQL("DROP TABLE IF EXISTS `customer_profile`");
                _db.execSQL("DROP TABLE IF EXISTS `predefined_contract`");
                _db.execSQL("DROP TABLE IF EXISTS `cache`");
                _db.execSQL("DROP TABLE IF EXISTS `nfc_support`");
                _db.execSQL("DROP TABLE IF EXISTS `pre_paid_stations`");
                _db.execSQL("DROP TABLE IF EXISTS `operators`");
                _db.execSQL("DROP TABLE IF EXISTS `contract_types`");
                _db.execSQL("DROP TABLE IF EXISTS `cash`");
                _db.execSQL("DROP TABLE IF EXISTS `remote_settings`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Callbacks are optional; when none were registered, creation finishes without
                // notifying anyone.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Keeps the open connection in the base class before any callback runs, so
                // callbacks and DAOs can already use it.
                mDatabase = _db;
                // SQLite turns foreign-key enforcement off on each new connection, so it has to be
                // enabled on every open. Without this, contracts rows could reference missing
                // customer_profile or predefined_contract ids.
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up change tracking on this connection before user callbacks run, so queries
                // issued from onOpen are already observed.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Builds the schema this code expects for every table, reads the real schema from
                // the file, and throws IllegalStateException on the first table that differs, with
                // both versions in the message. The initial capacity of 18 equals the number of
                // contracts columns listed below.
                final HashMap<String, TableInfo.Column> _columnsContracts = new HashMap<String, TableInfo.Column>(18);
                // In each Column the third argument is the NOT NULL flag and the last is the
                // primary-key position, where 1 means first key column and 0 means not part of the
                // key. For id this gives NOT NULL and key position 1, matching the CREATE TABLE
                // statement.
                _columnsContracts.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsContracts.put("priceCents", new TableInfo.Column("priceCents", "INTEGER", true, 0));
                _columnsContracts.put("isForAnonymous", new TableInfo.Column("isForAnonymous", "INTEGER", true, 0));
                _columnsContracts.put("etta_id", new TableInfo.Column("etta_id", "INTEGER", true, 0));
                _columnsContracts.put("ettb_id", new TableInfo.Column("ettb_id", "INTEGER", true, 0));
                _columnsContracts.put("ettb", new TableInfo.Column("ettb", "INTEGER", true, 0));
                _columnsContracts.put("counter_value", new TableInfo.Column("counter_value", "INTEGER", true, 0));
                _columnsContracts.put("monthlyFlexable", new TableInfo.Column("monthlyFlexable", "INTEGER", true, 0));
                _columnsContracts.put("operators", new TableInfo.Column("operators", "TEXT", false, 0));
                _columnsContracts.put("cheaperProfilesList", new TableInfo.Column("cheaperProfilesList", "TEXT", false, 0));
                _columnsContracts.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", false, 0));
                _columnsContracts.put("predefined_contract_id", new TableInfo.Column("predefined_contract_id", "INTEGER", false, 0));
                _columnsContracts.put("metropolin", new TableInfo.Column("metropolin", "TEXT", false, 0));
                _columnsContracts.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
                _columnsContracts.put("barcode", new TableInfo.Column("barcode", "TEXT", false, 0));
                // Nullable here and therefore a boxed value in the row, whereas
                // contract_types.is_active is declared NOT NULL. Each table is compared on its
                // own, so changing one does not affect the other.
                _columnsContracts.put("is_active", new TableInfo.Column("is_active", "INTEGER", false, 0));
                _columnsContracts.put("validity_start_date", new TableInfo.Column("validity_start_date", "TEXT", false, 0));
                _columnsContracts.put("validity_end_date", new TableInfo.Column("validity_end_date", "TEXT", false, 0));
                // The expected foreign keys must match the real ones exactly, including the NO
                // ACTION rules for update and delete.
                final HashSet<TableInfo.ForeignKey> _foreignKeysContracts = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysContracts.add(new TableInfo.ForeignKey("customer_profile", "NO ACTION", "NO ACTION", Arrays.asList("customer_id"), Arrays.asList("id")));
                _foreignKeysContracts.add(new TableInfo.ForeignKey("predefined_contract", "NO ACTION", "NO ACTION", Arrays.asList("predefined_contract_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesContracts = new HashSet<TableInfo.Index>(2);
                _indicesContracts.add(new TableInfo.Index("index_contracts_customer_id", false, Arrays.asList("customer_id")));
                _indicesContracts.add(new TableInfo.Index("index_contracts_predefined_contract_id", false, Arrays.asList("predefined_contract_id")));
                // Equality covers the table name, columns, foreign keys and indices. A column
                // added by a migration with a different type or nullability is enough to fail the
                // check.
                final TableInfo _infoContracts = new TableInfo("contracts", _columnsContracts, _foreignKeysContracts, _indicesContracts);
                final TableInfo _existingContracts = TableInfo.read(_db, "contracts");
                // TableInfo.read returns an info object for any name. A missing table reads back
                // with no columns, so the comparison fails rather than throwing
                // NullPointerException.
                if (!_infoContracts.equals(_existingContracts)) {
                    throw new IllegalStateException("Migration didn't properly handle contracts(co.evmetec.sdk.database.entity.ContractEntity).\n"
                            + " Expected:\n" + _infoContracts + "\n"
                            + " Found:\n" + _existingContracts);
                }
                // Tables without keys or indexes still pass empty sets, because equality also
                // compares these collections.
                final HashMap<String, TableInfo.Column> _columnsCustomerProfile = new HashMap<String, TableInfo.Column>(2);
                _columnsCustomerProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsCustomerProfile.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerProfile = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCustomerProfile = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCustomerProfile = new TableInfo("customer_profile", _columnsCustomerProfile, _foreignKeysCustomerProfile, _indicesCustomerProfile);
                final TableInfo _existingCustomerProfile = TableInfo.read(_db, "customer_profile");
                if (!_infoCustomerProfile.equals(_existingCustomerProfile)) {
                    throw new IllegalStateException("Migration didn't properly handle customer_profile(co.evmetec.sdk.database.entity.CustomerProfileEntity).\n"
                            + " Expected:\n" + _infoCustomerProfile + "\n"
                            + " Found:\n" + _existingCustomerProfile);
                }
                final HashMap<String, TableInfo.Column> _columnsPredefinedContract = new HashMap<String, TableInfo.Column>(5);
                _columnsPredefinedContract.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsPredefinedContract.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsPredefinedContract.put("comment", new TableInfo.Column("comment", "TEXT", false, 0));
                _columnsPredefinedContract.put("operators", new TableInfo.Column("operators", "TEXT", false, 0));
                _columnsPredefinedContract.put("reform_areas", new TableInfo.Column("reform_areas", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPredefinedContract = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPredefinedContract = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPredefinedContract = new TableInfo("predefined_contract", _columnsPredefinedContract, _foreignKeysPredefinedContract, _indicesPredefinedContract);
                final TableInfo _existingPredefinedContract = TableInfo.read(_db, "predefined_contract");
                if (!_infoPredefinedContract.equals(_existingPredefinedContract)) {
                    throw new IllegalStateException("Migration didn't properly handle predefined_contract(co.evmetec.sdk.database.entity.PredefinedContractEntity).\n"
                            + " Expected:\n" + _infoPredefinedContract + "\n"
                            + " Found:\n" + _existingPredefinedContract);
                }
                final HashMap<String, TableInfo.Column> _columnsCache = new HashMap<String, TableInfo.Column>(3);
                _columnsCache.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1));
                _columnsCache.put("updatedMs", new TableInfo.Column("updatedMs", "INTEGER", true, 0));
                _columnsCache.put("expireMs", new TableInfo.Column("expireMs", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCache = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCache = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCache = new TableInfo("cache", _columnsCache, _foreignKeysCache, _indicesCache);
                final TableInfo _existingCache = TableInfo.read(_db, "cache");
                if (!_infoCache.equals(_existingCache)) {
                    throw new IllegalStateException("Migration didn't properly handle cache(co.evmetec.sdk.database.entity.CacheEntity).\n"
                            + " Expected:\n" + _infoCache + "\n"
                            + " Found:\n" + _existingCache);
                }
                final HashMap<String, TableInfo.Column> _columnsNfcSupport = new HashMap<String, TableInfo.Column>(2);
                _columnsNfcSupport.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsNfcSupport.put("nfcSupport", new TableInfo.Column("nfcSupport", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNfcSupport = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNfcSupport = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNfcSupport = new TableInfo("nfc_support", _columnsNfcSupport, _foreignKeysNfcSupport, _indicesNfcSupport);
                final TableInfo _existingNfcSupport = TableInfo.read(_db, "nfc_support");
                if (!_infoNfcSupport.equals(_existingNfcSupport)) {
                    throw new IllegalStateException("Migration didn't properly handle nfc_support(co.evmetec.sdk.database.entity.NFCEntity).\n"
                            + " Expected:\n" + _infoNfcSupport + "\n"
                            + " Found:\n" + _existingNfcSupport);
                }
                // Single-column table in which the text value is its own primary key, at position
                // 1.
                final HashMap<String, TableInfo.Column> _columnsPrePaidStations = new HashMap<String, TableInfo.Column>(1);
                _columnsPrePaidStations.put("prePaidStations", new TableInfo.Column("prePaidStations", "TEXT", true, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPrePaidStations = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPrePaidStations = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPrePaidStations = new TableInfo("pre_paid_stations", _columnsPrePaidStations, _foreignKeysPrePaidStations, _indicesPrePaidStations);
                final TableInfo _existingPrePaidStations = TableInfo.read(_db, "pre_paid_stations");
                if (!_infoPrePaidStations.equals(_existingPrePaidStations)) {
                    throw new IllegalStateException("Migration didn't properly handle pre_paid_stations(co.evmetec.sdk.database.entity.PrePaidStationsEntity).\n"
                            + " Expected:\n" + _infoPrePaidStations + "\n"
                            + " Found:\n" + _existingPrePaidStations);
                }
                final HashMap<String, TableInfo.Column> _columnsOperators = new HashMap<String, TableInfo.Column>(3);
                _columnsOperators.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsOperators.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsOperators.put("color", new TableInfo.Column("color", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOperators = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOperators = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOperators = new TableInfo("operators", _columnsOperators, _foreignKeysOperators, _indicesOperators);
                final TableInfo _existingOperators = TableInfo.read(_db, "operators");
                if (!_infoOperators.equals(_existingOperators)) {
                    throw new IllegalStateException("Migration didn't properly handle operators(co.evmetec.sdk.database.entity.OperatorEntity).\n"
                            + " Expected:\n" + _infoOperators + "\n"
                            + " Found:\n" + _existingOperators);
                }
                // Unlike the other tables, contract_types has a TEXT primary key, so the expected
                // column type must be TEXT for id to match.
                final HashMap<String, TableInfo.Column> _columnsContractTypes = new HashMap<String, TableInfo.Column>(6);
                _columnsContractTypes.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsContractTypes.put("etta_id", new TableInfo.Column("etta_id", "INTEGER", true, 0));
                _columnsContractTypes.put("ettb_id", new TableInfo.Column("ettb_id", "INTEGER", true, 0));
                _columnsContractTypes.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", false, 0));
                _columnsContractTypes.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0));
                _columnsContractTypes.put("is_permitted_for_anonymous", new TableInfo.Column("is_permitted_for_anonymous", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContractTypes = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesContractTypes = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoContractTypes = new TableInfo("contract_types", _columnsContractTypes, _foreignKeysContractTypes, _indicesContractTypes);
                final TableInfo _existingContractTypes = TableInfo.read(_db, "contract_types");
                if (!_infoContractTypes.equals(_existingContractTypes)) {
                    throw new IllegalStateException("Migration didn't properly handle contract_types(co.evmetec.sdk.database.entity.ContractTypeEntity).\n"
                            + " Expected:\n" + _infoContractTypes + "\n"
                            + " Found:\n" + _existingContractTypes);
                }
                // pinCode is the only nullable column in cash; the three others must be NOT NULL
                // for the check to pass.
                final HashMap<String, TableInfo.Column> _columnsCash = new HashMap<String, TableInfo.Column>(4);
                _columnsCash.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsCash.put("pinCode", new TableInfo.Column("pinCode", "TEXT", false, 0));
                _columnsCash.put("lastCodeFromUserMs", new TableInfo.Column("lastCodeFromUserMs", "INTEGER", true, 0));
                _columnsCash.put("isRequestPinCode", new TableInfo.Column("isRequestPinCode", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCash = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCash = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCash = new TableInfo("cash", _columnsCash, _foreignKeysCash, _indicesCash);
                final TableInfo _existingCash = TableInfo.read(_db, "cash");
                if (!_infoCash.equals(_existingCash)) {
                    throw new IllegalStateException("Migration didn't properly handle cash(co.evmetec.sdk.database.entity.CashEntity).\n"
                            + " Expected:\n" + _infoCash + "\n"
                            + " Found:\n" + _existingCash);
                }
                final HashMap<String, TableInfo.Column> _columnsRemoteSettings = new HashMap<String, TableInfo.Column>(3);
                _columnsRemoteSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsRemoteSettings.put("leoCouponsActivated", new TableInfo.Column("leoCouponsActivated", "INTEGER", true, 0));
                _columnsRemoteSettings.put("kioskCashCodeValidationIntervalMinutes", new TableInfo.Column("kioskCashCodeValidationIntervalMinutes", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRemoteSettings = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRemoteSettings = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRemoteSettings = new TableInfo("remote_settings", _columnsRemoteSettings, _foreignKeysRemoteSettings, _indicesRemoteSettings);
                final TableInfo _existingRemoteSettings = TableInfo.read(_db, "remote_settings");
                if (!_infoRemoteSettings.equals(_existingRemoteSettings)) {
                    throw new IllegalStateException("Migration didn't properly handle remote_settings(co.evmetec.sdk.database.entity.RemoteSettingsEntity).\n"
                            + " Expected:\n" + _infoRemoteSettings + "\n"
                            + " Found:\n" + _existingRemoteSettings);
                }
            }
        }, "766708f41727274c560b6054f4f6337e", "766708f41727274c560b6054f4f6337e");
        // Passes the database name from the Room configuration and the callback built above into
        // the SQLite helper configuration.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        // The factory from the configuration decides which SQLite helper implementation opens the
        // file; this class only supplies the name and the callback.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Registers the ten tables that observers can watch for changes. A table left out of this
        // list would never trigger invalidation when it is written.
        return new InvalidationTracker(this, "contracts","customer_profile","predefined_contract","cache","nfc_support","pre_paid_stations","operators","contract_types","cash","remote_settings");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, unless the builder allowed main-thread queries,
        // because deleting every table and running VACUUM can block for a long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Devices at API 21 or higher use defer_foreign_keys inside the transaction; older ones
        // switch enforcement off around it.
        final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            // All deletes share one transaction: either every table is emptied or, on failure,
            // none are.
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                // Delays foreign-key checks until commit, so deleting customer_profile rows while
                // contracts rows still refer to them does not fail halfway. By commit every table
                // is empty and no reference is left.
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            // contracts, which holds the foreign keys, is emptied before the two tables it
            // references.
            _db.execSQL("DELETE FROM `contracts`");
            _db.execSQL("DELETE FROM `customer_profile`");
            _db.execSQL("DELETE FROM `predefined_contract`");
            _db.execSQL("DELETE FROM `cache`");
            _db.execSQL("DELETE FROM `nfc_support`");
            _db.execSQL("DELETE FROM `pre_paid_stations`");
            _db.execSQL("DELETE FROM `operators`");
            _db.execSQL("DELETE FROM `contract_types`");
            _db.execSQL("DELETE FROM `cash`");
            _db.execSQL("DELETE FROM `remote_settings`");
            // Without this mark, endTransaction in the finally block rolls back every delete.
            super.setTransactionSuccessful();
        } finally {
            // Runs even after a failed delete, so the transaction is always closed and, on older
            // devices, foreign keys are turned back on.
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // Forces a full WAL checkpoint so the deleted pages are written back to the main file
            // before it is compacted. The returned cursor is closed at once because only the side
            // effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. If the caller was already inside an outer
            // transaction, endTransaction did not end it, so compaction is skipped and only the
            // deletes take effect.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ProfileDao profileDao() {
        // Fast path without locking once the DAO exists. The volatile field guarantees the
        // instance seen here is fully constructed.
        if (contractDao != null) {
            return contractDao;
        } else {
            // The second null check under the lock stops two threads that both saw null from
            // creating two ProfileDaoImpl instances. Every accessor locks on this same instance,
            // so they also wait for each other.
            synchronized(this) {
                if(contractDao == null) {
                    contractDao = new ProfileDaoImpl(this);
                }
                return contractDao;
            }
        }
    }

    @Override
    public NfcSupportDao nfcSupportDao() {
        // Same double-checked pattern: the first caller creates an NfcSupportDaoImpl, and every
        // later caller gets that same instance.
        if (customerDao != null) {
            return customerDao;
        } else {
            synchronized(this) {
                if(customerDao == null) {
                    customerDao = new NfcSupportDaoImpl(this);
                }
                return customerDao;
            }
        }
    }

    @Override
    public OperatorDao operatorDao() {
        // Same double-checked pattern for the OperatorDaoImpl stored in cashDao.
        if (cashDao != null) {
            return cashDao;
        } else {
            synchronized(this) {
                if(cashDao == null) {
                    cashDao = new OperatorDaoImpl(this);
                }
                return cashDao;
            }
        }
    }

    @Override
    public PrePaidStationDao prePaidStationDao() {
        // Same double-checked pattern for the PrePaidStationDaoImpl stored in remoteSettingsDao.
        if (remoteSettingsDao != null) {
            return remoteSettingsDao;
        } else {
            synchronized(this) {
                if(remoteSettingsDao == null) {
                    remoteSettingsDao = new PrePaidStationDaoImpl(this);
                }
                return remoteSettingsDao;
            }
        }
    }

    @Override
    public ReplaceableDao replaceableDao() {
        // Same double-checked pattern. The ReplaceableDao returned here is the one ContractDaoImpl
        // instance stored in nfcDao.
        if (nfcDao != null) {
            return nfcDao;
        } else {
            synchronized(this) {
                if(nfcDao == null) {
                    // Unlike the other accessors, the implementation class built here does not
                    // share the name of the returned interface.
                    nfcDao = new ContractDaoImpl(this);
                }
                return nfcDao;
            }
        }
    }

    @Override
    public CacheDao cacheDao() {
        // Same double-checked pattern for the CacheDaoImpl stored in cacheDao.
        if (cacheDao != null) {
            return cacheDao;
        } else {
            synchronized(this) {
                if(cacheDao == null) {
                    cacheDao = new CacheDaoImpl(this);
                }
                return cacheDao;
            }
        }
    }
}
