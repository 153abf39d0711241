/*
 * Maps Contract, Line, Station and ServiceDay objects to and from the SQLite tables contracts,
 * predefined_contract, customer_profile and contract_types through Room. Writes go through
 * insert-or-replace adapters built once in the constructor, and each write method runs its batch
 * in its own transaction. Every contract read selects rows from contracts and wraps each row in a
 * Route whose meta is the decoded Contract. While scanning, it collects one shared list per
 * customer_id and per predefined_contract_id; after the scan, fillCustomerProfiles and
 * fillPredefinedContracts fill those lists with IN queries, all inside the same transaction. The
 * observe methods return LiveData that recomputes on Room's query executor when watched tables
 * change, the get methods read once on the calling thread, and the fare reads map contract_types
 * rows to ServiceDay with no related lists.
 */
package co.evmetec.sdk.database.dao;

import android.database.Cursor;
import androidx.collection.ArrayMap;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import co.evmetec.sdk.database.converters.JsonConverters;
import co.evmetec.sdk.database.models.Contract;
import co.evmetec.sdk.database.models.Info;
import co.evmetec.sdk.database.models.Line;
import co.evmetec.sdk.database.models.Route;
import co.evmetec.sdk.database.models.ServiceDay;
import co.evmetec.sdk.database.models.Station;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every contract read here builds the same result shape: one Route per contracts row, with meta
 * set to the decoded Contract, and stops and lines pointing at lists that the two private fill
 * methods load afterwards. The only lasting state is the final fields set by the constructor. Each
 * method call creates its own query, cursor and key maps, so separate calls never share per-call
 * data.
 */
public class ContractDaoImpl extends ReplaceableDao {
    /**
     * Every transaction, query and invalidation observer in this class runs against this database.
     * The adapters and the shared DELETE statement are bound to it in the constructor, so all
     * writes land in this same database.
     */
    private final RoomDatabase __db;

    /**
     * Writes Contract objects into contracts with INSERT OR REPLACE. When a new row collides with
     * an existing one on a uniqueness constraint, SQLite deletes the old row and stores the new
     * one instead of failing. insertStations is the method that drives it.
     */
    private final EntityInsertionAdapter<Contract> __insertionAdapterOfContract;

    /**
     * Writes Line objects into predefined_contract with INSERT OR REPLACE; fillPredefinedContracts
     * later reads that table back into the Route lines lists. insertLanguages is the method that
     * drives it.
     */
    private final EntityInsertionAdapter<Line> __insertionAdapterOfLine;

    /**
     * Despite its name, this is an insertion adapter: it writes Station objects into
     * customer_profile with INSERT OR REPLACE, and insertProfiles is its only caller here.
     * fillCustomerProfiles reads these rows back into the Route stops lists.
     */
    private final EntityInsertionAdapter<Station> __deletionAdapterOfStation;

    /**
     * Writes ServiceDay objects into contract_types with INSERT OR REPLACE. insertFares is its
     * only caller, and the three fare observers read the same table back.
     */
    private final EntityInsertionAdapter<ServiceDay> __updateAdapterOfEtts_1;

    /**
     * One reusable DELETE statement for clearAll, so repeated clears can reuse a compiled
     * statement instead of preparing the same SQL each time.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    /**
     * Only builds the write helpers around the given database. No SQL runs here, and the read
     * methods construct their own queries when they are called.
     */
    public ContractDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfContract = new EntityInsertionAdapter<Contract>(__db) {
            @Override
            public String createQuery() {
                // bind below fills the eighteen placeholders by position, so column i in this list
                // receives the value bound at index i. Adding or reordering a column means
                // changing this list, the placeholder count and every bind index together.
                return "INSERT OR REPLACE INTO `contracts`(`id`,`priceCents`,`isForAnonymous`,`etta_id`,`ettb_id`,`ettb`,`counter_value`,`monthlyFlexable`,`operators`,`cheaperProfilesList`,`customer_id`,`predefined_contract_id`,`metropolin`,`priority`,`barcode`,`is_active`,`validity_start_date`,`validity_end_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Contract entity) {
                // Positions 1 to 8 are bound without null checks, and the read methods take them
                // back with getInt.
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.priceCents);
                // Booleans are stored as 1 or 0. The read methods treat any nonzero value as true,
                // so a stored 2 would also read back as true.
                final int _tmp = entity.isForAnonymous ? 1 : 0;
                statement.bindLong(3, _tmp);
                statement.bindLong(4, entity.ettaId);
                statement.bindLong(5, entity.ettbId);
                statement.bindLong(6, entity.ettb);
                statement.bindLong(7, entity.counterValue);
                final int _tmp_1 = entity.monthlyFlexable ? 1 : 0;
                statement.bindLong(8, _tmp_1);
                // operators is stored as JSON text produced by JsonConverters.stringListToJson,
                // and a null from the converter becomes SQL NULL. On the read side, whatever
                // getString returns for that column is passed to jsonToStringList.
                final String _tmp_2 = JsonConverters.stringListToJson(entity.operators);
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_2);
                }
                // cheaperProfilesList goes through the integer-list converter, and a null result
                // is stored as NULL in the same way as operators.
                final String _tmp_3 = JsonConverters.intListToJson(entity.cheaperProfilesList);
                if (_tmp_3 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_3);
                }
                // customerId is a nullable Integer. A NULL stored here keeps the row out of every
                // read filtered by customer_id = 0 or customer_id = ?, because an SQL comparison
                // with NULL is never true. Such a row is returned only by reads with no
                // customer_id condition, and there its Route gets no stops list.
                if (entity.customerId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.customerId);
                }
                // predefinedContractId may also be NULL. The read methods create a lines list only
                // for non-null predefined_contract_id values, so a NULL here leaves the Route
                // lines field unassigned.
                if (entity.predefinedContractId == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.predefinedContractId);
                }
                // The metropolin map is serialized to JSON text, and a null from the converter is
                // stored as NULL.
                final String _tmp_4 = JsonConverters.mapToJson(entity.metropolin);
                if (_tmp_4 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_4);
                }
                // priority is bound without a null check. None of the read queries in this class
                // order by it.
                statement.bindLong(14, entity.priority);
                // A null barcode is stored as NULL, and the reads return it through getString.
                if (entity.barcode == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.barcode);
                }
                // The nested Info takes the last three columns: enabled goes to is_active, title
                // to validity_start_date and description to validity_end_date. The read methods
                // use the same pairing, so an Info with title "A" reads back with "A" in its
                // title.
                final Info _tmpInfo = entity.info;
                if (_tmpInfo != null) {
                    final int _tmp_5 = _tmpInfo.enabled ? 1 : 0;
                    statement.bindLong(16, _tmp_5);
                    if (_tmpInfo.title == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, _tmpInfo.title);
                    }
                    if (_tmpInfo.description == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, _tmpInfo.description);
                    }
                } else {
                    // A null Info is stored as three NULLs. The reads rebuild an Info only when at
                    // least one of the three columns is non-null, so null reads back as null. For
                    // example, enabled=false with null title and description stores 0, NULL, NULL,
                    // and because is_active is 0 rather than NULL it reads back as an Info.
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                }
            }
        };
        this.__insertionAdapterOfLine = new EntityInsertionAdapter<Line>(__db) {
            @Override
            public String createQuery() {
                // Line fields map to columns by position: lineId to id, name to name, code to
                // comment, stopIds to operators and reverseStopIds to reform_areas.
                // fillPredefinedContracts reads those same columns back into the same fields.
                return "INSERT OR REPLACE INTO `predefined_contract`(`id`,`name`,`comment`,`operators`,`reform_areas`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Line entity) {
                // fillPredefinedContracts matches lineId against the predefined_contract_id values
                // collected from contracts rows. A Line therefore appears in a Route only when its
                // lineId equals that row's predefined_contract_id.
                statement.bindLong(1, entity.lineId);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                if (entity.code == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.code);
                }
                // stopIds is written as JSON integer text into the operators column, and a null
                // from the converter is stored as NULL.
                final String _tmp = JsonConverters.intListToJson(entity.stopIds);
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                // reverseStopIds goes into reform_areas the same way, with the same rule of null
                // becoming NULL.
                final String _tmp_1 = JsonConverters.intListToJson(entity.reverseStopIds);
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_1);
                }
            }
        };
        this.__deletionAdapterOfStation = new EntityInsertionAdapter<Station>(__db) {
            @Override
            public String createQuery() {
                // Station maps stopId to id and name to name. fillCustomerProfiles matches id
                // against customer_id values from contracts, so within a read result a Station is
                // attached to each Route whose row has customer_id equal to its stopId.
                return "INSERT OR REPLACE INTO `customer_profile`(`id`,`name`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Station entity) {
                // stopId is the join key, and rows collide on it when the table treats id as
                // unique.
                statement.bindLong(1, entity.stopId);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
            }
        };
        this.__updateAdapterOfEtts_1 = new EntityInsertionAdapter<ServiceDay>(__db) {
            @Override
            public String createQuery() {
                // ServiceDay fields map to columns by position: dateKey to id, year to etta_id,
                // month to ettb_id, day to customer_id, active to is_active and special to
                // is_permitted_for_anonymous. The fare observers read these columns back into the
                // same fields, so their customer_id filters select by day and the
                // is_permitted_for_anonymous filter selects by special.
                return "INSERT OR REPLACE INTO `contract_types`(`id`,`etta_id`,`ettb_id`,`customer_id`,`is_active`,`is_permitted_for_anonymous`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ServiceDay entity) {
                // dateKey is bound as text into id, and a null dateKey writes NULL.
                if (entity.dateKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.dateKey);
                }
                // year and month are bound without null checks into etta_id and ettb_id.
                statement.bindLong(2, entity.year);
                statement.bindLong(3, entity.month);
                // day is a nullable Integer. A NULL customer_id never satisfies customer_id = 0 or
                // customer_id = ?, so such a ServiceDay can only come back from observeAllFares,
                // and only when special is true.
                if (entity.day == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.day);
                }
                // active and special become 1 or 0. A ServiceDay with special set is one that
                // observeAllFares selects with is_permitted_for_anonymous = 1.
                final int _tmp = entity.active ? 1 : 0;
                statement.bindLong(5, _tmp);
                final int _tmp_1 = entity.special ? 1 : 0;
                statement.bindLong(6, _tmp_1);
            }
        };
        // Removes every row of contracts and nothing else; customer_profile, predefined_contract
        // and contract_types keep their rows.
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM contracts";
                return _query;
            }
        };
        // Created but not kept in a field, so it is never executed.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE contracts SET id=15 WHERE etta_id = 2 AND ettb_id = 2 AND predefined_contract_id = 141 AND customer_id = 0";
                return _query;
            }
        };
    }

    /**
     * Despite its name, stores Contract objects in contracts. The whole list is written in one
     * transaction, so either every row of this call is committed or, if any insert throws, none of
     * them are.
     */
    @Override
    public void insertStations(final List<Contract> profiles) {
        // Opening the transaction before the batch makes the inserts one unit and avoids a
        // separate commit for each row.
        __db.beginTransaction();
        try {
            // Each element is bound to one compiled INSERT OR REPLACE statement and executed in
            // list order, so a later element that collides with an earlier one replaces it. An
            // empty list inserts nothing but still opens and commits an empty transaction.
            __insertionAdapterOfContract.insert(profiles);
            // Success must be marked after the last insert. If insert throws, this line is skipped
            // and endTransaction below rolls the batch back.
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally, so it runs on success and on failure and the
            // transaction is never left open on this thread.
            __db.endTransaction();
        }
    }

    /**
     * Stores Line objects into predefined_contract in one transaction; later reads use these rows
     * to fill the Route lines lists.
     */
    @Override
    public void insertLanguages(final List<Line> ller) {
        __db.beginTransaction();
        try {
            // Rows are written in list order, and a Line that collides with an existing row
            // replaces it. If any row throws, the whole call rolls back.
            __insertionAdapterOfLine.insert(ller);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Stores Station objects into customer_profile in one transaction, using the adapter held in
     * __deletionAdapterOfStation; later reads use these rows to fill the Route stops lists.
     */
    @Override
    public void insertProfiles(final List<Station> als) {
        __db.beginTransaction();
        try {
            // The list is written in order, and a collision on a unique key replaces the older
            // row.
            __deletionAdapterOfStation.insert(als);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Stores ServiceDay objects into contract_types in one transaction. Once it commits, Room's
     * invalidation of that table makes the three fare observers recompute.
     */
    @Override
    public void insertFares(final List<ServiceDay> rs) {
        __db.beginTransaction();
        try {
            // If any row fails, success is never marked and the whole call rolls back.
            __updateAdapterOfEtts_1.insert(rs);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the inherited replaceAll between beginTransaction and endTransaction on __db. If it
     * throws, success is never marked and the transaction ends unsuccessful, so any writes made
     * through __db on this thread in that window are rolled back together.
     */
    @Override
    public void replaceAll(List<Contract> ticketsNow) {
        __db.beginTransaction();
        try {
            // Whatever the inherited method does is wrapped by this transaction; a successful
            // return leads straight to setTransactionSuccessful.
            super.replaceAll(ticketsNow);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Reads once, on the calling thread, every contracts row with customer_id 0 and isForAnonymous
     * 1, and returns them as Routes with stops and lines loaded. Rows whose customer_id is NULL or
     * anything but 0 are left out, as are rows whose flag is stored as anything other than 1.
     */
    @Override
    public List<Route> getAllTicketsNow() {
        final String _sql = "SELECT * FROM contracts WHERE customer_id = 0 AND isForAnonymous = 1";
        // The query has no arguments, so the pooled statement is used as is. It goes back to the
        // pool in the inner finally, after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The main query and the two relation queries in the fill methods run in one transaction.
        // The contract rows and their related rows are therefore read as one consistent view of
        // the database.
        this.__db.beginTransaction();
        try {
            final Cursor _cursor = __db.query(_statement);
            try {
                // These maps hold one list per distinct customer_id and per
                // predefined_contract_id. Routes with the same key get the same list object, so
                // the fill methods add each related row once and every such Route sees it.
                final ArrayMap<Long, ArrayList<Station>> _collectionCustomerProfiles = new ArrayMap<Long, ArrayList<Station>>();
                final ArrayMap<Long, ArrayList<Line>> _collectionPredefinedContracts = new ArrayMap<Long, ArrayList<Line>>();
                // Column positions are looked up by name once, before the loop.
                // getColumnIndexOrThrow throws when contracts lacks one of these eighteen columns,
                // so a schema without barcode, for example, fails here and not partway through the
                // rows.
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                final int _cursorIndexOfEttbId = _cursor.getColumnIndexOrThrow("ettb_id");
                final int _cursorIndexOfEttb = _cursor.getColumnIndexOrThrow("ettb");
                final int _cursorIndexOfCounterValue = _cursor.getColumnIndexOrThrow("counter_value");
                final int _cursorIndexOfMonthlyFlexable = _cursor.getColumnIndexOrThrow("monthlyFlexable");
                final int _cursorIndexOfOperators = _cursor.getColumnIndexOrThrow("operators");
                final int _cursorIndexOfCheaperProfilesList = _cursor.getColumnIndexOrThrow("cheaperProfilesList");
                final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
                final int _cursorIndexOfPredefinedContractId = _cursor.getColumnIndexOrThrow("predefined_contract_id");
                final int _cursorIndexOfMetropolin = _cursor.getColumnIndexOrThrow("metropolin");
                final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
                final int _cursorIndexOfBarCode = _cursor.getColumnIndexOrThrow("barcode");
                final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("is_active");
                // Info's title is read from validity_start_date and its description from
                // validity_end_date, the same columns the insert adapter writes them to.
                final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("validity_start_date");
                final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("validity_end_date");
                // The list is sized to the row count up front. Each row adds exactly one Route, so
                // the final size equals that count.
                final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Contract _tmp;
                    // The WHERE clause requires customer_id = 0, so that column is never NULL
                    // here. This all-NULL test therefore never passes in this method, and meta is
                    // always a Contract; a Route would be added even when it did pass.
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPriceCents) && _cursor.isNull(_cursorIndexOfIsForAnonymous) && _cursor.isNull(_cursorIndexOfEttaId) && _cursor.isNull(_cursorIndexOfEttbId) && _cursor.isNull(_cursorIndexOfEttb) && _cursor.isNull(_cursorIndexOfCounterValue) && _cursor.isNull(_cursorIndexOfMonthlyFlexable) && _cursor.isNull(_cursorIndexOfOperators) && _cursor.isNull(_cursorIndexOfCheaperProfilesList) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPredefinedContractId) && _cursor.isNull(_cursorIndexOfMetropolin) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfBarCode) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription))) {
                        final Info _tmpInfo;
                        // Info follows the write rule: a null Info was stored as three NULLs, and
                        // only that case gives back null here.
                        if (_cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpInfo = null;
                        } else {
                            _tmpInfo = new Info();
                            final boolean _tmp_1;
                            final int _tmp_2;
                            // If is_active is NULL while one of the date columns is not, enabled
                            // comes from getInt on a NULL column, and what that returns depends on
                            // the Cursor implementation.
                            _tmp_2 = _cursor.getInt(_cursorIndexOfEnabled);
                            _tmp_1 = _tmp_2 != 0;
                            _tmpInfo.enabled = _tmp_1;
                            _tmpInfo.title = _cursor.getString(_cursorIndexOfTitle);
                            _tmpInfo.description = _cursor.getString(_cursorIndexOfDescription);
                        }
                        _tmp = new Contract();
                        // Primitive fields take getInt directly. The nullable customer_id and
                        // predefined_contract_id columns are checked with isNull first, so a NULL
                        // stays null instead of being read as a number.
                        _tmp.id = _cursor.getInt(_cursorIndexOfId);
                        _tmp.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                        final boolean _tmp_3;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                        _tmp_3 = _tmp_4 != 0;
                        _tmp.isForAnonymous = _tmp_3;
                        _tmp.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                        _tmp.ettbId = _cursor.getInt(_cursorIndexOfEttbId);
                        _tmp.ettb = _cursor.getInt(_cursorIndexOfEttb);
                        _tmp.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                        final boolean _tmp_5;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                        _tmp_5 = _tmp_6 != 0;
                        _tmp.monthlyFlexable = _tmp_5;
                        // The three JSON columns are decoded by the same converter family that
                        // encoded them on insert. For a NULL column, the converter receives
                        // whatever getString returns.
                        _tmp.operators = JsonConverters.jsonToStringList(_cursor.getString(_cursorIndexOfOperators));
                        _tmp.cheaperProfilesList = JsonConverters.jsonToIntList(_cursor.getString(_cursorIndexOfCheaperProfilesList));
                        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                            _tmp.customerId = null;
                        } else {
                            _tmp.customerId = _cursor.getInt(_cursorIndexOfCustomerId);
                        }
                        if (_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                            _tmp.predefinedContractId = null;
                        } else {
                            _tmp.predefinedContractId = _cursor.getInt(_cursorIndexOfPredefinedContractId);
                        }
                        _tmp.metropolin = JsonConverters.jsonToMap(_cursor.getString(_cursorIndexOfMetropolin));
                        _tmp.priority = _cursor.getInt(_cursorIndexOfPriority);
                        _tmp.barcode = _cursor.getString(_cursorIndexOfBarCode);
                        _tmp.info = _tmpInfo;
                    } else {
                        _tmp = null;
                    }
                    final Route _item;
                    // A Route is made for every cursor row, even when meta is null, so the result
                    // always has one entry per selected row.
                    _item = new Route();
                    // For a non-null customer_id, the Route shares the list kept for that id. For
                    // example, three rows with customer_id 0 give three Routes with one and the
                    // same stops list; fillCustomerProfiles later adds the customer_profile row
                    // with id 0 to it once, and all three see it. A NULL leaves stops unassigned.
                    if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                        final long _tmpKey;
                        _tmpKey = _cursor.getLong(_cursorIndexOfCustomerId);
                        ArrayList<Station> _tmpContractProfilesRef = _collectionCustomerProfiles.get(_tmpKey);
                        if (_tmpContractProfilesRef == null) {
                            _tmpContractProfilesRef = new ArrayList<Station>();
                            _collectionCustomerProfiles.put(_tmpKey, _tmpContractProfilesRef);
                        }
                        _item.stops = _tmpContractProfilesRef;
                    }
                    // predefined_contract_id is handled the same way for lines: one list per
                    // distinct id, shared by every Route with that id, and left unassigned when
                    // the column is NULL.
                    if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                        final long _tmpKey_1;
                        _tmpKey_1 = _cursor.getLong(_cursorIndexOfPredefinedContractId);
                        ArrayList<Line> _tmpPredefinedContractsRef = _collectionPredefinedContracts.get(_tmpKey_1);
                        if (_tmpPredefinedContractsRef == null) {
                            _tmpPredefinedContractsRef = new ArrayList<Line>();
                            _collectionPredefinedContracts.put(_tmpKey_1, _tmpPredefinedContractsRef);
                        }
                        _item.lines = _tmpPredefinedContractsRef;
                    }
                    // meta is attached last and holds the Contract built above, or null for an
                    // all-NULL row.
                    _item.meta = _tmp;
                    _result.add(_item);
                }
                // The relation queries run only after every row has been read, so each distinct
                // key is queried once. For example, 50 rows naming 2 customer ids produce one IN
                // query with 2 placeholders, not 50 lookups. Both calls fill lists the Routes
                // already reference, so nothing has to be copied afterwards.
                fillCustomerProfiles(_collectionCustomerProfiles);
                fillPredefinedContracts(_collectionPredefinedContracts);
                // Success is marked before returning. The finally blocks then close the cursor,
                // release the statement and end the transaction, which commits this read-only
                // work.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed before the statement goes back to Room's pool, so nothing
                // is still reading from it once it can be reused.
                _cursor.close();
                _statement.release();
            }
        } finally {
            // The transaction ends even when reading or filling throws, and in that case the
            // exception reaches the caller with no result.
            __db.endTransaction();
        }
    }

    /**
     * Loads rows the same way as getAllTicketsNow, but filters only on customer_id = 0, so
     * anonymous and non-anonymous contracts with that customer id both come back. Rows with a NULL
     * customer_id are still excluded by the comparison.
     */
    @Override
    public List<Route> getPendingTicketsNow() {
        final String _sql = "SELECT * FROM contracts WHERE customer_id = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The transaction covers the main query and the two fill queries, so they share one
        // consistent view; the outer finally ends it.
        this.__db.beginTransaction();
        try {
            final Cursor _cursor = __db.query(_statement);
            try {
                // Every row has customer_id 0 under this filter, so the customer map ends up with
                // at most the single key 0. fillCustomerProfiles then queries one id.
                final ArrayMap<Long, ArrayList<Station>> _collectionCustomerProfiles = new ArrayMap<Long, ArrayList<Station>>();
                final ArrayMap<Long, ArrayList<Line>> _collectionPredefinedContracts = new ArrayMap<Long, ArrayList<Line>>();
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                final int _cursorIndexOfEttbId = _cursor.getColumnIndexOrThrow("ettb_id");
                final int _cursorIndexOfEttb = _cursor.getColumnIndexOrThrow("ettb");
                final int _cursorIndexOfCounterValue = _cursor.getColumnIndexOrThrow("counter_value");
                final int _cursorIndexOfMonthlyFlexable = _cursor.getColumnIndexOrThrow("monthlyFlexable");
                final int _cursorIndexOfOperators = _cursor.getColumnIndexOrThrow("operators");
                final int _cursorIndexOfCheaperProfilesList = _cursor.getColumnIndexOrThrow("cheaperProfilesList");
                final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
                final int _cursorIndexOfPredefinedContractId = _cursor.getColumnIndexOrThrow("predefined_contract_id");
                final int _cursorIndexOfMetropolin = _cursor.getColumnIndexOrThrow("metropolin");
                final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
                final int _cursorIndexOfBarCode = _cursor.getColumnIndexOrThrow("barcode");
                final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("is_active");
                final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("validity_start_date");
                final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("validity_end_date");
                final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Contract _tmp;
                    // customer_id is fixed at 0 by the filter and so is never NULL, which means
                    // this all-NULL test cannot pass and meta is always a Contract.
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPriceCents) && _cursor.isNull(_cursorIndexOfIsForAnonymous) && _cursor.isNull(_cursorIndexOfEttaId) && _cursor.isNull(_cursorIndexOfEttbId) && _cursor.isNull(_cursorIndexOfEttb) && _cursor.isNull(_cursorIndexOfCounterValue) && _cursor.isNull(_cursorIndexOfMonthlyFlexable) && _cursor.isNull(_cursorIndexOfOperators) && _cursor.isNull(_cursorIndexOfCheaperProfilesList) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPredefinedContractId) && _cursor.isNull(_cursorIndexOfMetropolin) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfBarCode) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription))) {
                        final Info _tmpInfo;
                        if (_cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpInfo = null;
                        } else {
                            _tmpInfo = new Info();
                            final boolean _tmp_1;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfEnabled);
                            _tmp_1 = _tmp_2 != 0;
                            _tmpInfo.enabled = _tmp_1;
                            _tmpInfo.title = _cursor.getString(_cursorIndexOfTitle);
                            _tmpInfo.description = _cursor.getString(_cursorIndexOfDescription);
                        }
                        _tmp = new Contract();
                        _tmp.id = _cursor.getInt(_cursorIndexOfId);
                        _tmp.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                        final boolean _tmp_3;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                        _tmp_3 = _tmp_4 != 0;
                        _tmp.isForAnonymous = _tmp_3;
                        _tmp.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                        _tmp.ettbId = _cursor.getInt(_cursorIndexOfEttbId);
                        _tmp.ettb = _cursor.getInt(_cursorIndexOfEttb);
                        _tmp.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                        final boolean _tmp_5;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                        _tmp_5 = _tmp_6 != 0;
                        _tmp.monthlyFlexable = _tmp_5;
                        _tmp.operators = JsonConverters.jsonToStringList(_cursor.getString(_cursorIndexOfOperators));
                        _tmp.cheaperProfilesList = JsonConverters.jsonToIntList(_cursor.getString(_cursorIndexOfCheaperProfilesList));
                        // customerId is read after an isNull check, so the stored 0 becomes the
                        // Integer 0 and not null.
                        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                            _tmp.customerId = null;
                        } else {
                            _tmp.customerId = _cursor.getInt(_cursorIndexOfCustomerId);
                        }
                        if (_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                            _tmp.predefinedContractId = null;
                        } else {
                            _tmp.predefinedContractId = _cursor.getInt(_cursorIndexOfPredefinedContractId);
                        }
                        _tmp.metropolin = JsonConverters.jsonToMap(_cursor.getString(_cursorIndexOfMetropolin));
                        _tmp.priority = _cursor.getInt(_cursorIndexOfPriority);
                        _tmp.barcode = _cursor.getString(_cursorIndexOfBarCode);
                        _tmp.info = _tmpInfo;
                    } else {
                        _tmp = null;
                    }
                    final Route _item;
                    _item = new Route();
                    // All Routes from this query share the one stops list stored under key 0.
                    if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                        final long _tmpKey;
                        _tmpKey = _cursor.getLong(_cursorIndexOfCustomerId);
                        ArrayList<Station> _tmpContractProfilesRef = _collectionCustomerProfiles.get(_tmpKey);
                        if (_tmpContractProfilesRef == null) {
                            _tmpContractProfilesRef = new ArrayList<Station>();
                            _collectionCustomerProfiles.put(_tmpKey, _tmpContractProfilesRef);
                        }
                        _item.stops = _tmpContractProfilesRef;
                    }
                    // Routes are grouped by predefined_contract_id, and a Route with NULL there
                    // gets no lines list.
                    if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                        final long _tmpKey_1;
                        _tmpKey_1 = _cursor.getLong(_cursorIndexOfPredefinedContractId);
                        ArrayList<Line> _tmpPredefinedContractsRef = _collectionPredefinedContracts.get(_tmpKey_1);
                        if (_tmpPredefinedContractsRef == null) {
                            _tmpPredefinedContractsRef = new ArrayList<Line>();
                            _collectionPredefinedContracts.put(_tmpKey_1, _tmpPredefinedContractsRef);
                        }
                        _item.lines = _tmpPredefinedContractsRef;
                    }
                    _item.meta = _tmp;
                    _result.add(_item);
                }
                // Both fill methods run inside this read's transaction and add to the lists the
                // Routes already hold.
                fillCustomerProfiles(_collectionCustomerProfiles);
                fillPredefinedContracts(_collectionPredefinedContracts);
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // Closing the cursor first and then releasing the statement returns the statement
                // to Room's pool for a later query.
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    // ---- from ContractDaoImpl.2 ----
  @Override
  public LiveData<List<Route>> observeAllContracts() {
    // Every contracts row, with no filter. The query is acquired once per call of this method and
    // reused by every recomputation of the returned LiveData, so it is released only in finalize
    // below, not after each compute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contracts", 0);
    // compute runs on Room's query executor, first when the LiveData gets an active observer and
    // again after each invalidate, and its result is posted to the LiveData.
    return new ComputableLiveData<List<Route>>(__db.getQueryExecutor()) {
      // Kept in a field because the invalidation tracker holds observers only weakly; this
      // reference keeps the observer alive for as long as the ComputableLiveData exists.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Route> compute() {
        // The observer is created and registered on the first compute only, so later
        // recomputations reuse it instead of adding another.
        if (_observer == null) {
          // The three watched tables are the ones this read touches: contracts for the rows, and
          // customer_profile and predefined_contract for the related lists. A change in any of
          // them refreshes the Routes, while contract_types is not watched.
          _observer = new InvalidationTracker.Observer("customer_profile", "predefined_contract", "contracts") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change in a watched table only schedules a new compute; which tables changed
              // is ignored.
              invalidate();
            }
          };
          // The registration is weak, so the tracker can drop the observer once nothing else
          // refers to it.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // One transaction covers the main query and both relation queries, so they share one
        // consistent view.
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // we need to load full relational data from cursor
            final ArrayMap<Long, ArrayList<Station>> _collectionCustomerStations = new ArrayMap<Long, ArrayList<Station>>();
            final ArrayMap<Long, ArrayList<Line>> _collectionPredefinedLines = new ArrayMap<Long, ArrayList<Line>>();
            final int _cursorIndexOfContractId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
            final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
            final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
            final int _cursorIndexOfSecondEttId = _cursor.getColumnIndexOrThrow("ettb_id");
            final int _cursorIndexOfThirdEttId = _cursor.getColumnIndexOrThrow("ettb");
            final int _cursorIndexOfCounterValue = _cursor.getColumnIndexOrThrow("counter_value");
            final int _cursorIndexOfMonthlyFlexable = _cursor.getColumnIndexOrThrow("monthlyFlexable");
            final int _cursorIndexOfOperators = _cursor.getColumnIndexOrThrow("operators");
            final int _cursorIndexOfCheaperProfilesList = _cursor.getColumnIndexOrThrow("cheaperProfilesList");
            final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
            final int _cursorIndexOfPredefinedContractId = _cursor.getColumnIndexOrThrow("predefined_contract_id");
            final int _cursorIndexOfMetroplin = _cursor.getColumnIndexOrThrow("metropolin");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
            final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
            final int _cursorIndexOfValidityStartDate = _cursor.getColumnIndexOrThrow("validity_start_date");
            final int _cursorIndexOfValidityEndDate = _cursor.getColumnIndexOrThrow("validity_end_date");
            final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Contract _contract;
                // This query has no WHERE clause, so it is the read where no filter rules out an
                // all-NULL row. If the test passes, meta is null but the Route is still added.
                if (_cursor.isNull(_cursorIndexOfContractId) && _cursor.isNull(_cursorIndexOfPriceCents) && _cursor.isNull(_cursorIndexOfIsForAnonymous) && _cursor.isNull(_cursorIndexOfEttaId) && _cursor.isNull(_cursorIndexOfSecondEttId) && _cursor.isNull(_cursorIndexOfThirdEttId) && _cursor.isNull(_cursorIndexOfCounterValue) && _cursor.isNull(_cursorIndexOfMonthlyFlexable) && _cursor.isNull(_cursorIndexOfOperators) && _cursor.isNull(_cursorIndexOfCheaperProfilesList) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPredefinedContractId) && _cursor.isNull(_cursorIndexOfMetroplin) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfValidityStartDate) && _cursor.isNull(_cursorIndexOfValidityEndDate)) {
                  _contract = null;
                } else {
                  final Info _tmpInfo;
                  // Info is null only when is_active and both validity columns are NULL, which
                  // matches how the insert adapter stores a null Info.
                  if (_cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfValidityStartDate) && _cursor.isNull(_cursorIndexOfValidityEndDate)) {
                    _tmpInfo = null;
                  } else {
                    _tmpInfo = new Info();
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsActive);
                    _tmpInfo.enabled = _tmp != 0;
                    _tmpInfo.title = _cursor.getString(_cursorIndexOfValidityStartDate);
                    _tmpInfo.description = _cursor.getString(_cursorIndexOfValidityEndDate);
                  }
                  _contract = new Contract();
                  // Contract fields are copied column by column. The index named for the second id
                  // reads ettb_id into ettbId, and the one named for the third reads ettb into
                  // ettb.
                  _contract.id = _cursor.getInt(_cursorIndexOfContractId);
                  _contract.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                  _contract.isForAnonymous = _tmp_1 != 0;
                  _contract.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                  _contract.ettbId = _cursor.getInt(_cursorIndexOfSecondEttId);
                  _contract.ettb = _cursor.getInt(_cursorIndexOfThirdEttId);
                  _contract.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                  _contract.monthlyFlexable = _tmp_2 != 0;
                  _contract.operators = JsonConverters.jsonToStringList(_cursor.getString(_cursorIndexOfOperators));
                  _contract.cheaperProfilesList = JsonConverters.jsonToIntList(_cursor.getString(_cursorIndexOfCheaperProfilesList));
                  // A NULL customer_id stays null on the Contract, and the same row gets no stops
                  // list further down.
                  if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                    _contract.customerId = null;
                  } else {
                    _contract.customerId = _cursor.getInt(_cursorIndexOfCustomerId);
                  }
                  if (_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                    _contract.predefinedContractId = null;
                  } else {
                    _contract.predefinedContractId = _cursor.getInt(_cursorIndexOfPredefinedContractId);
                  }
                  _contract.metropolin = JsonConverters.jsonToMap(_cursor.getString(_cursorIndexOfMetroplin));
                  _contract.priority = _cursor.getInt(_cursorIndexOfPriority);
                  _contract.barcode = _cursor.getString(_cursorIndexOfBarcode);
                  _contract.info = _tmpInfo;
                }
                // A Route is created for each row, whether or not a Contract was built.
                final Route _item = new Route();
                if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                  // The key is boxed to Long. ArrayMap compares keys with equals, so two rows with
                  // customer_id 7 find the same list even though each boxes its own Long.
                  final Long _key = (long) _cursor.getLong(_cursorIndexOfCustomerId);
                  ArrayList<Station> _tmpStopsCollection = _collectionCustomerStations.get(_key);
                  if (_tmpStopsCollection == null) {
                    _tmpStopsCollection = new ArrayList<Station>();
                    _collectionCustomerStations.put(_key, _tmpStopsCollection);
                  }
                  _item.stops = _tmpStopsCollection;
                }
                // Lines lists are shared per predefined_contract_id in the same way, and a NULL id
                // leaves lines unassigned.
                if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                  final Long _key_1 = (long) _cursor.getLong(_cursorIndexOfPredefinedContractId);
                  ArrayList<Line> _tmpLinesCollection = _collectionPredefinedLines.get(_key_1);
                  if (_tmpLinesCollection == null) {
                    _tmpLinesCollection = new ArrayList<Line>();
                    _collectionPredefinedLines.put(_key_1, _tmpLinesCollection);
                  }
                  _item.lines = _tmpLinesCollection;
                }
                _item.meta = _contract;
                _result.add(_item);
              }
              // With no filter, the customer map can hold many ids. More than 999 distinct ids are
              // loaded in batches inside fillCustomerProfiles.
              fillCustomerProfiles(_collectionCustomerStations);
              fillPredefinedContracts(_collectionPredefinedLines);
              __db.setTransactionSuccessful();
              return _result;
            } finally {
              // Only the cursor is closed here; the statement stays acquired for the next compute.
              _cursor.close();
            }
          } finally {
            __db.endTransaction();
          }
        }

        // The statement is released when the ComputableLiveData is garbage collected, because
        // compute may run many times against it until then.
        @Override
        protected void finalize() {
          _statement.release();
        }
    }.getLiveData();
  }

  @Override
  public LiveData<List<Route>> observeContractsByEttaAndEttb(int etta, int ettb) {
    // Selects rows with customer_id 0 and the given etta_id and ettb_id. For etta 3 and ettb 5,
    // only rows holding exactly 0, 3 and 5 in those columns match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contracts WHERE customer_id = 0 AND (etta_id =? AND ettb_id=?)", 2);
    int _argIndex = 1;
    // The arguments are bound once here, outside the LiveData, so every recomputation reruns the
    // query with the same etta and ettb; other values need another call.
    _statement.bindLong(_argIndex, etta);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ettb);
    // Recomputes like observeAllContracts: compute runs on the query executor and is refreshed
    // when contracts, customer_profile or predefined_contract changes.
    return new ComputableLiveData<List<Route>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Route> compute() {
        if (_observer == null) {
          // One observer over the three tables the result depends on, registered on the first
          // compute only.
          _observer = new InvalidationTracker.Observer("customer_profile", "predefined_contract", "contracts") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The main query and the relation loading share one transaction and so see the same data.
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // we need to load full relational data from cursor
            final ArrayMap<Long, ArrayList<Station>> _collectionCustomerStations = new ArrayMap<Long, ArrayList<Station>>();
            final ArrayMap<Long, ArrayList<Line>> _collectionPredefinedLines = new ArrayMap<Long, ArrayList<Line>>();
            final int _cursorIndexOfContractId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
            final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
            final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
            final int _cursorIndexOfSecondEttId = _cursor.getColumnIndexOrThrow("ettb_id");
            final int _cursorIndexOfThirdEttId = _cursor.getColumnIndexOrThrow("ettb");
            final int _cursorIndexOfCounterValue = _cursor.getColumnIndexOrThrow("counter_value");
            final int _cursorIndexOfMonthlyFlexable = _cursor.getColumnIndexOrThrow("monthlyFlexable");
            final int _cursorIndexOfOperators = _cursor.getColumnIndexOrThrow("operators");
            final int _cursorIndexOfCheaperProfilesList = _cursor.getColumnIndexOrThrow("cheaperProfilesList");
            final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
            final int _cursorIndexOfPredefinedContractId = _cursor.getColumnIndexOrThrow("predefined_contract_id");
            final int _cursorIndexOfMetroplin = _cursor.getColumnIndexOrThrow("metropolin");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
            final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
            final int _cursorIndexOfValidityStartDate = _cursor.getColumnIndexOrThrow("validity_start_date");
            final int _cursorIndexOfValidityEndDate = _cursor.getColumnIndexOrThrow("validity_end_date");
            final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Contract _contract;
                // customer_id, etta_id and ettb_id are all pinned by the WHERE clause and so are
                // non-null in every row. This test therefore never passes, and meta is always a
                // Contract.
                if (_cursor.isNull(_cursorIndexOfContractId) && _cursor.isNull(_cursorIndexOfPriceCents) && _cursor.isNull(_cursorIndexOfIsForAnonymous) && _cursor.isNull(_cursorIndexOfEttaId) && _cursor.isNull(_cursorIndexOfSecondEttId) && _cursor.isNull(_cursorIndexOfThirdEttId) && _cursor.isNull(_cursorIndexOfCounterValue) && _cursor.isNull(_cursorIndexOfMonthlyFlexable) && _cursor.isNull(_cursorIndexOfOperators) && _cursor.isNull(_cursorIndexOfCheaperProfilesList) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPredefinedContractId) && _cursor.isNull(_cursorIndexOfMetroplin) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfValidityStartDate) && _cursor.isNull(_cursorIndexOfValidityEndDate)) {
                  _contract = null;
                } else {
                  final Info _tmpInfo;
                  if (_cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfValidityStartDate) && _cursor.isNull(_cursorIndexOfValidityEndDate)) {
                    _tmpInfo = null;
                  } else {
                    _tmpInfo = new Info();
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsActive);
                    _tmpInfo.enabled = _tmp != 0;
                    _tmpInfo.title = _cursor.getString(_cursorIndexOfValidityStartDate);
                    _tmpInfo.description = _cursor.getString(_cursorIndexOfValidityEndDate);
                  }
                  _contract = new Contract();
                  _contract.id = _cursor.getInt(_cursorIndexOfContractId);
                  _contract.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                  _contract.isForAnonymous = _tmp_1 != 0;
                  _contract.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                  _contract.ettbId = _cursor.getInt(_cursorIndexOfSecondEttId);
                  _contract.ettb = _cursor.getInt(_cursorIndexOfThirdEttId);
                  _contract.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                  _contract.monthlyFlexable = _tmp_2 != 0;
                  _contract.operators = JsonConverters.jsonToStringList(_cursor.getString(_cursorIndexOfOperators));
                  _contract.cheaperProfilesList = JsonConverters.jsonToIntList(_cursor.getString(_cursorIndexOfCheaperProfilesList));
                  if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                    _contract.customerId = null;
                  } else {
                    _contract.customerId = _cursor.getInt(_cursorIndexOfCustomerId);
                  }
                  if (_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                    _contract.predefinedContractId = null;
                  } else {
                    _contract.predefinedContractId = _cursor.getInt(_cursorIndexOfPredefinedContractId);
                  }
                  _contract.metropolin = JsonConverters.jsonToMap(_cursor.getString(_cursorIndexOfMetroplin));
                  _contract.priority = _cursor.getInt(_cursorIndexOfPriority);
                  _contract.barcode = _cursor.getString(_cursorIndexOfBarcode);
                  _contract.info = _tmpInfo;
                }
                final Route _item = new Route();
                // Every matching row has customer_id 0, so all Routes share the one stops list
                // kept under key 0.
                if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                  final Long _key = (long) _cursor.getLong(_cursorIndexOfCustomerId);
                  ArrayList<Station> _tmpStopsCollection = _collectionCustomerStations.get(_key);
                  if (_tmpStopsCollection == null) {
                    _tmpStopsCollection = new ArrayList<Station>();
                    _collectionCustomerStations.put(_key, _tmpStopsCollection);
                  }
                  _item.stops = _tmpStopsCollection;
                }
                if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                  final Long _key_1 = (long) _cursor.getLong(_cursorIndexOfPredefinedContractId);
                  ArrayList<Line> _tmpLinesCollection = _collectionPredefinedLines.get(_key_1);
                  if (_tmpLinesCollection == null) {
                    _tmpLinesCollection = new ArrayList<Line>();
                    _collectionPredefinedLines.put(_key_1, _tmpLinesCollection);
                  }
                  _item.lines = _tmpLinesCollection;
                }
                _item.meta = _contract;
                _result.add(_item);
              }
              // When any rows matched, fillCustomerProfiles runs a single IN query with one
              // placeholder, while fillPredefinedContracts gets one key per distinct
              // predefined_contract_id.
              fillCustomerProfiles(_collectionCustomerStations);
              fillPredefinedContracts(_collectionPredefinedLines);
              __db.setTransactionSuccessful();
              return _result;
            } finally {
              // The cursor is closed on every path, while the bound statement is kept for later
              // computes.
              _cursor.close();
            }
          } finally {
            __db.endTransaction();
          }
        }

        @Override
        protected void finalize() {
          // The statement is released only at garbage collection, since every compute reuses it
          // with the same bound etta and ettb.
          _statement.release();
        }
    }.getLiveData();
  }

  @Override
  public LiveData<List<Route>> observeAnonymousContracts() {
    // Live form of getAllTicketsNow: rows with customer_id 0 and isForAnonymous 1, recomputed
    // whenever contracts, customer_profile or predefined_contract changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contracts WHERE customer_id = 0 AND isForAnonymous = 1", 0);
    // compute runs on Room's query executor, never on the thread that called this method.
    return new ComputableLiveData<List<Route>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Route> compute() {
        if (_observer == null) {
          // The observer watches the same three tables as the other contract observers and is
          // registered once.
          _observer = new InvalidationTracker.Observer("customer_profile", "predefined_contract", "contracts") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The transaction keeps the main rows and the related rows consistent with each other.
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // we need to load full relational data from cursor
            final ArrayMap<Long, ArrayList<Station>> _collectionCustomerStations = new ArrayMap<Long, ArrayList<Station>>();
            final ArrayMap<Long, ArrayList<Line>> _collectionPredefinedLines = new ArrayMap<Long, ArrayList<Line>>();
            final int _cursorIndexOfContractId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
            final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
            final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
            final int _cursorIndexOfSecondEttId = _cursor.getColumnIndexOrThrow("ettb_id");
            final int _cursorIndexOfThirdEttId = _cursor.getColumnIndexOrThrow("ettb");
            final int _cursorIndexOfCounterValue = _cursor.getColumnIndexOrThrow("counter_value");
            final int _cursorIndexOfMonthlyFlexable = _cursor.getColumnIndexOrThrow("monthlyFlexable");
            final int _cursorIndexOfOperators = _cursor.getColumnIndexOrThrow("operators");
            final int _cursorIndexOfCheaperProfilesList = _cursor.getColumnIndexOrThrow("cheaperProfilesList");
            final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
            final int _cursorIndexOfPredefinedContractId = _cursor.getColumnIndexOrThrow("predefined_contract_id");
            final int _cursorIndexOfMetroplin = _cursor.getColumnIndexOrThrow("metropolin");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
            final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
            final int _cursorIndexOfValidityStartDate = _cursor.getColumnIndexOrThrow("validity_start_date");
            final int _cursorIndexOfValidityEndDate = _cursor.getColumnIndexOrThrow("validity_end_date");
            final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Contract _contract;
                // customer_id is pinned to 0 by the filter, so this all-NULL test cannot pass and
                // meta is always a Contract.
                if (_cursor.isNull(_cursorIndexOfContractId) && _cursor.isNull(_cursorIndexOfPriceCents) && _cursor.isNull(_cursorIndexOfIsForAnonymous) && _cursor.isNull(_cursorIndexOfEttaId) && _cursor.isNull(_cursorIndexOfSecondEttId) && _cursor.isNull(_cursorIndexOfThirdEttId) && _cursor.isNull(_cursorIndexOfCounterValue) && _cursor.isNull(_cursorIndexOfMonthlyFlexable) && _cursor.isNull(_cursorIndexOfOperators) && _cursor.isNull(_cursorIndexOfCheaperProfilesList) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPredefinedContractId) && _cursor.isNull(_cursorIndexOfMetroplin) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfValidityStartDate) && _cursor.isNull(_cursorIndexOfValidityEndDate)) {
                  _contract = null;
                } else {
                  final Info _tmpInfo;
                  if (_cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfValidityStartDate) && _cursor.isNull(_cursorIndexOfValidityEndDate)) {
                    _tmpInfo = null;
                  } else {
                    _tmpInfo = new Info();
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsActive);
                    _tmpInfo.enabled = _tmp != 0;
                    _tmpInfo.title = _cursor.getString(_cursorIndexOfValidityStartDate);
                    _tmpInfo.description = _cursor.getString(_cursorIndexOfValidityEndDate);
                  }
                  _contract = new Contract();
                  _contract.id = _cursor.getInt(_cursorIndexOfContractId);
                  _contract.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                  _contract.isForAnonymous = _tmp_1 != 0;
                  _contract.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                  _contract.ettbId = _cursor.getInt(_cursorIndexOfSecondEttId);
                  _contract.ettb = _cursor.getInt(_cursorIndexOfThirdEttId);
                  _contract.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                  _contract.monthlyFlexable = _tmp_2 != 0;
                  _contract.operators = JsonConverters.jsonToStringList(_cursor.getString(_cursorIndexOfOperators));
                  _contract.cheaperProfilesList = JsonConverters.jsonToIntList(_cursor.getString(_cursorIndexOfCheaperProfilesList));
                  if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                    _contract.customerId = null;
                  } else {
                    _contract.customerId = _cursor.getInt(_cursorIndexOfCustomerId);
                  }
                  if (_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                    _contract.predefinedContractId = null;
                  } else {
                    _contract.predefinedContractId = _cursor.getInt(_cursorIndexOfPredefinedContractId);
                  }
                  _contract.metropolin = JsonConverters.jsonToMap(_cursor.getString(_cursorIndexOfMetroplin));
                  _contract.priority = _cursor.getInt(_cursorIndexOfPriority);
                  _contract.barcode = _cursor.getString(_cursorIndexOfBarcode);
                  _contract.info = _tmpInfo;
                }
                final Route _item = new Route();
                // All rows share the key-0 stops list, so fillCustomerProfiles queries a single
                // id.
                if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                  final Long _key = (long) _cursor.getLong(_cursorIndexOfCustomerId);
                  ArrayList<Station> _tmpStopsCollection = _collectionCustomerStations.get(_key);
                  if (_tmpStopsCollection == null) {
                    _tmpStopsCollection = new ArrayList<Station>();
                    _collectionCustomerStations.put(_key, _tmpStopsCollection);
                  }
                  _item.stops = _tmpStopsCollection;
                }
                if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                  final Long _key_1 = (long) _cursor.getLong(_cursorIndexOfPredefinedContractId);
                  ArrayList<Line> _tmpLinesCollection = _collectionPredefinedLines.get(_key_1);
                  if (_tmpLinesCollection == null) {
                    _tmpLinesCollection = new ArrayList<Line>();
                    _collectionPredefinedLines.put(_key_1, _tmpLinesCollection);
                  }
                  _item.lines = _tmpLinesCollection;
                }
                _item.meta = _contract;
                _result.add(_item);
              }
              // Both fills append into lists already referenced by the Routes in _result.
              fillCustomerProfiles(_collectionCustomerStations);
              fillPredefinedContracts(_collectionPredefinedLines);
              __db.setTransactionSuccessful();
              return _result;
            } finally {
              // Only the cursor is closed; the statement is reused on the next compute.
              _cursor.close();
            }
          } finally {
            __db.endTransaction();
          }
        }

        @Override
        protected void finalize() {
          // Freed with the LiveData's compute object, as in the other observers.
          _statement.release();
        }
    }.getLiveData();
  }

    // ---- from ContractDaoImpl.3 ----
    @Override
    public LiveData<List<Route>> observeTicketsSorted(final int customerId, final int ettaId, final int ettbId) {
        // Selects rows that belong to customer 0 or to the given customer, restricted to one
        // etta_id and ettb_id pair. The parentheses matter, because without them AND would bind
        // tighter than OR. There is no ORDER BY, so rows come back in SQLite's own order.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM contracts WHERE (customer_id = 0 OR customer_id =?) AND (etta_id =? AND ettb_id=?)", 3);
        int _argIndex = 1;
        // For example, customerId 12, ettaId 3 and ettbId 5 select rows whose customer_id is 0 or
        // 12, with etta_id 3 and ettb_id 5. Passing 0 as customerId only repeats the customer-0
        // case.
        _sql.bindLong(_argIndex, customerId);
        _argIndex = 2;
        _sql.bindLong(_argIndex, ettaId);
        _argIndex = 3;
        _sql.bindLong(_argIndex, ettbId);
        return new ComputableLiveData<List<Route>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            // Releases the shared statement once this LiveData's compute object is collected;
            // every compute reuses it until then.
            @Override
            protected void finalize() {
                _sql.release();
            }

            @Override
            protected List<Route> compute() {
                // The first compute registers one observer over the three tables that feed the
                // result.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("customer_profile", "predefined_contract", "contracts") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The main query and both fill queries share this transaction.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = __db.query(_sql);
                    try {
                        // Relation lists are collected per key and filled after the rows are read.
                        final ArrayMap<Long, ArrayList<Station>> _collectionCustomerProfiles = new ArrayMap<Long, ArrayList<Station>>();
                        // This is a raw ArrayMap. It receives boxed long keys and ArrayList values
                        // below and is handed to fillPredefinedContracts through an unchecked
                        // conversion. The compiler does not check its lists, and
                        // fillPredefinedContracts adds Line objects to them.
                        final ArrayMap _collectionPredefinedContracts = new ArrayMap<>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfAmountCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttAId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfEttBId = _cursor.getColumnIndexOrThrow("ettb_id");
                        final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("ettb");
                        final int _cursorIndexOfCounterValue = _cursor.getColumnIndexOrThrow("counter_value");
                        final int _cursorIndexOfMonthlyFlexable = _cursor.getColumnIndexOrThrow("monthlyFlexable");
                        final int _cursorIndexOfOperators = _cursor.getColumnIndexOrThrow("operators");
                        final int _cursorIndexOfCheaperProfiles = _cursor.getColumnIndexOrThrow("cheaperProfilesList");
                        final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
                        final int _cursorIndexOfPredefinedContractId = _cursor.getColumnIndexOrThrow("predefined_contract_id");
                        final int _cursorIndexOfMetropoles = _cursor.getColumnIndexOrThrow("metropolin");
                        final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
                        final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
                        final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
                        final int _cursorIndexOfValidityStartDate = _cursor.getColumnIndexOrThrow("validity_start_date");
                        final int _cursorIndexOfValidityEndDate = _cursor.getColumnIndexOrThrow("validity_end_date");
                        final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Contract _item;
                            // A row whose contract columns are all null yields no contract.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAmountCents) && _cursor.isNull(_cursorIndexOfAnonymous) && _cursor.isNull(_cursorIndexOfEttAId) && _cursor.isNull(_cursorIndexOfEttBId) && _cursor.isNull(_cursorIndexOfProfileId) && _cursor.isNull(_cursorIndexOfCounterValue) && _cursor.isNull(_cursorIndexOfMonthlyFlexable) && _cursor.isNull(_cursorIndexOfOperators) && _cursor.isNull(_cursorIndexOfCheaperProfiles) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPredefinedContractId) && _cursor.isNull(_cursorIndexOfMetropoles) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfValidityStartDate) && _cursor.isNull(_cursorIndexOfValidityEndDate)) {
                                _item = null;
                            } else {
                                final Info _tmpValidityInfo;
                                if (_cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfValidityStartDate) && _cursor.isNull(_cursorIndexOfValidityEndDate)) {
                                    _tmpValidityInfo = null;
                                } else {
                                    _tmpValidityInfo = new Info();
                                    final int _tmp;
                                    _tmp = _cursor.getInt(_cursorIndexOfIsActive);
                                    _tmpValidityInfo.enabled = _tmp != 0;
                                    _tmpValidityInfo.title = _cursor.getString(_cursorIndexOfValidityStartDate);
                                    _tmpValidityInfo.description = _cursor.getString(_cursorIndexOfValidityEndDate);
                                }
                                // etta_id and ettb_id are pinned by the WHERE clause, so the
                                // all-NULL test above never passes here and a Contract is always
                                // built.
                                _item = new Contract();
                                _item.id = _cursor.getInt(_cursorIndexOfId);
                                _item.priceCents = _cursor.getInt(_cursorIndexOfAmountCents);
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfAnonymous);
                                _item.isForAnonymous = _tmp_1 != 0;
                                _item.ettaId = _cursor.getInt(_cursorIndexOfEttAId);
                                _item.ettbId = _cursor.getInt(_cursorIndexOfEttBId);
                                _item.ettb = _cursor.getInt(_cursorIndexOfProfileId);
                                _item.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                                final boolean _tmpMonthlyFlexable;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                                _tmpMonthlyFlexable = _tmp_2 != 0;
                                _item.monthlyFlexable = _tmpMonthlyFlexable;
                                _item.operators = JsonConverters.jsonToStringList(_cursor.getString(_cursorIndexOfOperators));
                                _item.cheaperProfilesList = JsonConverters.jsonToIntList(_cursor.getString(_cursorIndexOfCheaperProfiles));
                                // The nullable ids go through temporaries first. A NULL
                                // customer_id cannot occur here, because the filter requires 0 or
                                // the given id.
                                final Integer _tmpCustomerID;
                                if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                                    _tmpCustomerID = null;
                                } else {
                                    _tmpCustomerID = _cursor.getInt(_cursorIndexOfCustomerId);
                                }
                                _item.customerId = _tmpCustomerID;
                                final Integer _tmpPredefinedContractID;
                                if (_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                    _tmpPredefinedContractID = null;
                                } else {
                                    _tmpPredefinedContractID = _cursor.getInt(_cursorIndexOfPredefinedContractId);
                                }
                                _item.predefinedContractId = _tmpPredefinedContractID;
                                _item.metropolin = JsonConverters.jsonToMap(_cursor.getString(_cursorIndexOfMetropoles));
                                _item.priority = _cursor.getInt(_cursorIndexOfPriority);
                                _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
                                _item.info = _tmpValidityInfo;
                            }
                            final Route _item_1 = new Route();
                            // Rows of customer 0 share one stops list and rows of the given
                            // customer share another, so fillCustomerProfiles queries at most two
                            // ids.
                            if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                                final long _tmpKey = _cursor.getLong(_cursorIndexOfCustomerId);
                                ArrayList<Station> _tmpStations = _collectionCustomerProfiles.get(_tmpKey);
                                if (_tmpStations == null) {
                                    _tmpStations = new ArrayList<Station>();
                                    _collectionCustomerProfiles.put(_tmpKey, _tmpStations);
                                }
                                _item_1.stops = _tmpStations;
                            }
                            if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfPredefinedContractId);
                                // get on the raw map returns Object, hence the cast. The value
                                // under each key is always the ArrayList created just below.
                                ArrayList _tmpStations_1 = (ArrayList) _collectionPredefinedContracts.get(_tmpKey_1);
                                if (_tmpStations_1 == null) {
                                    _tmpStations_1 = new ArrayList<>();
                                    _collectionPredefinedContracts.put(_tmpKey_1, _tmpStations_1);
                                }
                                _item_1.lines = _tmpStations_1;
                            }
                            _item_1.meta = _item;
                            _result.add(_item_1);
                        }
                        fillCustomerProfiles(_collectionCustomerProfiles);
                        // The raw map is passed where ArrayMap<Long, ArrayList<Line>> is expected,
                        // and fillPredefinedContracts adds Line objects into its lists.
                        fillPredefinedContracts(_collectionPredefinedContracts);
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }
        }.getLiveData();
    }

    /**
     * Deletes every contracts row in one transaction. Observers watching contracts then recompute,
     * and their contract reads return empty lists until new rows are inserted.
     */
    @Override
    public void clearAll() {
        // acquire hands out the shared compiled DELETE. If another thread is using it, Room
        // creates a separate statement instead, which is why the release in finally must receive
        // this exact object.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        __db.beginTransaction();
        try {
            // The deleted-row count is ignored, and an empty table simply deletes zero rows.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release runs after endTransaction, inside finally, so the statement goes back even
            // when the delete throws.
            __preparedStmtOfClearAll.release(_stmt);
        }
    }

    @Override
    public LiveData<List<Route>> observeTicketsByStation(final int ettaId) {
        // Selects every row with the given etta_id, whatever its customer_id, including NULL. Such
        // a row gives a Route with no stops list and a Contract whose customerId is null.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM contracts WHERE etta_id =?", 1);
        int _argIndex = 1;
        // ettaId is bound once, so this LiveData keeps watching the same etta_id for its whole
        // life.
        _sql.bindLong(_argIndex, ettaId);
        // The returned LiveData recomputes on the query executor whenever one of the three watched
        // tables changes.
        return new ComputableLiveData<List<Route>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected void finalize() {
                _sql.release();
            }

            @Override
            protected List<Route> compute() {
                // Registered on the first compute only and kept alive through the _observer field.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("customer_profile", "predefined_contract", "contracts") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // One transaction spans the main query and both relation loads.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = __db.query(_sql);
                    try {
                        // Relation lists are collected per key and filled after the rows are read.
                        final ArrayMap<Long, ArrayList<Station>> _collectionCustomerProfiles = new ArrayMap<Long, ArrayList<Station>>();
                        // Raw map for the lines lists. It is filled with boxed long keys and
                        // ArrayList values and passed unchecked to fillPredefinedContracts.
                        final ArrayMap _collectionPredefinedContracts = new ArrayMap<>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfAmountCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttAId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfEttBId = _cursor.getColumnIndexOrThrow("ettb_id");
                        final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("ettb");
                        final int _cursorIndexOfCounterValue = _cursor.getColumnIndexOrThrow("counter_value");
                        final int _cursorIndexOfMonthlyFlexable = _cursor.getColumnIndexOrThrow("monthlyFlexable");
                        final int _cursorIndexOfOperators = _cursor.getColumnIndexOrThrow("operators");
                        final int _cursorIndexOfCheaperProfiles = _cursor.getColumnIndexOrThrow("cheaperProfilesList");
                        final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
                        final int _cursorIndexOfPredefinedContractId = _cursor.getColumnIndexOrThrow("predefined_contract_id");
                        final int _cursorIndexOfMetropoles = _cursor.getColumnIndexOrThrow("metropolin");
                        final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
                        final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
                        final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
                        final int _cursorIndexOfValidityStartDate = _cursor.getColumnIndexOrThrow("validity_start_date");
                        final int _cursorIndexOfValidityEndDate = _cursor.getColumnIndexOrThrow("validity_end_date");
                        final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Contract _item;
                            // A row whose contract columns are all null yields no contract.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAmountCents) && _cursor.isNull(_cursorIndexOfAnonymous) && _cursor.isNull(_cursorIndexOfEttAId) && _cursor.isNull(_cursorIndexOfEttBId) && _cursor.isNull(_cursorIndexOfProfileId) && _cursor.isNull(_cursorIndexOfCounterValue) && _cursor.isNull(_cursorIndexOfMonthlyFlexable) && _cursor.isNull(_cursorIndexOfOperators) && _cursor.isNull(_cursorIndexOfCheaperProfiles) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPredefinedContractId) && _cursor.isNull(_cursorIndexOfMetropoles) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfValidityStartDate) && _cursor.isNull(_cursorIndexOfValidityEndDate)) {
                                _item = null;
                            } else {
                                final Info _tmpValidityInfo;
                                if (_cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfValidityStartDate) && _cursor.isNull(_cursorIndexOfValidityEndDate)) {
                                    _tmpValidityInfo = null;
                                } else {
                                    _tmpValidityInfo = new Info();
                                    final int _tmp;
                                    _tmp = _cursor.getInt(_cursorIndexOfIsActive);
                                    _tmpValidityInfo.enabled = _tmp != 0;
                                    _tmpValidityInfo.title = _cursor.getString(_cursorIndexOfValidityStartDate);
                                    _tmpValidityInfo.description = _cursor.getString(_cursorIndexOfValidityEndDate);
                                }
                                // etta_id is pinned by the filter, so the all-NULL test above
                                // cannot pass and every row becomes a Contract.
                                _item = new Contract();
                                _item.id = _cursor.getInt(_cursorIndexOfId);
                                _item.priceCents = _cursor.getInt(_cursorIndexOfAmountCents);
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfAnonymous);
                                _item.isForAnonymous = _tmp_1 != 0;
                                _item.ettaId = _cursor.getInt(_cursorIndexOfEttAId);
                                _item.ettbId = _cursor.getInt(_cursorIndexOfEttBId);
                                _item.ettb = _cursor.getInt(_cursorIndexOfProfileId);
                                _item.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                                final boolean _tmpMonthlyFlexable;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                                _tmpMonthlyFlexable = _tmp_2 != 0;
                                _item.monthlyFlexable = _tmpMonthlyFlexable;
                                _item.operators = JsonConverters.jsonToStringList(_cursor.getString(_cursorIndexOfOperators));
                                _item.cheaperProfilesList = JsonConverters.jsonToIntList(_cursor.getString(_cursorIndexOfCheaperProfiles));
                                final Integer _tmpCustomerID;
                                if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                                    _tmpCustomerID = null;
                                } else {
                                    _tmpCustomerID = _cursor.getInt(_cursorIndexOfCustomerId);
                                }
                                _item.customerId = _tmpCustomerID;
                                final Integer _tmpPredefinedContractID;
                                if (_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                    _tmpPredefinedContractID = null;
                                } else {
                                    _tmpPredefinedContractID = _cursor.getInt(_cursorIndexOfPredefinedContractId);
                                }
                                _item.predefinedContractId = _tmpPredefinedContractID;
                                _item.metropolin = JsonConverters.jsonToMap(_cursor.getString(_cursorIndexOfMetropoles));
                                _item.priority = _cursor.getInt(_cursorIndexOfPriority);
                                _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
                                _item.info = _tmpValidityInfo;
                            }
                            final Route _item_1 = new Route();
                            // Without a customer filter, any number of distinct customer ids can
                            // appear here, and each one gets its own shared stops list.
                            if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                                final long _tmpKey = _cursor.getLong(_cursorIndexOfCustomerId);
                                ArrayList<Station> _tmpStations = _collectionCustomerProfiles.get(_tmpKey);
                                if (_tmpStations == null) {
                                    _tmpStations = new ArrayList<Station>();
                                    _collectionCustomerProfiles.put(_tmpKey, _tmpStations);
                                }
                                _item_1.stops = _tmpStations;
                            }
                            if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfPredefinedContractId);
                                // The cast is needed because the raw map returns Object; the
                                // stored values are always ArrayLists created here.
                                ArrayList _tmpStations_1 = (ArrayList) _collectionPredefinedContracts.get(_tmpKey_1);
                                if (_tmpStations_1 == null) {
                                    _tmpStations_1 = new ArrayList<>();
                                    _collectionPredefinedContracts.put(_tmpKey_1, _tmpStations_1);
                                }
                                _item_1.lines = _tmpStations_1;
                            }
                            _item_1.meta = _item;
                            _result.add(_item_1);
                        }
                        // fillCustomerProfiles splits itself into batches when more than 999
                        // distinct customer ids were collected.
                        fillCustomerProfiles(_collectionCustomerProfiles);
                        fillPredefinedContracts(_collectionPredefinedContracts);
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<Route>> observePendingTicketsFor(final int customerId) {
        // Selects rows of customer 0 plus rows of the given customer, across every etta and ettb.
        // customerId 0 returns only the customer-0 rows, and rows with a NULL customer_id never
        // match.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM contracts WHERE customer_id = 0 OR customer_id =?", 1);
        int _argIndex = 1;
        // Bound once, so later recomputations keep using this customer id.
        _sql.bindLong(_argIndex, customerId);
        // Recomputed on the query executor when contracts, customer_profile or predefined_contract
        // changes.
        return new ComputableLiveData<List<Route>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected void finalize() {
                _sql.release();
            }

            @Override
            protected List<Route> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("customer_profile", "predefined_contract", "contracts") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                __db.beginTransaction();
                try {
                    final Cursor _cursor = __db.query(_sql);
                    try {
                        // Relation lists are collected per key and filled after the rows are read.
                        final ArrayMap<Long, ArrayList<Station>> _collectionCustomerProfiles = new ArrayMap<Long, ArrayList<Station>>();
                        // Raw map; its ArrayList values are later filled with Line objects by
                        // fillPredefinedContracts.
                        final ArrayMap _collectionPredefinedContracts = new ArrayMap<>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfAmountCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttAId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfEttBId = _cursor.getColumnIndexOrThrow("ettb_id");
                        final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("ettb");
                        final int _cursorIndexOfCounterValue = _cursor.getColumnIndexOrThrow("counter_value");
                        final int _cursorIndexOfMonthlyFlexable = _cursor.getColumnIndexOrThrow("monthlyFlexable");
                        final int _cursorIndexOfOperators = _cursor.getColumnIndexOrThrow("operators");
                        final int _cursorIndexOfCheaperProfiles = _cursor.getColumnIndexOrThrow("cheaperProfilesList");
                        final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
                        final int _cursorIndexOfPredefinedContractId = _cursor.getColumnIndexOrThrow("predefined_contract_id");
                        final int _cursorIndexOfMetropoles = _cursor.getColumnIndexOrThrow("metropolin");
                        final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
                        final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
                        final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
                        final int _cursorIndexOfValidityStartDate = _cursor.getColumnIndexOrThrow("validity_start_date");
                        final int _cursorIndexOfValidityEndDate = _cursor.getColumnIndexOrThrow("validity_end_date");
                        final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Contract _item;
                            // A row whose contract columns are all null yields no contract.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAmountCents) && _cursor.isNull(_cursorIndexOfAnonymous) && _cursor.isNull(_cursorIndexOfEttAId) && _cursor.isNull(_cursorIndexOfEttBId) && _cursor.isNull(_cursorIndexOfProfileId) && _cursor.isNull(_cursorIndexOfCounterValue) && _cursor.isNull(_cursorIndexOfMonthlyFlexable) && _cursor.isNull(_cursorIndexOfOperators) && _cursor.isNull(_cursorIndexOfCheaperProfiles) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPredefinedContractId) && _cursor.isNull(_cursorIndexOfMetropoles) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfValidityStartDate) && _cursor.isNull(_cursorIndexOfValidityEndDate)) {
                                _item = null;
                            } else {
                                final Info _tmpValidityInfo;
                                if (_cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfValidityStartDate) && _cursor.isNull(_cursorIndexOfValidityEndDate)) {
                                    _tmpValidityInfo = null;
                                } else {
                                    _tmpValidityInfo = new Info();
                                    final int _tmp;
                                    _tmp = _cursor.getInt(_cursorIndexOfIsActive);
                                    _tmpValidityInfo.enabled = _tmp != 0;
                                    _tmpValidityInfo.title = _cursor.getString(_cursorIndexOfValidityStartDate);
                                    _tmpValidityInfo.description = _cursor.getString(_cursorIndexOfValidityEndDate);
                                }
                                // Both sides of the OR need a non-null customer_id, so the
                                // all-NULL test above never passes and a Contract is always built.
                                _item = new Contract();
                                _item.id = _cursor.getInt(_cursorIndexOfId);
                                _item.priceCents = _cursor.getInt(_cursorIndexOfAmountCents);
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfAnonymous);
                                _item.isForAnonymous = _tmp_1 != 0;
                                _item.ettaId = _cursor.getInt(_cursorIndexOfEttAId);
                                _item.ettbId = _cursor.getInt(_cursorIndexOfEttBId);
                                _item.ettb = _cursor.getInt(_cursorIndexOfProfileId);
                                _item.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                                final boolean _tmpMonthlyFlexable;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                                _tmpMonthlyFlexable = _tmp_2 != 0;
                                _item.monthlyFlexable = _tmpMonthlyFlexable;
                                _item.operators = JsonConverters.jsonToStringList(_cursor.getString(_cursorIndexOfOperators));
                                _item.cheaperProfilesList = JsonConverters.jsonToIntList(_cursor.getString(_cursorIndexOfCheaperProfiles));
                                final Integer _tmpCustomerID;
                                if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                                    _tmpCustomerID = null;
                                } else {
                                    _tmpCustomerID = _cursor.getInt(_cursorIndexOfCustomerId);
                                }
                                _item.customerId = _tmpCustomerID;
                                final Integer _tmpPredefinedContractID;
                                if (_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                    _tmpPredefinedContractID = null;
                                } else {
                                    _tmpPredefinedContractID = _cursor.getInt(_cursorIndexOfPredefinedContractId);
                                }
                                _item.predefinedContractId = _tmpPredefinedContractID;
                                _item.metropolin = JsonConverters.jsonToMap(_cursor.getString(_cursorIndexOfMetropoles));
                                _item.priority = _cursor.getInt(_cursorIndexOfPriority);
                                _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
                                _item.info = _tmpValidityInfo;
                            }
                            final Route _item_1 = new Route();
                            // At most two keys end up in this map: 0 and the given customer id.
                            if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                                final long _tmpKey = _cursor.getLong(_cursorIndexOfCustomerId);
                                ArrayList<Station> _tmpStations = _collectionCustomerProfiles.get(_tmpKey);
                                if (_tmpStations == null) {
                                    _tmpStations = new ArrayList<Station>();
                                    _collectionCustomerProfiles.put(_tmpKey, _tmpStations);
                                }
                                _item_1.stops = _tmpStations;
                            }
                            if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfPredefinedContractId);
                                ArrayList _tmpStations_1 = (ArrayList) _collectionPredefinedContracts.get(_tmpKey_1);
                                if (_tmpStations_1 == null) {
                                    _tmpStations_1 = new ArrayList<>();
                                    _collectionPredefinedContracts.put(_tmpKey_1, _tmpStations_1);
                                }
                                _item_1.lines = _tmpStations_1;
                            }
                            _item_1.meta = _item;
                            _result.add(_item_1);
                        }
                        fillCustomerProfiles(_collectionCustomerProfiles);
                        // The raw map is passed through an unchecked conversion; its values are
                        // the ArrayLists the Routes already reference.
                        fillPredefinedContracts(_collectionPredefinedContracts);
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }
        }.getLiveData();
    }

    // ---- from ContractDaoImpl.4 ----
    @Override
    public LiveData<List<Route>> observeAnonymousContracts(int ettaId) {
        // Overload of observeAnonymousContracts that drops the customer_id = 0 condition and
        // filters by etta_id instead, so anonymous contracts of any customer with that etta_id are
        // returned.
        final String _sql = "SELECT * FROM contracts WHERE etta_id =? AND isForAnonymous = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // ettaId is bound once, before the LiveData exists.
        _statement.bindLong(_argIndex, ettaId);
        // Each compute reruns the bound query inside its own transaction and posts a new list.
        return new ComputableLiveData<List<Route>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Route> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("customer_profile", "predefined_contract", "contracts") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    // Weak registration; the _observer field keeps the observer reachable while
                    // this compute object lives.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                __db.beginTransaction();
                try {
                    final Cursor _cursor = __db.query(_statement);
                    try {
                        // Related rows keyed by customer id and by predefined contract id, loaded after the scan
                        final ArrayMap<Long, ArrayList<Station>> _collectionStopsByCustomerId = new ArrayMap<Long, ArrayList<Station>>();
                        final ArrayMap<Long, ArrayList<Line>> _collectionLinesByPredefinedId = new ArrayMap<Long, ArrayList<Line>>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfEttbId = _cursor.getColumnIndexOrThrow("ettb_id");
                        final int _cursorIndexOfEttcId = _cursor.getColumnIndexOrThrow("ettb");
                        final int _cursorIndexOfCounterValue = _cursor.getColumnIndexOrThrow("counter_value");
                        final int _cursorIndexOfMonthlyFlexable = _cursor.getColumnIndexOrThrow("monthlyFlexable");
                        final int _cursorIndexOfOperators = _cursor.getColumnIndexOrThrow("operators");
                        final int _cursorIndexOfCheaperProfilesList = _cursor.getColumnIndexOrThrow("cheaperProfilesList");
                        final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
                        final int _cursorIndexOfPredefinedContractId = _cursor.getColumnIndexOrThrow("predefined_contract_id");
                        final int _cursorIndexOfMetropolin = _cursor.getColumnIndexOrThrow("metropolin");
                        final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
                        final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
                        final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("is_active");
                        final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("validity_start_date");
                        final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("validity_end_date");
                        final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            // _item is declared before the Contract is built and is assigned the
                            // new Route afterwards. Being final and local to the loop body, it is
                            // fresh on each iteration.
                            final Route _item;
                            final Contract _tmpMeta;
                            // etta_id and isForAnonymous are fixed by the WHERE clause, so this
                            // test cannot pass and meta is always a Contract.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPriceCents) && _cursor.isNull(_cursorIndexOfIsForAnonymous) && _cursor.isNull(_cursorIndexOfEttaId) && _cursor.isNull(_cursorIndexOfEttbId) && _cursor.isNull(_cursorIndexOfEttcId) && _cursor.isNull(_cursorIndexOfCounterValue) && _cursor.isNull(_cursorIndexOfMonthlyFlexable) && _cursor.isNull(_cursorIndexOfOperators) && _cursor.isNull(_cursorIndexOfCheaperProfilesList) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPredefinedContractId) && _cursor.isNull(_cursorIndexOfMetropolin) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate)) {
                                _tmpMeta = null;
                            } else {
                                final Info _tmpInfo;
                                if (_cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate)) {
                                    _tmpInfo = null;
                                } else {
                                    _tmpInfo = new Info();
                                    final int _tmp;
                                    _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                                    _tmpInfo.enabled = _tmp != 0;
                                    _tmpInfo.title = _cursor.getString(_cursorIndexOfStartDate);
                                    _tmpInfo.description = _cursor.getString(_cursorIndexOfEndDate);
                                }
                                _tmpMeta = new Contract();
                                _tmpMeta.id = _cursor.getInt(_cursorIndexOfId);
                                _tmpMeta.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                                _tmpMeta.isForAnonymous = _tmp_1 != 0;
                                _tmpMeta.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                                _tmpMeta.ettbId = _cursor.getInt(_cursorIndexOfEttbId);
                                // The index named for ettc points at the ettb column, which fills
                                // the Contract's ettb field.
                                _tmpMeta.ettb = _cursor.getInt(_cursorIndexOfEttcId);
                                _tmpMeta.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                                _tmpMeta.monthlyFlexable = _tmp_2 != 0;
                                _tmpMeta.operators = JsonConverters.jsonToStringList(_cursor.getString(_cursorIndexOfOperators));
                                _tmpMeta.cheaperProfilesList = JsonConverters.jsonToIntList(_cursor.getString(_cursorIndexOfCheaperProfilesList));
                                if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                                    _tmpMeta.customerId = null;
                                } else {
                                    _tmpMeta.customerId = _cursor.getInt(_cursorIndexOfCustomerId);
                                }
                                if (_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                    _tmpMeta.predefinedContractId = null;
                                } else {
                                    _tmpMeta.predefinedContractId = _cursor.getInt(_cursorIndexOfPredefinedContractId);
                                }
                                _tmpMeta.metropolin = JsonConverters.jsonToMap(_cursor.getString(_cursorIndexOfMetropolin));
                                _tmpMeta.priority = _cursor.getInt(_cursorIndexOfPriority);
                                _tmpMeta.barcode = _cursor.getString(_cursorIndexOfBarcode);
                                _tmpMeta.info = _tmpInfo;
                            }
                            _item = new Route();
                            // Rows with a NULL customer_id pass this filter, so some Routes may
                            // have no stops list.
                            if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                                final Long _tmpKey;
                                _tmpKey = _cursor.getLong(_cursorIndexOfCustomerId);
                                ArrayList<Station> _tmpStopsCollection = _collectionStopsByCustomerId.get(_tmpKey);
                                if (_tmpStopsCollection == null) {
                                    _tmpStopsCollection = new ArrayList<Station>();
                                    _collectionStopsByCustomerId.put(_tmpKey, _tmpStopsCollection);
                                }
                                _item.stops = _tmpStopsCollection;
                            }
                            if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                final Long _tmpKey_1;
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfPredefinedContractId);
                                ArrayList<Line> _tmpLinesCollection = _collectionLinesByPredefinedId.get(_tmpKey_1);
                                if (_tmpLinesCollection == null) {
                                    _tmpLinesCollection = new ArrayList<Line>();
                                    _collectionLinesByPredefinedId.put(_tmpKey_1, _tmpLinesCollection);
                                }
                                _item.lines = _tmpLinesCollection;
                            }
                            _item.meta = _tmpMeta;
                            _result.add(_item);
                        }
                        // Customer ids here are unrestricted, so more than 999 keys are possible,
                        // and fillCustomerProfiles batches them.
                        fillCustomerProfiles(_collectionStopsByCustomerId);
                        fillPredefinedContracts(_collectionLinesByPredefinedId);
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // The statement lives as long as this compute object, because every compute reuses it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<Route>> observeCustomerContracts(int customerId, final int ettaId) {
        // Selects rows of customer 0 or the given customer with the given etta_id, across every
        // ettb_id. customerId is not used inside the anonymous class, so it does not need to be
        // final.
        final String _sql = "SELECT * FROM contracts WHERE (customer_id = 0 OR customer_id =?) AND etta_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // For example, customerId 12 and ettaId 3 select rows with customer_id 0 or 12 and etta_id
        // 3.
        _statement.bindLong(_argIndex, customerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, ettaId);
        return new ComputableLiveData<List<Route>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Route> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("customer_profile", "predefined_contract", "contracts") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The transaction gives the main rows and related rows one consistent view.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = __db.query(_statement);
                    try {
                        // Related rows keyed by customer id and by predefined contract id, loaded after the scan
                        final ArrayMap<Long, ArrayList<Station>> _collectionStopsByCustomerId = new ArrayMap<Long, ArrayList<Station>>();
                        final ArrayMap<Long, ArrayList<Line>> _collectionLinesByPredefinedId = new ArrayMap<Long, ArrayList<Line>>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfEttbId = _cursor.getColumnIndexOrThrow("ettb_id");
                        final int _cursorIndexOfEttcId = _cursor.getColumnIndexOrThrow("ettb");
                        final int _cursorIndexOfCounterValue = _cursor.getColumnIndexOrThrow("counter_value");
                        final int _cursorIndexOfMonthlyFlexable = _cursor.getColumnIndexOrThrow("monthlyFlexable");
                        final int _cursorIndexOfOperators = _cursor.getColumnIndexOrThrow("operators");
                        final int _cursorIndexOfCheaperProfilesList = _cursor.getColumnIndexOrThrow("cheaperProfilesList");
                        final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
                        final int _cursorIndexOfPredefinedContractId = _cursor.getColumnIndexOrThrow("predefined_contract_id");
                        final int _cursorIndexOfMetropolin = _cursor.getColumnIndexOrThrow("metropolin");
                        final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
                        final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
                        final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("is_active");
                        final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("validity_start_date");
                        final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("validity_end_date");
                        final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Route _item;
                            final Contract _tmpMeta;
                            // customer_id and etta_id are both pinned by the filter, so meta is
                            // always a Contract.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPriceCents) && _cursor.isNull(_cursorIndexOfIsForAnonymous) && _cursor.isNull(_cursorIndexOfEttaId) && _cursor.isNull(_cursorIndexOfEttbId) && _cursor.isNull(_cursorIndexOfEttcId) && _cursor.isNull(_cursorIndexOfCounterValue) && _cursor.isNull(_cursorIndexOfMonthlyFlexable) && _cursor.isNull(_cursorIndexOfOperators) && _cursor.isNull(_cursorIndexOfCheaperProfilesList) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPredefinedContractId) && _cursor.isNull(_cursorIndexOfMetropolin) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate)) {
                                _tmpMeta = null;
                            } else {
                                final Info _tmpInfo;
                                if (_cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate)) {
                                    _tmpInfo = null;
                                } else {
                                    _tmpInfo = new Info();
                                    final int _tmp;
                                    _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                                    _tmpInfo.enabled = _tmp != 0;
                                    _tmpInfo.title = _cursor.getString(_cursorIndexOfStartDate);
                                    _tmpInfo.description = _cursor.getString(_cursorIndexOfEndDate);
                                }
                                _tmpMeta = new Contract();
                                _tmpMeta.id = _cursor.getInt(_cursorIndexOfId);
                                _tmpMeta.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                                _tmpMeta.isForAnonymous = _tmp_1 != 0;
                                _tmpMeta.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                                _tmpMeta.ettbId = _cursor.getInt(_cursorIndexOfEttbId);
                                _tmpMeta.ettb = _cursor.getInt(_cursorIndexOfEttcId);
                                _tmpMeta.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                                _tmpMeta.monthlyFlexable = _tmp_2 != 0;
                                _tmpMeta.operators = JsonConverters.jsonToStringList(_cursor.getString(_cursorIndexOfOperators));
                                _tmpMeta.cheaperProfilesList = JsonConverters.jsonToIntList(_cursor.getString(_cursorIndexOfCheaperProfilesList));
                                if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                                    _tmpMeta.customerId = null;
                                } else {
                                    _tmpMeta.customerId = _cursor.getInt(_cursorIndexOfCustomerId);
                                }
                                if (_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                    _tmpMeta.predefinedContractId = null;
                                } else {
                                    _tmpMeta.predefinedContractId = _cursor.getInt(_cursorIndexOfPredefinedContractId);
                                }
                                _tmpMeta.metropolin = JsonConverters.jsonToMap(_cursor.getString(_cursorIndexOfMetropolin));
                                _tmpMeta.priority = _cursor.getInt(_cursorIndexOfPriority);
                                _tmpMeta.barcode = _cursor.getString(_cursorIndexOfBarcode);
                                _tmpMeta.info = _tmpInfo;
                            }
                            _item = new Route();
                            // At most two stops lists exist, one for customer 0 and one for the
                            // given customer.
                            if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                                final Long _tmpKey;
                                _tmpKey = _cursor.getLong(_cursorIndexOfCustomerId);
                                ArrayList<Station> _tmpStopsCollection = _collectionStopsByCustomerId.get(_tmpKey);
                                if (_tmpStopsCollection == null) {
                                    _tmpStopsCollection = new ArrayList<Station>();
                                    _collectionStopsByCustomerId.put(_tmpKey, _tmpStopsCollection);
                                }
                                _item.stops = _tmpStopsCollection;
                            }
                            if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                final Long _tmpKey_1;
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfPredefinedContractId);
                                ArrayList<Line> _tmpLinesCollection = _collectionLinesByPredefinedId.get(_tmpKey_1);
                                if (_tmpLinesCollection == null) {
                                    _tmpLinesCollection = new ArrayList<Line>();
                                    _collectionLinesByPredefinedId.put(_tmpKey_1, _tmpLinesCollection);
                                }
                                _item.lines = _tmpLinesCollection;
                            }
                            _item.meta = _tmpMeta;
                            _result.add(_item);
                        }
                        // Both relation loads use only the keys collected from this query's rows.
                        fillCustomerProfiles(_collectionStopsByCustomerId);
                        fillPredefinedContracts(_collectionLinesByPredefinedId);
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // Released at garbage collection, since the bound customer and etta values are reused
            // by every compute.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<Route>> observePublicContracts(int ettaId, int ettbId) {
        // Returns the same rows as observeContractsByEttaAndEttb for the same arguments:
        // customer_id 0 with the given etta_id and ettb_id.
        final String _sql = "SELECT * FROM contracts WHERE customer_id = 0 AND (etta_id =? AND ettb_id =?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Both values are bound once, so the LiveData always follows this one etta and ettb pair.
        _statement.bindLong(_argIndex, ettaId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, ettbId);
        return new ComputableLiveData<List<Route>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Route> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("customer_profile", "predefined_contract", "contracts") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                __db.beginTransaction();
                try {
                    final Cursor _cursor = __db.query(_statement);
                    try {
                        // Related rows keyed by customer id and by predefined contract id, loaded after the scan
                        final ArrayMap<Long, ArrayList<Station>> _collectionStopsByCustomerId = new ArrayMap<Long, ArrayList<Station>>();
                        final ArrayMap<Long, ArrayList<Line>> _collectionLinesByPredefinedId = new ArrayMap<Long, ArrayList<Line>>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfEttbId = _cursor.getColumnIndexOrThrow("ettb_id");
                        final int _cursorIndexOfEttcId = _cursor.getColumnIndexOrThrow("ettb");
                        final int _cursorIndexOfCounterValue = _cursor.getColumnIndexOrThrow("counter_value");
                        final int _cursorIndexOfMonthlyFlexable = _cursor.getColumnIndexOrThrow("monthlyFlexable");
                        final int _cursorIndexOfOperators = _cursor.getColumnIndexOrThrow("operators");
                        final int _cursorIndexOfCheaperProfilesList = _cursor.getColumnIndexOrThrow("cheaperProfilesList");
                        final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
                        final int _cursorIndexOfPredefinedContractId = _cursor.getColumnIndexOrThrow("predefined_contract_id");
                        final int _cursorIndexOfMetropolin = _cursor.getColumnIndexOrThrow("metropolin");
                        final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
                        final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
                        final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("is_active");
                        final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("validity_start_date");
                        final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("validity_end_date");
                        final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Route _item;
                            final Contract _tmpMeta;
                            // customer_id, etta_id and ettb_id are pinned by the filter, so meta
                            // is always a Contract.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPriceCents) && _cursor.isNull(_cursorIndexOfIsForAnonymous) && _cursor.isNull(_cursorIndexOfEttaId) && _cursor.isNull(_cursorIndexOfEttbId) && _cursor.isNull(_cursorIndexOfEttcId) && _cursor.isNull(_cursorIndexOfCounterValue) && _cursor.isNull(_cursorIndexOfMonthlyFlexable) && _cursor.isNull(_cursorIndexOfOperators) && _cursor.isNull(_cursorIndexOfCheaperProfilesList) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPredefinedContractId) && _cursor.isNull(_cursorIndexOfMetropolin) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate)) {
                                _tmpMeta = null;
                            } else {
                                final Info _tmpInfo;
                                if (_cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate)) {
                                    _tmpInfo = null;
                                } else {
                                    _tmpInfo = new Info();
                                    final int _tmp;
                                    _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                                    _tmpInfo.enabled = _tmp != 0;
                                    _tmpInfo.title = _cursor.getString(_cursorIndexOfStartDate);
                                    _tmpInfo.description = _cursor.getString(_cursorIndexOfEndDate);
                                }
                                _tmpMeta = new Contract();
                                _tmpMeta.id = _cursor.getInt(_cursorIndexOfId);
                                _tmpMeta.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                                _tmpMeta.isForAnonymous = _tmp_1 != 0;
                                _tmpMeta.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                                _tmpMeta.ettbId = _cursor.getInt(_cursorIndexOfEttbId);
                                _tmpMeta.ettb = _cursor.getInt(_cursorIndexOfEttcId);
                                _tmpMeta.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                                _tmpMeta.monthlyFlexable = _tmp_2 != 0;
                                _tmpMeta.operators = JsonConverters.jsonToStringList(_cursor.getString(_cursorIndexOfOperators));
                                _tmpMeta.cheaperProfilesList = JsonConverters.jsonToIntList(_cursor.getString(_cursorIndexOfCheaperProfilesList));
                                if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                                    _tmpMeta.customerId = null;
                                } else {
                                    _tmpMeta.customerId = _cursor.getInt(_cursorIndexOfCustomerId);
                                }
                                if (_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                    _tmpMeta.predefinedContractId = null;
                                } else {
                                    _tmpMeta.predefinedContractId = _cursor.getInt(_cursorIndexOfPredefinedContractId);
                                }
                                _tmpMeta.metropolin = JsonConverters.jsonToMap(_cursor.getString(_cursorIndexOfMetropolin));
                                _tmpMeta.priority = _cursor.getInt(_cursorIndexOfPriority);
                                _tmpMeta.barcode = _cursor.getString(_cursorIndexOfBarcode);
                                _tmpMeta.info = _tmpInfo;
                            }
                            _item = new Route();
                            // Every row has customer_id 0, so the Routes share the single key-0
                            // stops list.
                            if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                                final Long _tmpKey;
                                _tmpKey = _cursor.getLong(_cursorIndexOfCustomerId);
                                ArrayList<Station> _tmpStopsCollection = _collectionStopsByCustomerId.get(_tmpKey);
                                if (_tmpStopsCollection == null) {
                                    _tmpStopsCollection = new ArrayList<Station>();
                                    _collectionStopsByCustomerId.put(_tmpKey, _tmpStopsCollection);
                                }
                                _item.stops = _tmpStopsCollection;
                            }
                            if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                final Long _tmpKey_1;
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfPredefinedContractId);
                                ArrayList<Line> _tmpLinesCollection = _collectionLinesByPredefinedId.get(_tmpKey_1);
                                if (_tmpLinesCollection == null) {
                                    _tmpLinesCollection = new ArrayList<Line>();
                                    _collectionLinesByPredefinedId.put(_tmpKey_1, _tmpLinesCollection);
                                }
                                _item.lines = _tmpLinesCollection;
                            }
                            _item.meta = _tmpMeta;
                            _result.add(_item);
                        }
                        // fillCustomerProfiles therefore queries at most one id, while lines keys
                        // depend on the rows.
                        fillCustomerProfiles(_collectionStopsByCustomerId);
                        fillPredefinedContracts(_collectionLinesByPredefinedId);
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    // ---- from ContractDaoImpl.5 ----
    @Override
    public LiveData<List<Route>> observePendingTicketsRange(final int min, final int max){

        // Despite the parameter names, this matches exact customer ids and not a range. For
        // example, min 3 and max 7 select rows with customer_id 0, 3 or 7, and a row with
        // customer_id 5 is left out. No etta or ettb condition applies.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contracts WHERE customer_id = 0 OR customer_id =? OR customer_id =?", 2);
        int _argIndex = 1;
        // min goes to the first placeholder and max to the second; swapping them selects the same
        // rows.
        _statement.bindLong(_argIndex, min);
        _argIndex = 2;
        _statement.bindLong(_argIndex, max);
        return new ComputableLiveData<List<Route>>(__db.getQueryExecutor()) {

            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Route> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("customer_profile", "predefined_contract", "contracts") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                __db.beginTransaction();
                // Declared outside the try so it can be returned after the transaction has ended.
                // An exception inside skips the return and propagates.
                List<Route> _result;
                try {
                    final Cursor _cursor = __db.query(_statement);
                    try {
                        // Relation lists keyed by customer id and by predefined contract id, filled once all rows are read
                        final ArrayMap<Long, ArrayList<Station>> _collectionCustomerStops = new ArrayMap<Long, ArrayList<Station>>();
                        final ArrayMap<Long, ArrayList<Line>> _collectionPredefinedLines = new ArrayMap<Long, ArrayList<Line>>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfCodeA = _cursor.getColumnIndexOrThrow("ettb_id");
                        final int _cursorIndexOfCodeB = _cursor.getColumnIndexOrThrow("ettb");
                        final int _cursorIndexOfCounterValue = _cursor.getColumnIndexOrThrow("counter_value");
                        final int _cursorIndexOfMonthlyFlexable = _cursor.getColumnIndexOrThrow("monthlyFlexable");
                        final int _cursorIndexOfOperators = _cursor.getColumnIndexOrThrow("operators");
                        final int _cursorIndexOfCheaperProfilesList = _cursor.getColumnIndexOrThrow("cheaperProfilesList");
                        final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
                        final int _cursorIndexOfPredefinedContractId = _cursor.getColumnIndexOrThrow("predefined_contract_id");
                        final int _cursorIndexOfMetropolin = _cursor.getColumnIndexOrThrow("metropolin");
                        final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
                        final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
                        final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
                        final int _cursorIndexOfValidityStartDate = _cursor.getColumnIndexOrThrow("validity_start_date");
                        final int _cursorIndexOfValidityEndDate = _cursor.getColumnIndexOrThrow("validity_end_date");
                        _result = new ArrayList<Route>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Route _item;
                            final Contract _tmpMeta;
                            // This is written as a negated test but has the same effect as the
                            // other reads: a Contract is built unless all eighteen columns are
                            // NULL, and the customer_id filter keeps that column non-null.
                            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPriceCents) && _cursor.isNull(_cursorIndexOfIsForAnonymous) && _cursor.isNull(_cursorIndexOfEttaId) && _cursor.isNull(_cursorIndexOfCodeA) && _cursor.isNull(_cursorIndexOfCodeB) && _cursor.isNull(_cursorIndexOfCounterValue) && _cursor.isNull(_cursorIndexOfMonthlyFlexable) && _cursor.isNull(_cursorIndexOfOperators) && _cursor.isNull(_cursorIndexOfCheaperProfilesList) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPredefinedContractId) && _cursor.isNull(_cursorIndexOfMetropolin) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfValidityStartDate) && _cursor.isNull(_cursorIndexOfValidityEndDate))) {
                                final Info _tmpInfo;
                                // Info is built when at least one of is_active and the two
                                // validity columns is non-null, and is null otherwise.
                                if (!(_cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfValidityStartDate) && _cursor.isNull(_cursorIndexOfValidityEndDate))) {
                                    _tmpInfo = new Info();
                                    final int _tmp;
                                    _tmp = _cursor.getInt(_cursorIndexOfIsActive);
                                    _tmpInfo.enabled = _tmp != 0;
                                    _tmpInfo.title = _cursor.getString(_cursorIndexOfValidityStartDate);
                                    _tmpInfo.description = _cursor.getString(_cursorIndexOfValidityEndDate);
                                } else {
                                    _tmpInfo = null;
                                }
                                _tmpMeta = new Contract();
                                _tmpMeta.id = _cursor.getInt(_cursorIndexOfId);
                                _tmpMeta.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                                _tmpMeta.isForAnonymous = _tmp_1 != 0;
                                _tmpMeta.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                                _tmpMeta.ettbId = _cursor.getInt(_cursorIndexOfCodeA);
                                _tmpMeta.ettb = _cursor.getInt(_cursorIndexOfCodeB);
                                _tmpMeta.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                                _tmpMeta.monthlyFlexable = _tmp_2 != 0;
                                final String _tmp_3;
                                // The JSON columns are read into temporaries and then decoded,
                                // with the same result as the inline calls in other reads.
                                _tmp_3 = _cursor.getString(_cursorIndexOfOperators);
                                _tmpMeta.operators = JsonConverters.jsonToStringList(_tmp_3);
                                final String _tmp_4;
                                _tmp_4 = _cursor.getString(_cursorIndexOfCheaperProfilesList);
                                _tmpMeta.cheaperProfilesList = JsonConverters.jsonToIntList(_tmp_4);
                                if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                                    _tmpMeta.customerId = null;
                                } else {
                                    _tmpMeta.customerId = _cursor.getInt(_cursorIndexOfCustomerId);
                                }
                                if (_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                    _tmpMeta.predefinedContractId = null;
                                } else {
                                    _tmpMeta.predefinedContractId = _cursor.getInt(_cursorIndexOfPredefinedContractId);
                                }
                                final String _tmp_5;
                                _tmp_5 = _cursor.getString(_cursorIndexOfMetropolin);
                                _tmpMeta.metropolin = JsonConverters.jsonToMap(_tmp_5);
                                _tmpMeta.priority = _cursor.getInt(_cursorIndexOfPriority);
                                _tmpMeta.barcode = _cursor.getString(_cursorIndexOfBarcode);
                                _tmpMeta.info = _tmpInfo;
                            } else {
                                _tmpMeta = null;
                            }
                            _item = new Route();
                            // There are up to three stops lists, for 0, min and max, and fewer
                            // when min equals max or either value is 0.
                            if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                                final Long _tmpKey;
                                _tmpKey = _cursor.getLong(_cursorIndexOfCustomerId);
                                ArrayList<Station> _tmpStopsCollection = _collectionCustomerStops.get(_tmpKey);
                                if (_tmpStopsCollection == null) {
                                    _tmpStopsCollection = new ArrayList<Station>();
                                    _collectionCustomerStops.put(_tmpKey, _tmpStopsCollection);
                                }
                                _item.stops = _tmpStopsCollection;
                            }
                            if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                final Long _tmpKey_1;
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfPredefinedContractId);
                                ArrayList<Line> _tmpLinesCollection = _collectionPredefinedLines.get(_tmpKey_1);
                                if (_tmpLinesCollection == null) {
                                    _tmpLinesCollection = new ArrayList<Line>();
                                    _collectionPredefinedLines.put(_tmpKey_1, _tmpLinesCollection);
                                }
                                _item.lines = _tmpLinesCollection;
                            }
                            _item.meta = _tmpMeta;
                            _result.add(_item);
                        }
                        // The fills run before success is marked, so their queries are part of the
                        // same transaction.
                        fillCustomerProfiles(_collectionCustomerStops);
                        fillPredefinedContracts(_collectionPredefinedLines);
                        __db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
                // Returned only after endTransaction, so the posted list comes from a fully ended
                // read.
                return _result;
            }

            @Override
            protected void finalize() {
                // The statement stays bound to min and max until this compute object is collected.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<Route>> observeRecentTickets(){
        // Live form of getPendingTicketsNow: every contracts row with customer_id 0, recomputed
        // when any of the three watched tables changes. The query has no date condition and no
        // ordering.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contracts WHERE customer_id = 0", 0);
        return new ComputableLiveData<List<Route>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Route> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("customer_profile", "predefined_contract", "contracts") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The read and both relation loads share this transaction.
                __db.beginTransaction();
                List<Route> _result;
                try {
                    final Cursor _cursor = __db.query(_statement);
                    try {
                        // Relation lists keyed by customer id and by predefined contract id, filled once all rows are read
                        final ArrayMap<Long, ArrayList<Station>> _collectionCustomerStops = new ArrayMap<Long, ArrayList<Station>>();
                        final ArrayMap<Long, ArrayList<Line>> _collectionPredefinedLines = new ArrayMap<Long, ArrayList<Line>>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfCodeA = _cursor.getColumnIndexOrThrow("ettb_id");
                        final int _cursorIndexOfCodeB = _cursor.getColumnIndexOrThrow("ettb");
                        final int _cursorIndexOfCounterValue = _cursor.getColumnIndexOrThrow("counter_value");
                        final int _cursorIndexOfMonthlyFlexable = _cursor.getColumnIndexOrThrow("monthlyFlexable");
                        final int _cursorIndexOfOperators = _cursor.getColumnIndexOrThrow("operators");
                        final int _cursorIndexOfCheaperProfilesList = _cursor.getColumnIndexOrThrow("cheaperProfilesList");
                        final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
                        final int _cursorIndexOfPredefinedContractId = _cursor.getColumnIndexOrThrow("predefined_contract_id");
                        final int _cursorIndexOfMetropolin = _cursor.getColumnIndexOrThrow("metropolin");
                        final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
                        final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
                        final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
                        final int _cursorIndexOfValidityStartDate = _cursor.getColumnIndexOrThrow("validity_start_date");
                        final int _cursorIndexOfValidityEndDate = _cursor.getColumnIndexOrThrow("validity_end_date");
                        _result = new ArrayList<Route>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Route _item;
                            final Contract _tmpMeta;
                            // customer_id is pinned to 0, so this negated test always holds and a
                            // Contract is always built.
                            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPriceCents) && _cursor.isNull(_cursorIndexOfIsForAnonymous) && _cursor.isNull(_cursorIndexOfEttaId) && _cursor.isNull(_cursorIndexOfCodeA) && _cursor.isNull(_cursorIndexOfCodeB) && _cursor.isNull(_cursorIndexOfCounterValue) && _cursor.isNull(_cursorIndexOfMonthlyFlexable) && _cursor.isNull(_cursorIndexOfOperators) && _cursor.isNull(_cursorIndexOfCheaperProfilesList) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPredefinedContractId) && _cursor.isNull(_cursorIndexOfMetropolin) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfValidityStartDate) && _cursor.isNull(_cursorIndexOfValidityEndDate))) {
                                final Info _tmpInfo;
                                if (!(_cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfValidityStartDate) && _cursor.isNull(_cursorIndexOfValidityEndDate))) {
                                    _tmpInfo = new Info();
                                    final int _tmp;
                                    _tmp = _cursor.getInt(_cursorIndexOfIsActive);
                                    _tmpInfo.enabled = _tmp != 0;
                                    _tmpInfo.title = _cursor.getString(_cursorIndexOfValidityStartDate);
                                    _tmpInfo.description = _cursor.getString(_cursorIndexOfValidityEndDate);
                                } else {
                                    _tmpInfo = null;
                                }
                                _tmpMeta = new Contract();
                                _tmpMeta.id = _cursor.getInt(_cursorIndexOfId);
                                _tmpMeta.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                                _tmpMeta.isForAnonymous = _tmp_1 != 0;
                                _tmpMeta.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                                _tmpMeta.ettbId = _cursor.getInt(_cursorIndexOfCodeA);
                                _tmpMeta.ettb = _cursor.getInt(_cursorIndexOfCodeB);
                                _tmpMeta.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                                _tmpMeta.monthlyFlexable = _tmp_2 != 0;
                                final String _tmp_3;
                                _tmp_3 = _cursor.getString(_cursorIndexOfOperators);
                                _tmpMeta.operators = JsonConverters.jsonToStringList(_tmp_3);
                                final String _tmp_4;
                                _tmp_4 = _cursor.getString(_cursorIndexOfCheaperProfilesList);
                                _tmpMeta.cheaperProfilesList = JsonConverters.jsonToIntList(_tmp_4);
                                if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                                    _tmpMeta.customerId = null;
                                } else {
                                    _tmpMeta.customerId = _cursor.getInt(_cursorIndexOfCustomerId);
                                }
                                if (_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                    _tmpMeta.predefinedContractId = null;
                                } else {
                                    _tmpMeta.predefinedContractId = _cursor.getInt(_cursorIndexOfPredefinedContractId);
                                }
                                final String _tmp_5;
                                _tmp_5 = _cursor.getString(_cursorIndexOfMetropolin);
                                _tmpMeta.metropolin = JsonConverters.jsonToMap(_tmp_5);
                                _tmpMeta.priority = _cursor.getInt(_cursorIndexOfPriority);
                                _tmpMeta.barcode = _cursor.getString(_cursorIndexOfBarcode);
                                _tmpMeta.info = _tmpInfo;
                            } else {
                                _tmpMeta = null;
                            }
                            _item = new Route();
                            // All rows share the key-0 stops list, so one customer_profile lookup
                            // serves every Route.
                            if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                                final Long _tmpKey;
                                _tmpKey = _cursor.getLong(_cursorIndexOfCustomerId);
                                ArrayList<Station> _tmpStopsCollection = _collectionCustomerStops.get(_tmpKey);
                                if (_tmpStopsCollection == null) {
                                    _tmpStopsCollection = new ArrayList<Station>();
                                    _collectionCustomerStops.put(_tmpKey, _tmpStopsCollection);
                                }
                                _item.stops = _tmpStopsCollection;
                            }
                            if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                final Long _tmpKey_1;
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfPredefinedContractId);
                                ArrayList<Line> _tmpLinesCollection = _collectionPredefinedLines.get(_tmpKey_1);
                                if (_tmpLinesCollection == null) {
                                    _tmpLinesCollection = new ArrayList<Line>();
                                    _collectionPredefinedLines.put(_tmpKey_1, _tmpLinesCollection);
                                }
                                _item.lines = _tmpLinesCollection;
                            }
                            _item.meta = _tmpMeta;
                            _result.add(_item);
                        }
                        fillCustomerProfiles(_collectionCustomerStops);
                        fillPredefinedContracts(_collectionPredefinedLines);
                        __db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
                // The result is returned after the transaction and cursor are both finished.
                return _result;
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<Route> observeTicketById(final int ticketId){
        // At most one Route: the first row whose id equals ticketId, or null when there is none.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contracts WHERE id =?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ticketId);
        // This LiveData holds a single Route and not a list, and a missing row posts null.
        return new ComputableLiveData<Route>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Route compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("customer_profile", "predefined_contract", "contracts") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                __db.beginTransaction();
                Route _result;
                try {
                    final Cursor _cursor = __db.query(_statement);
                    try {
                        // Relation lists keyed by customer id and by predefined contract id, filled once the row is read
                        final ArrayMap<Long, ArrayList<Station>> _collectionCustomerStops = new ArrayMap<Long, ArrayList<Station>>();
                        final ArrayMap<Long, ArrayList<Line>> _collectionPredefinedLines = new ArrayMap<Long, ArrayList<Line>>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfCodeA = _cursor.getColumnIndexOrThrow("ettb_id");
                        final int _cursorIndexOfCodeB = _cursor.getColumnIndexOrThrow("ettb");
                        final int _cursorIndexOfCounterValue = _cursor.getColumnIndexOrThrow("counter_value");
                        final int _cursorIndexOfMonthlyFlexable = _cursor.getColumnIndexOrThrow("monthlyFlexable");
                        final int _cursorIndexOfOperators = _cursor.getColumnIndexOrThrow("operators");
                        final int _cursorIndexOfCheaperProfilesList = _cursor.getColumnIndexOrThrow("cheaperProfilesList");
                        final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
                        final int _cursorIndexOfPredefinedContractId = _cursor.getColumnIndexOrThrow("predefined_contract_id");
                        final int _cursorIndexOfMetropolin = _cursor.getColumnIndexOrThrow("metropolin");
                        final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
                        final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
                        final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
                        final int _cursorIndexOfValidityStartDate = _cursor.getColumnIndexOrThrow("validity_start_date");
                        final int _cursorIndexOfValidityEndDate = _cursor.getColumnIndexOrThrow("validity_end_date");
                        // moveToFirst reads only the first matching row, and any further rows with
                        // the same id are ignored.
                        if (_cursor.moveToFirst()) {
                            final Contract _tmpMeta;
                            // id is pinned by the filter, so this test cannot pass when a row
                            // exists.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPriceCents) && _cursor.isNull(_cursorIndexOfIsForAnonymous) && _cursor.isNull(_cursorIndexOfEttaId) && _cursor.isNull(_cursorIndexOfCodeA) && _cursor.isNull(_cursorIndexOfCodeB) && _cursor.isNull(_cursorIndexOfCounterValue) && _cursor.isNull(_cursorIndexOfMonthlyFlexable) && _cursor.isNull(_cursorIndexOfOperators) && _cursor.isNull(_cursorIndexOfCheaperProfilesList) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPredefinedContractId) && _cursor.isNull(_cursorIndexOfMetropolin) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfValidityStartDate) && _cursor.isNull(_cursorIndexOfValidityEndDate)) {
                                _tmpMeta = null;
                            } else {
                                final Info _tmpInfo;
                                if (!(_cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfValidityStartDate) && _cursor.isNull(_cursorIndexOfValidityEndDate))) {
                                    _tmpInfo = new Info();
                                    final int _tmp;
                                    _tmp = _cursor.getInt(_cursorIndexOfIsActive);
                                    _tmpInfo.enabled = _tmp != 0;
                                    _tmpInfo.title = _cursor.getString(_cursorIndexOfValidityStartDate);
                                    _tmpInfo.description = _cursor.getString(_cursorIndexOfValidityEndDate);
                                } else {
                                    _tmpInfo = null;
                                }
                                _tmpMeta = new Contract();
                                _tmpMeta.id = _cursor.getInt(_cursorIndexOfId);
                                _tmpMeta.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                                _tmpMeta.isForAnonymous = _tmp_1 != 0;
                                _tmpMeta.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                                _tmpMeta.ettbId = _cursor.getInt(_cursorIndexOfCodeA);
                                _tmpMeta.ettb = _cursor.getInt(_cursorIndexOfCodeB);
                                _tmpMeta.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                                _tmpMeta.monthlyFlexable = _tmp_2 != 0;
                                final String _tmp_3;
                                _tmp_3 = _cursor.getString(_cursorIndexOfOperators);
                                _tmpMeta.operators = JsonConverters.jsonToStringList(_tmp_3);
                                final String _tmp_4;
                                _tmp_4 = _cursor.getString(_cursorIndexOfCheaperProfilesList);
                                _tmpMeta.cheaperProfilesList = JsonConverters.jsonToIntList(_tmp_4);
                                if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                                    _tmpMeta.customerId = null;
                                } else {
                                    _tmpMeta.customerId = _cursor.getInt(_cursorIndexOfCustomerId);
                                }
                                if (_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                    _tmpMeta.predefinedContractId = null;
                                } else {
                                    _tmpMeta.predefinedContractId = _cursor.getInt(_cursorIndexOfPredefinedContractId);
                                }
                                final String _tmp_5;
                                _tmp_5 = _cursor.getString(_cursorIndexOfMetropolin);
                                _tmpMeta.metropolin = JsonConverters.jsonToMap(_tmp_5);
                                _tmpMeta.priority = _cursor.getInt(_cursorIndexOfPriority);
                                _tmpMeta.barcode = _cursor.getString(_cursorIndexOfBarcode);
                                _tmpMeta.info = _tmpInfo;
                            }
                            // The single Route still goes through the key maps, so the fill
                            // methods load its stops and lines the same way they do for many rows.
                            _result = new Route();
                            if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                                final Long _tmpKey;
                                _tmpKey = _cursor.getLong(_cursorIndexOfCustomerId);
                                ArrayList<Station> _tmpStopsCollection = _collectionCustomerStops.get(_tmpKey);
                                if (_tmpStopsCollection == null) {
                                    _tmpStopsCollection = new ArrayList<Station>();
                                    _collectionCustomerStops.put(_tmpKey, _tmpStopsCollection);
                                }
                                _result.stops = _tmpStopsCollection;
                            }
                            if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                final Long _tmpKey_1;
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfPredefinedContractId);
                                ArrayList<Line> _tmpLinesCollection = _collectionPredefinedLines.get(_tmpKey_1);
                                if (_tmpLinesCollection == null) {
                                    _tmpLinesCollection = new ArrayList<Line>();
                                    _collectionPredefinedLines.put(_tmpKey_1, _tmpLinesCollection);
                                }
                                _result.lines = _tmpLinesCollection;
                            }
                            _result.meta = _tmpMeta;
                        } else {
                            // With no matching row, the result is null and both maps stay empty.
                            _result = null;
                        }
                        // With empty maps, these calls return at once without querying.
                        fillCustomerProfiles(_collectionCustomerStops);
                        fillPredefinedContracts(_collectionPredefinedLines);
                        __db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
                // null here means no contract had this id when compute ran.
                return _result;
            }

            // The statement bound to ticketId is released once this compute object is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    // ---- from ContractDaoImpl.6 ----
    @Override
    public LiveData<List<ServiceDay>> observeFaresById(int id) {
        // Reads contract_types rows whose customer_id is 0 or the given id into ServiceDay
        // objects. For example, id 8 returns rows with customer_id 0 or 8, and rows with a NULL
        // customer_id are not returned.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM contract_types WHERE (customer_id = 0 OR customer_id =?)", 1);
        int _argIndex = 1;
        // The id is bound once, so every recompute uses the same value.
        statement.bindLong(_argIndex, id);
        return new ComputableLiveData<List<ServiceDay>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;
            // compute runs on Room's query executor and is rerun after contract_types changes.
            @Override
            protected List<ServiceDay> compute() {
                if (_observer == null) {
                    // Only contract_types is watched, since this read touches no other table.
                    _observer = new InvalidationTracker.Observer("contract_types") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // This is one query with no related lists, so no transaction is opened.
                final Cursor _cursor = __db.query(statement);
                try {
                    // Columns map back to the ServiceDay fields the insert adapter wrote them
                    // from: id to dateKey, etta_id to year, ettb_id to month and customer_id to
                    // day.
                    final int _cursorIndexOfDateKey = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("etta_id");
                    final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("ettb_id");
                    final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("customer_id");
                    final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("is_active");
                    final int _cursorIndexOfSpecial = _cursor.getColumnIndexOrThrow("is_permitted_for_anonymous");
                    final List<ServiceDay> _result = new ArrayList<ServiceDay>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ServiceDay _item;
                        _item = new ServiceDay();
                        // dateKey is read as text from id.
                        _item.dateKey = _cursor.getString(_cursorIndexOfDateKey);
                        _item.year = _cursor.getInt(_cursorIndexOfYear);
                        _item.month = _cursor.getInt(_cursorIndexOfMonth);
                        // day keeps NULL as null, but with this filter customer_id is never NULL,
                        // so day is always set here.
                        if (_cursor.isNull(_cursorIndexOfDay)) {
                            _item.day = null;
                        } else {
                            _item.day = _cursor.getInt(_cursorIndexOfDay);
                        }
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfActive);
                        // Any nonzero stored value reads as true for active and for special.
                        _item.active = _tmp != 0;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSpecial);
                        _item.special = _tmp_1 != 0;
                        _result.add(_item);
                    }
                    // Returning inside try still closes the cursor in finally.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The bound statement is freed only when this compute object is collected.
            @Override
            protected void finalize() {
                statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<Route>> observeTicketsFiltered(final int ownerId, final int ownerId1,
                                                        final int ettaId, final int ettbId) {
        // Selects rows of customer 0 or of either of two given customers, with the given etta_id
        // and ettb_id. For example, ownerId 4, ownerId1 9, ettaId 2 and ettbId 1 select
        // customer_id 0, 4 or 9 with etta_id 2 and ettb_id 1. Passing the same id twice behaves
        // like passing one id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contracts WHERE (customer_id = 0 OR customer_id =? OR customer_id =?) AND (etta_id =? AND ettb_id=?)", 4);
        int _argIndex = 1;
        // The four arguments are bound in placeholder order: the two owners, then etta, then ettb.
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, ownerId1);
        _argIndex = 3;
        _statement.bindLong(_argIndex, ettaId);
        _argIndex = 4;
        _statement.bindLong(_argIndex, ettbId);
        return new ComputableLiveData<List<Route>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Route> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("customer_profile", "predefined_contract", "contracts") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                __db.beginTransaction();
                try {
                    final Cursor _cursor = __db.query(_statement);
                    try {
                        // customerProfilesMap is keyed by customer_id and fixedRoutesMap by
                        // predefined_contract_id, and Routes with the same key share one list.
                        final ArrayMap<Long, ArrayList<Station>> customerProfilesMap = new ArrayMap<Long, ArrayList<Station>>();
                        final ArrayMap<Long, ArrayList<Line>> fixedRoutesMap = new ArrayMap<Long, ArrayList<Line>>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfEttbId = _cursor.getColumnIndexOrThrow("ettb_id");
                        final int _cursorIndexOfEttcId = _cursor.getColumnIndexOrThrow("ettb");
                        final int _cursorIndexOfCounterValue = _cursor.getColumnIndexOrThrow("counter_value");
                        final int _cursorIndexOfMonthlyFlexable = _cursor.getColumnIndexOrThrow("monthlyFlexable");
                        final int _cursorIndexOfOperators = _cursor.getColumnIndexOrThrow("operators");
                        final int _cursorIndexOfCheaperProfiles = _cursor.getColumnIndexOrThrow("cheaperProfilesList");
                        final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
                        final int _cursorIndexOfPredefinedContractId = _cursor.getColumnIndexOrThrow("predefined_contract_id");
                        final int _cursorIndexOfMetropolin = _cursor.getColumnIndexOrThrow("metropolin");
                        final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
                        final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
                        final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("is_active");
                        final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("validity_start_date");
                        final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("validity_end_date");
                        final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Contract _item;
                            // These temporaries are declared once per row and assigned only inside
                            // the non-null branch; Java accepts that because they are read only
                            // there.
                            final boolean _tmpIsForAnonymous;
                            final boolean _tmp;
                            final ArrayList<String> _tmpOperators;
                            final ArrayList<Integer> _tmpCheaperProfiles;
                            final Integer _tmpCustomerId;
                            final Integer _tmpPredefinedContractId;
                            final HashMap<String, String> _tmpMetropolin;
                            final Info _tmpInfo;
                            // customer_id, etta_id and ettb_id are pinned by the filter, so this
                            // test never passes and _item is always a Contract.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPriceCents) && _cursor.isNull(_cursorIndexOfIsForAnonymous) && _cursor.isNull(_cursorIndexOfEttaId) && _cursor.isNull(_cursorIndexOfEttbId) && _cursor.isNull(_cursorIndexOfEttcId) && _cursor.isNull(_cursorIndexOfCounterValue) && _cursor.isNull(_cursorIndexOfMonthlyFlexable) && _cursor.isNull(_cursorIndexOfOperators) && _cursor.isNull(_cursorIndexOfCheaperProfiles) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPredefinedContractId) && _cursor.isNull(_cursorIndexOfMetropolin) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription)) {
                                _item = null;
                            } else {
                                if (_cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription)) {
                                    _tmpInfo = null;
                                } else {
                                    _tmpInfo = new Info();
                                    final boolean _tmpEnabled;
                                    final int _tmp_1;
                                    _tmp_1 = _cursor.getInt(_cursorIndexOfEnabled);
                                    _tmpEnabled = _tmp_1 != 0;
                                    _tmpInfo.enabled = _tmpEnabled;
                                    _tmpInfo.title = _cursor.getString(_cursorIndexOfTitle);
                                    _tmpInfo.description = _cursor.getString(_cursorIndexOfDescription);
                                }
                                _item = new Contract();
                                _item.id = _cursor.getInt(_cursorIndexOfId);
                                _item.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                                _tmpIsForAnonymous = _tmp_2 != 0;
                                _item.isForAnonymous = _tmpIsForAnonymous;
                                _item.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                                _item.ettbId = _cursor.getInt(_cursorIndexOfEttbId);
                                _item.ettb = _cursor.getInt(_cursorIndexOfEttcId);
                                _item.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                                _tmp = _tmp_3 != 0;
                                _item.monthlyFlexable = _tmp;
                                _tmpOperators = JsonConverters.jsonToStringList(_cursor.getString(_cursorIndexOfOperators));
                                _item.operators = _tmpOperators;
                                _tmpCheaperProfiles = JsonConverters.jsonToIntList(_cursor.getString(_cursorIndexOfCheaperProfiles));
                                _item.cheaperProfilesList = _tmpCheaperProfiles;
                                if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                                    _tmpCustomerId = null;
                                } else {
                                    _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
                                }
                                _item.customerId = _tmpCustomerId;
                                if (_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                    _tmpPredefinedContractId = null;
                                } else {
                                    _tmpPredefinedContractId = _cursor.getInt(_cursorIndexOfPredefinedContractId);
                                }
                                _item.predefinedContractId = _tmpPredefinedContractId;
                                _tmpMetropolin = JsonConverters.jsonToMap(_cursor.getString(_cursorIndexOfMetropolin));
                                _item.metropolin = _tmpMetropolin;
                                _item.priority = _cursor.getInt(_cursorIndexOfPriority);
                                _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
                                _item.info = _tmpInfo;
                            }
                            final Route _item_1;
                            _item_1 = new Route();
                            // Declared outside the if, but assigned and used only when customer_id
                            // is non-null.
                            ArrayList<Station> _tmpStopsCollection;
                            // There are at most three stops lists, for 0, ownerId and ownerId1.
                            if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                                final Long _tmpKey;
                                _tmpKey = _cursor.getLong(_cursorIndexOfCustomerId);
                                _tmpStopsCollection = customerProfilesMap.get(_tmpKey);
                                if (_tmpStopsCollection == null) {
                                    _tmpStopsCollection = new ArrayList<Station>();
                                    customerProfilesMap.put(_tmpKey, _tmpStopsCollection);
                                }
                                _item_1.stops = _tmpStopsCollection;
                            }
                            ArrayList<Line> _tmpLinesCollection;
                            if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                final Long _tmpKey_1;
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfPredefinedContractId);
                                _tmpLinesCollection = fixedRoutesMap.get(_tmpKey_1);
                                if (_tmpLinesCollection == null) {
                                    _tmpLinesCollection = new ArrayList<Line>();
                                    fixedRoutesMap.put(_tmpKey_1, _tmpLinesCollection);
                                }
                                _item_1.lines = _tmpLinesCollection;
                            }
                            _item_1.meta = _item;
                            _result.add(_item_1);
                        }
                        // The fills run in this transaction, after every row has been read.
                        fillCustomerProfiles(customerProfilesMap);
                        fillPredefinedContracts(fixedRoutesMap);
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<ServiceDay>> observeAllFares() {
        // Selects contract_types rows with is_permitted_for_anonymous = 1, which are the
        // ServiceDay objects stored with special set, for any customer_id including NULL.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM contract_types WHERE (is_permitted_for_anonymous = 1)", 0);
        return new ComputableLiveData<List<ServiceDay>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;
            @Override
            protected List<ServiceDay> compute() {
                if (_observer == null) {
                    // Watches contract_types only, the one table this read uses.
                    _observer = new InvalidationTracker.Observer("contract_types") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // A single query, so it runs without a transaction.
                final Cursor _cursor = __db.query(statement);
                try {
                    final int _cursorIndexOfDateKey = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("etta_id");
                    final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("ettb_id");
                    final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("customer_id");
                    final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("is_active");
                    final int _cursorIndexOfSpecial = _cursor.getColumnIndexOrThrow("is_permitted_for_anonymous");
                    final List<ServiceDay> _result = new ArrayList<ServiceDay>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ServiceDay _item;
                        _item = new ServiceDay();
                        _item.dateKey = _cursor.getString(_cursorIndexOfDateKey);
                        _item.year = _cursor.getInt(_cursorIndexOfYear);
                        _item.month = _cursor.getInt(_cursorIndexOfMonth);
                        // customer_id can be NULL here, and then day stays null.
                        if (_cursor.isNull(_cursorIndexOfDay)) {
                            _item.day = null;
                        } else {
                            _item.day = _cursor.getInt(_cursorIndexOfDay);
                        }
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfActive);
                        _item.active = _tmp != 0;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSpecial);
                        _item.special = _tmp_1 != 0;
                        _result.add(_item);
                    }
                    // The list is returned from inside try, and the cursor is still closed in
                    // finally.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        }.getLiveData();
    }

    /**
     * Loads predefined_contract rows for every key in map and appends each one, as a Line, to the
     * list stored under its id. The lists must be the ones the caller's Routes already reference,
     * and nothing is returned. Every caller shown runs it inside its read transaction, after the
     * main cursor has been fully scanned.
     */
    private void fillPredefinedContracts(final ArrayMap<Long, ArrayList<Line>> map) {
        // The key set is a view over map, so its size and iteration follow the current entries.
        final Set<Long> __mapKeySet = map.keySet();
        // No keys means no Route had a predefined_contract_id, and returning here avoids an empty
        // IN () query.
        if (__mapKeySet.isEmpty()) { return; }
        // SQLite limits the number of bound arguments, so large maps are queried in chunks
        if (map.size() > 999) {
            // Each inner map holds at most 999 entries and shares the caller's list objects, so
            // Lines added by the recursive call end up in the caller's Routes.
            ArrayMap<Long, ArrayList<Line>> _tmpInnerMap =
                    new ArrayMap<Long, ArrayList<Line>>(999);
            int _tmpInnerMapCount = 0;
            // Walks the map by index. For example, 2100 keys give calls with 999, 999 and then 102
            // keys; each inner map has at most 999 entries, so it takes the query path below
            // instead of splitting again.
            for(int i = 0; i < map.size(); i++) {
                _tmpInnerMap.put(map.keyAt(i), map.valueAt(i));
                _tmpInnerMapCount++;
                // When a chunk reaches 999 entries it is filled and a fresh map is started, while
                // the old chunk's lists stay referenced by the caller.
                if (_tmpInnerMapCount == 999) {
                    fillPredefinedContracts(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<Long, ArrayList<Line>>(999);
                    _tmpInnerMapCount = 0;
                }
            }
            // Flushes the leftover chunk. When the size is an exact multiple of 999, the counter
            // is 0 here and no extra call is made.
            if(_tmpInnerMapCount > 0) { fillPredefinedContracts(_tmpInnerMap); }
            // Returns so that the full oversized key set is never bound as a single query.
            return;
        }
        // Builds SELECT ... WHERE id IN (?,?,...) with one placeholder per key, so 3 keys give IN
        // (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`name`,`comment`,`operators`,`reform_areas` FROM `predefined_contract` WHERE `id` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the number of placeholders.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
        int _argIndex = 1;
        // Keys are bound in key-set order, and that order does not change which rows IN matches.
        for (Long _item : __mapKeySet) {
            // The callers shown add keys only for non-null predefined_contract_id values, so they
            // never reach the bindNull branch.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // This query opens no transaction of its own and relies on the caller's.
        final Cursor _cursor = __db.query(_stmt);
        try {
            // If the result has no id column nothing can be matched, so the method returns with
            // the lists unchanged; finally still closes the cursor.
            final int _itemKeyIndex = _cursor.getColumnIndex("id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
            final int _cursorIndexOfOperators = _cursor.getColumnIndexOrThrow("operators");
            final int _cursorIndexOfReformAreas = _cursor.getColumnIndexOrThrow("reform_areas");
            while (_cursor.moveToNext()) {
                final ArrayList<Line> _tmpRelation;
                // Rows with a NULL id are skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Looks up the list for this id, so a row is added only when its id was one of
                    // the requested keys.
                    _tmpRelation = map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final Line _item_1;
                        _item_1 = new Line();
                        // Fields come from the columns the Line insert adapter wrote them to:
                        // comment into code, operators into stopIds and reform_areas into
                        // reverseStopIds.
                        _item_1.lineId = _cursor.getInt(_cursorIndexOfId);
                        _item_1.name = _cursor.getString(_cursorIndexOfName);
                        _item_1.code = _cursor.getString(_cursorIndexOfComment);
                        final ArrayList<Integer> _tmpOperators;
                        _tmpOperators = JsonConverters.jsonToIntList(_cursor.getString(_cursorIndexOfOperators));
                        _item_1.stopIds = _tmpOperators;
                        final ArrayList<Integer> _tmpReformAreas;
                        _tmpReformAreas = JsonConverters.jsonToIntList(_cursor.getString(_cursorIndexOfReformAreas));
                        _item_1.reverseStopIds = _tmpReformAreas;
                        // Appends without clearing, so the lists must start empty. Each read
                        // creates fresh lists, so a Line appears once for each matching row.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // The cursor is closed on every path, including the early return above.
            _cursor.close();
        }
    }

    @Override
    public LiveData<List<Route>> observeTicketsPage(final int ownerId, final int ownerId1, final int ettaId) {
        // Selects rows of customer 0 or either given customer with the given etta_id, across every
        // ettb_id. The query has no LIMIT or OFFSET, so all matching rows come back at once. For
        // example, ownerId 4, ownerId1 9 and ettaId 2 select customer_id 0, 4 or 9 with etta_id 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contracts WHERE (customer_id = 0 OR customer_id =? OR customer_id =?) AND etta_id =?", 3);
        int _argIndex = 1;
        // The arguments are bound in placeholder order and kept for every recompute.
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, ownerId1);
        _argIndex = 3;
        _statement.bindLong(_argIndex, ettaId);
        return new ComputableLiveData<List<Route>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Route> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("customer_profile", "predefined_contract", "contracts") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                __db.beginTransaction();
                try {
                    final Cursor _cursor = __db.query(_statement);
                    try {
                        final ArrayMap<Long, ArrayList<Station>> customerProfilesMap = new ArrayMap<Long, ArrayList<Station>>();
                        final ArrayMap<Long, ArrayList<Line>> fixedRoutesMap = new ArrayMap<Long, ArrayList<Line>>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfEttbId = _cursor.getColumnIndexOrThrow("ettb_id");
                        final int _cursorIndexOfEttcId = _cursor.getColumnIndexOrThrow("ettb");
                        final int _cursorIndexOfCounterValue = _cursor.getColumnIndexOrThrow("counter_value");
                        final int _cursorIndexOfMonthlyFlexable = _cursor.getColumnIndexOrThrow("monthlyFlexable");
                        final int _cursorIndexOfOperators = _cursor.getColumnIndexOrThrow("operators");
                        final int _cursorIndexOfCheaperProfiles = _cursor.getColumnIndexOrThrow("cheaperProfilesList");
                        final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
                        final int _cursorIndexOfPredefinedContractId = _cursor.getColumnIndexOrThrow("predefined_contract_id");
                        final int _cursorIndexOfMetropolin = _cursor.getColumnIndexOrThrow("metropolin");
                        final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
                        final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
                        final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("is_active");
                        final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("validity_start_date");
                        final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("validity_end_date");
                        final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Contract _item;
                            final boolean _tmpIsForAnonymous;
                            final boolean _tmp;
                            final ArrayList<String> _tmpOperators;
                            final ArrayList<Integer> _tmpCheaperProfiles;
                            final Integer _tmpCustomerId;
                            final Integer _tmpPredefinedContractId;
                            final HashMap<String, String> _tmpMetropolin;
                            final Info _tmpInfo;
                            // customer_id and etta_id are pinned by the filter, so this test never
                            // passes and a Contract is always built.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPriceCents) && _cursor.isNull(_cursorIndexOfIsForAnonymous) && _cursor.isNull(_cursorIndexOfEttaId) && _cursor.isNull(_cursorIndexOfEttbId) && _cursor.isNull(_cursorIndexOfEttcId) && _cursor.isNull(_cursorIndexOfCounterValue) && _cursor.isNull(_cursorIndexOfMonthlyFlexable) && _cursor.isNull(_cursorIndexOfOperators) && _cursor.isNull(_cursorIndexOfCheaperProfiles) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPredefinedContractId) && _cursor.isNull(_cursorIndexOfMetropolin) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription)) {
                                _item = null;
                            } else {
                                if (_cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription)) {
                                    _tmpInfo = null;
                                } else {
                                    _tmpInfo = new Info();
                                    final boolean _tmpEnabled;
                                    final int _tmp_1;
                                    _tmp_1 = _cursor.getInt(_cursorIndexOfEnabled);
                                    _tmpEnabled = _tmp_1 != 0;
                                    _tmpInfo.enabled = _tmpEnabled;
                                    _tmpInfo.title = _cursor.getString(_cursorIndexOfTitle);
                                    _tmpInfo.description = _cursor.getString(_cursorIndexOfDescription);
                                }
                                _item = new Contract();
                                _item.id = _cursor.getInt(_cursorIndexOfId);
                                _item.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                                _tmpIsForAnonymous = _tmp_2 != 0;
                                _item.isForAnonymous = _tmpIsForAnonymous;
                                _item.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                                _item.ettbId = _cursor.getInt(_cursorIndexOfEttbId);
                                _item.ettb = _cursor.getInt(_cursorIndexOfEttcId);
                                _item.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                                _tmp = _tmp_3 != 0;
                                _item.monthlyFlexable = _tmp;
                                _tmpOperators = JsonConverters.jsonToStringList(_cursor.getString(_cursorIndexOfOperators));
                                _item.operators = _tmpOperators;
                                _tmpCheaperProfiles = JsonConverters.jsonToIntList(_cursor.getString(_cursorIndexOfCheaperProfiles));
                                _item.cheaperProfilesList = _tmpCheaperProfiles;
                                if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                                    _tmpCustomerId = null;
                                } else {
                                    _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
                                }
                                _item.customerId = _tmpCustomerId;
                                if (_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                    _tmpPredefinedContractId = null;
                                } else {
                                    _tmpPredefinedContractId = _cursor.getInt(_cursorIndexOfPredefinedContractId);
                                }
                                _item.predefinedContractId = _tmpPredefinedContractId;
                                _tmpMetropolin = JsonConverters.jsonToMap(_cursor.getString(_cursorIndexOfMetropolin));
                                _item.metropolin = _tmpMetropolin;
                                _item.priority = _cursor.getInt(_cursorIndexOfPriority);
                                _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
                                _item.info = _tmpInfo;
                            }
                            final Route _item_1;
                            _item_1 = new Route();
                            ArrayList<Station> _tmpStopsCollection;
                            // There are at most three stops lists, for 0, ownerId and ownerId1.
                            if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                                final Long _tmpKey;
                                _tmpKey = _cursor.getLong(_cursorIndexOfCustomerId);
                                _tmpStopsCollection = customerProfilesMap.get(_tmpKey);
                                if (_tmpStopsCollection == null) {
                                    _tmpStopsCollection = new ArrayList<Station>();
                                    customerProfilesMap.put(_tmpKey, _tmpStopsCollection);
                                }
                                _item_1.stops = _tmpStopsCollection;
                            }
                            ArrayList<Line> _tmpLinesCollection;
                            if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                final Long _tmpKey_1;
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfPredefinedContractId);
                                _tmpLinesCollection = fixedRoutesMap.get(_tmpKey_1);
                                if (_tmpLinesCollection == null) {
                                    _tmpLinesCollection = new ArrayList<Line>();
                                    fixedRoutesMap.put(_tmpKey_1, _tmpLinesCollection);
                                }
                                _item_1.lines = _tmpLinesCollection;
                            }
                            _item_1.meta = _item;
                            _result.add(_item_1);
                        }
                        // The relation loads run inside the same transaction as the main query.
                        fillCustomerProfiles(customerProfilesMap);
                        fillPredefinedContracts(fixedRoutesMap);
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    // ---- from ContractDaoImpl.7 ----
    @Override
    public LiveData<List<ServiceDay>> observeFaresPage(int customerId,
                                                       int customerId2) {
        // Selects contract_types rows whose customer_id is 0 or either given id, with no LIMIT or
        // OFFSET. For example, 5 and 6 return rows with customer_id 0, 5 or 6.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contract_types WHERE (customer_id = 0 OR customer_id =? OR customer_id =?)", 2);
        int _argIndex = 1;
        // Both ids are bound once, before the LiveData exists.
        _statement.bindLong(_argIndex, customerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, customerId2);
        return new ComputableLiveData<List<ServiceDay>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            // The statement is released when this compute object is collected, since every compute
            // reuses it.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            protected List<ServiceDay> compute() {
                if (_observer == null) {
                    // Only contract_types changes trigger a recompute.
                    _observer = new InvalidationTracker.Observer("contract_types") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // A single query, so no transaction is needed to keep results consistent.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfDateKey = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("etta_id");
                    final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("ettb_id");
                    final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("customer_id");
                    final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("is_active");
                    final int _cursorIndexOfSpecial = _cursor.getColumnIndexOrThrow("is_permitted_for_anonymous");
                    final List<ServiceDay> _result = new ArrayList<ServiceDay>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ServiceDay _item;
                        _item = new ServiceDay();
                        _item.dateKey = _cursor.getString(_cursorIndexOfDateKey);
                        _item.year = _cursor.getInt(_cursorIndexOfYear);
                        _item.month = _cursor.getInt(_cursorIndexOfMonth);
                        // customer_id is never NULL under this filter, so day is always set.
                        if (_cursor.isNull(_cursorIndexOfDay)) {
                            _item.day = null;
                        } else {
                            _item.day = _cursor.getInt(_cursorIndexOfDay);
                        }
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfActive);
                        _item.active = _tmp != 0;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSpecial);
                        _item.special = _tmp_1 != 0;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        }.getLiveData();
    }

    /**
     * Loads customer_profile rows for every customer_id key in _map and appends each one, as a
     * Station, to the list under its id, mirroring fillPredefinedContracts. It returns nothing,
     * and results reach the caller only through the shared lists its Routes hold.
     */
    private void fillCustomerProfiles(final ArrayMap<Long, ArrayList<Station>> _map) {
        final Set<Long> __mapKeySet = _map.keySet();
        // An empty key set means no Route had a customer_id, so no query runs.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // SQLite caps the number of bound arguments, so large key sets are queried in batches of 999
        if (_map.size() > 999) {
            // Inner maps of at most 999 entries share the caller's list objects, so Stations added
            // in a batch reach the Routes.
            ArrayMap<Long, ArrayList<Station>> _tmpInnerMap = new ArrayMap<Long, ArrayList<Station>>(999);
            int _tmpInnerMapKeyCount = 0;
            final int __mapKeySetSize = _map.size();
            int __tmpIndex = 0;
            // For example, 1000 keys give one call with 999 keys and one with 1.
            while (__tmpIndex < __mapKeySetSize) {
                _tmpInnerMap.put(_map.keyAt(__tmpIndex), _map.valueAt(__tmpIndex));
                __tmpIndex++;
                _tmpInnerMapKeyCount++;
                // A full chunk is filled right away and replaced by a fresh map.
                if (_tmpInnerMapKeyCount == 999) {
                    fillCustomerProfiles(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<Long, ArrayList<Station>>(999);
                    _tmpInnerMapKeyCount = 0;
                }
            }
            // Flushes the partial last chunk, if there is one.
            if (_tmpInnerMapKeyCount > 0) {
                fillCustomerProfiles(_tmpInnerMap);
            }
            // Returns so the oversized key set is never bound as one query.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // One placeholder per key, so keys 0 and 12 give WHERE id IN (?,?).
        _stringBuilder.append("SELECT `id`,`name` FROM `customer_profile` WHERE `id` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the number of placeholders appended above.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binding order does not matter for IN, and the callers shown only put keys read from
        // non-null customer_id columns.
        for (Long _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Runs inside the caller's transaction, like fillPredefinedContracts.
        final Cursor _cursor = __db.query(_stmt);
        try {
            // Without an id column no row can be matched, so the method returns and finally closes
            // the cursor.
            final int _itemKeyIndex = _cursor.getColumnIndex("id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                // Rows with a NULL id cannot match any key and are skipped.
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Only ids that were requested have a list, so other rows add nothing.
                final ArrayList<Station> _list = _map.get(_tmpKey);
                if (_list != null) {
                    final Station _item_1;
                    _item_1 = new Station();
                    // stopId and name come from the same columns the Station insert adapter
                    // writes.
                    _item_1.stopId = _cursor.getInt(_cursorIndexOfId);
                    _item_1.name = _cursor.getString(_cursorIndexOfName);
                    // Rows are appended in query order without clearing, and every Route sharing
                    // this list sees the new Station.
                    _list.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    @Override
    public List<Route> getTicketsNow(int customerId) {
        // Synchronous read of rows for customer 0 plus the given customer, across every etta and
        // ettb; it is the one-shot counterpart of observePendingTicketsFor.
        final String _sql = "SELECT * FROM contracts WHERE customer_id = 0 OR customer_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound once, and customerId 0 selects only customer-0 rows.
        _statement.bindLong(_argIndex, customerId);
        // The transaction spans the main query and both fill queries, so they see one consistent
        // view.
        __db.beginTransaction();
        try {
            final Cursor _cursor = __db.query(_statement);
            try {
                // One shared list per distinct customer_id and per predefined_contract_id.
                final ArrayMap<Long, ArrayList<Station>> _collectionStations = new ArrayMap<Long, ArrayList<Station>>();
                final ArrayMap<Long, ArrayList<Line>> _collectionLines = new ArrayMap<Long, ArrayList<Line>>();
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("ettb_id");
                final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("ettb");
                final int _cursorIndexOfCounterValue = _cursor.getColumnIndexOrThrow("counter_value");
                final int _cursorIndexOfMonthlyFlexable = _cursor.getColumnIndexOrThrow("monthlyFlexable");
                final int _cursorIndexOfOperators = _cursor.getColumnIndexOrThrow("operators");
                final int _cursorIndexOfCheaperProfilesList = _cursor.getColumnIndexOrThrow("cheaperProfilesList");
                final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
                final int _cursorIndexOfPredefinedContractId = _cursor.getColumnIndexOrThrow("predefined_contract_id");
                final int _cursorIndexOfMetropolin = _cursor.getColumnIndexOrThrow("metropolin");
                final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
                final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
                final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("is_active");
                final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("validity_start_date");
                final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("validity_end_date");
                final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Route _item;
                    final Contract _tmpMeta;
                    // A row whose contract columns are all null carries no contract
                    if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPriceCents) && _cursor.isNull(_cursorIndexOfIsForAnonymous) && _cursor.isNull(_cursorIndexOfEttaId) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfCounterValue) && _cursor.isNull(_cursorIndexOfMonthlyFlexable) && _cursor.isNull(_cursorIndexOfOperators) && _cursor.isNull(_cursorIndexOfCheaperProfilesList) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPredefinedContractId) && _cursor.isNull(_cursorIndexOfMetropolin) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfActive) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate))) {
                        _tmpMeta = null;
                    } else {
                        final Info _tmpInfo;
                        if (_cursor.isNull(_cursorIndexOfActive) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate)) {
                            _tmpInfo = null;
                        } else {
                            _tmpInfo = new Info();
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfActive);
                            _tmpInfo.enabled = _tmp != 0;
                            _tmpInfo.title = _cursor.getString(_cursorIndexOfStartDate);
                            _tmpInfo.description = _cursor.getString(_cursorIndexOfEndDate);
                        }
                        // customer_id cannot be NULL under this filter, so the test above never
                        // passes and meta is always a Contract.
                        _tmpMeta = new Contract();
                        _tmpMeta.id = _cursor.getInt(_cursorIndexOfId);
                        _tmpMeta.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                        _tmpMeta.isForAnonymous = _tmp_1 != 0;
                        _tmpMeta.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                        _tmpMeta.ettbId = _cursor.getInt(_cursorIndexOfCode);
                        _tmpMeta.ettb = _cursor.getInt(_cursorIndexOfCategory);
                        _tmpMeta.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                        _tmpMeta.monthlyFlexable = _tmp_2 != 0;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfOperators);
                        _tmpMeta.operators = JsonConverters.jsonToStringList(_tmp_3);
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfCheaperProfilesList);
                        _tmpMeta.cheaperProfilesList = JsonConverters.jsonToIntList(_tmp_4);
                        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                            _tmpMeta.customerId = null;
                        } else {
                            _tmpMeta.customerId = _cursor.getInt(_cursorIndexOfCustomerId);
                        }
                        if (_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                            _tmpMeta.predefinedContractId = null;
                        } else {
                            _tmpMeta.predefinedContractId = _cursor.getInt(_cursorIndexOfPredefinedContractId);
                        }
                        final String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfMetropolin);
                        _tmpMeta.metropolin = JsonConverters.jsonToMap(_tmp_5);
                        _tmpMeta.priority = _cursor.getInt(_cursorIndexOfPriority);
                        _tmpMeta.barcode = _cursor.getString(_cursorIndexOfBarcode);
                        _tmpMeta.info = _tmpInfo;
                    }
                    _item = new Route();
                    // At most two stops lists are made here, for 0 and customerId.
                    if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                        final long _tmpKey;
                        _tmpKey = _cursor.getLong(_cursorIndexOfCustomerId);
                        ArrayList<Station> _tmpStopsCollection = _collectionStations.get(_tmpKey);
                        if (_tmpStopsCollection == null) {
                            _tmpStopsCollection = new ArrayList<Station>();
                            _collectionStations.put(_tmpKey, _tmpStopsCollection);
                        }
                        _item.stops = _tmpStopsCollection;
                    }
                    if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                        final long _tmpKey_1;
                        _tmpKey_1 = _cursor.getLong(_cursorIndexOfPredefinedContractId);
                        ArrayList<Line> _tmpLinesCollection = _collectionLines.get(_tmpKey_1);
                        if (_tmpLinesCollection == null) {
                            _tmpLinesCollection = new ArrayList<Line>();
                            _collectionLines.put(_tmpKey_1, _tmpLinesCollection);
                        }
                        _item.lines = _tmpLinesCollection;
                    }
                    _item.meta = _tmpMeta;
                    _result.add(_item);
                }
                // Both fills finish before success is marked, so their queries belong to this
                // transaction.
                fillCustomerProfiles(_collectionStations);
                fillPredefinedContracts(_collectionLines);
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed before the statement goes back to the pool.
                _cursor.close();
                _statement.release();
            }
        } finally {
            // Ends the transaction on every path, committing the read or ending it after an
            // exception.
            __db.endTransaction();
        }
    }

    @Override
    public List<Route> getTicketsRangeNow(int customerId,
                                          int customerId2) {
        // Synchronous read of rows whose customer_id equals 0, customerId or customerId2, across
        // every etta and ettb. It is the one-shot counterpart of observePendingTicketsRange and
        // matches ids exactly in the same way.
        final String _sql = "SELECT * FROM contracts WHERE customer_id = 0 OR customer_id =? OR customer_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, customerId);
        _argIndex = 2;
        // The two ids go to the two placeholders; their order does not change which rows match.
        _statement.bindLong(_argIndex, customerId2);
        // One transaction covers the main read and both relation loads.
        __db.beginTransaction();
        try {
            final Cursor _cursor = __db.query(_statement);
            try {
                final ArrayMap<Long, ArrayList<Station>> _collectionStations = new ArrayMap<Long, ArrayList<Station>>();
                final ArrayMap<Long, ArrayList<Line>> _collectionLines = new ArrayMap<Long, ArrayList<Line>>();
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("ettb_id");
                final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("ettb");
                final int _cursorIndexOfCounterValue = _cursor.getColumnIndexOrThrow("counter_value");
                final int _cursorIndexOfMonthlyFlexable = _cursor.getColumnIndexOrThrow("monthlyFlexable");
                final int _cursorIndexOfOperators = _cursor.getColumnIndexOrThrow("operators");
                final int _cursorIndexOfCheaperProfilesList = _cursor.getColumnIndexOrThrow("cheaperProfilesList");
                final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
                final int _cursorIndexOfPredefinedContractId = _cursor.getColumnIndexOrThrow("predefined_contract_id");
                final int _cursorIndexOfMetropolin = _cursor.getColumnIndexOrThrow("metropolin");
                final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
                final int _cursorIndexOfBarcode = _cursor.getColumnIndexOrThrow("barcode");
                final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("is_active");
                final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("validity_start_date");
                final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("validity_end_date");
                final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Route _item;
                    final Contract _tmpMeta;
                    // A row whose contract columns are all null carries no contract
                    if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPriceCents) && _cursor.isNull(_cursorIndexOfIsForAnonymous) && _cursor.isNull(_cursorIndexOfEttaId) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfCounterValue) && _cursor.isNull(_cursorIndexOfMonthlyFlexable) && _cursor.isNull(_cursorIndexOfOperators) && _cursor.isNull(_cursorIndexOfCheaperProfilesList) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPredefinedContractId) && _cursor.isNull(_cursorIndexOfMetropolin) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfActive) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate))) {
                        _tmpMeta = null;
                    } else {
                        final Info _tmpInfo;
                        if (_cursor.isNull(_cursorIndexOfActive) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate)) {
                            _tmpInfo = null;
                        } else {
                            _tmpInfo = new Info();
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfActive);
                            _tmpInfo.enabled = _tmp != 0;
                            _tmpInfo.title = _cursor.getString(_cursorIndexOfStartDate);
                            _tmpInfo.description = _cursor.getString(_cursorIndexOfEndDate);
                        }
                        // customer_id is pinned by the filter, so a Contract is always built here.
                        _tmpMeta = new Contract();
                        _tmpMeta.id = _cursor.getInt(_cursorIndexOfId);
                        _tmpMeta.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                        _tmpMeta.isForAnonymous = _tmp_1 != 0;
                        _tmpMeta.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                        _tmpMeta.ettbId = _cursor.getInt(_cursorIndexOfCode);
                        _tmpMeta.ettb = _cursor.getInt(_cursorIndexOfCategory);
                        _tmpMeta.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                        _tmpMeta.monthlyFlexable = _tmp_2 != 0;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfOperators);
                        _tmpMeta.operators = JsonConverters.jsonToStringList(_tmp_3);
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfCheaperProfilesList);
                        _tmpMeta.cheaperProfilesList = JsonConverters.jsonToIntList(_tmp_4);
                        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
                            _tmpMeta.customerId = null;
                        } else {
                            _tmpMeta.customerId = _cursor.getInt(_cursorIndexOfCustomerId);
                        }
                        if (_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                            _tmpMeta.predefinedContractId = null;
                        } else {
                            _tmpMeta.predefinedContractId = _cursor.getInt(_cursorIndexOfPredefinedContractId);
                        }
                        final String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfMetropolin);
                        _tmpMeta.metropolin = JsonConverters.jsonToMap(_tmp_5);
                        _tmpMeta.priority = _cursor.getInt(_cursorIndexOfPriority);
                        _tmpMeta.barcode = _cursor.getString(_cursorIndexOfBarcode);
                        _tmpMeta.info = _tmpInfo;
                    }
                    _item = new Route();
                    // There are up to three stops lists, for 0, customerId and customerId2.
                    if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                        final long _tmpKey;
                        _tmpKey = _cursor.getLong(_cursorIndexOfCustomerId);
                        ArrayList<Station> _tmpStopsCollection = _collectionStations.get(_tmpKey);
                        if (_tmpStopsCollection == null) {
                            _tmpStopsCollection = new ArrayList<Station>();
                            _collectionStations.put(_tmpKey, _tmpStopsCollection);
                        }
                        _item.stops = _tmpStopsCollection;
                    }
                    if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                        final long _tmpKey_1;
                        _tmpKey_1 = _cursor.getLong(_cursorIndexOfPredefinedContractId);
                        ArrayList<Line> _tmpLinesCollection = _collectionLines.get(_tmpKey_1);
                        if (_tmpLinesCollection == null) {
                            _tmpLinesCollection = new ArrayList<Line>();
                            _collectionLines.put(_tmpKey_1, _tmpLinesCollection);
                        }
                        _item.lines = _tmpLinesCollection;
                    }
                    _item.meta = _tmpMeta;
                    _result.add(_item);
                }
                // The related rows are loaded into the shared lists after the scan.
                fillCustomerProfiles(_collectionStations);
                fillPredefinedContracts(_collectionLines);
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                // The statement is released only after its cursor is closed, and this runs even
                // when reading throws.
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }
}
