package co.evmetec.sdk.database.dao;

import android.database.Cursor;
import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.evmetec.sdk.database.converters.JsonConverters;
import co.evmetec.sdk.database.models.Contract;
import co.evmetec.sdk.database.models.Info;
import co.evmetec.sdk.database.models.Line;
import co.evmetec.sdk.database.models.Route;
import co.evmetec.sdk.database.models.ServiceDay;
import co.evmetec.sdk.database.models.Station;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for contracts and the four related tables. Every write runs inside its own
 * transaction, and both reads return one Route per contracts row.
 */
public class ContractDaoImpl extends ReplaceableDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Contract> __insertionAdapterOfContract;

    private final EntityInsertionAdapter<Line> __insertionAdapterOfLine;

    private final EntityInsertionAdapter<Station> __deletionAdapterOfStation;

    private final EntityInsertionAdapter<ServiceDay> __updateAdapterOfEtts_1;

    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    /**
     * Each adapter pairs one INSERT OR REPLACE with a bind method. Placeholder positions are
     * 1-based and must follow the column order in that adapter's query, so reordering a column
     * list means reordering the binds too.
     */
    public ContractDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfContract = new EntityInsertionAdapter<Contract>(__db) {
            @Override
            public String createQuery() {
                // There are 18 columns and 18 placeholders. Under OR REPLACE, a row that conflicts
                // on a unique key is deleted and the new row is inserted, so no duplicate-key
                // error is raised.
                return "INSERT OR REPLACE INTO `contracts`(`id`,`priceCents`,`isForAnonymous`,`etta_id`,`ettb_id`,`ettb`,`counter_value`,`monthlyFlexable`,`operators`,`cheaperProfilesList`,`customer_id`,`predefined_contract_id`,`metropolin`,`priority`,`barcode`,`is_active`,`validity_start_date`,`validity_end_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Contract entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.priceCents);
                // Booleans are stored as 1 or 0. The read side treats any nonzero value as true.
                final int _tmp = entity.isForAnonymous ? 1 : 0;
                statement.bindLong(3, _tmp);
                statement.bindLong(4, entity.ettaId);
                statement.bindLong(5, entity.ettbId);
                statement.bindLong(6, entity.ettb);
                statement.bindLong(7, entity.counterValue);
                final int _tmp_1 = entity.monthlyFlexable ? 1 : 0;
                statement.bindLong(8, _tmp_1);
                final String _tmp_2 = JsonConverters.stringListToJson(entity.operators);
                // A null result from the converter is stored as SQL NULL, not as a JSON string.
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_2);
                }
                final String _tmp_3 = JsonConverters.intListToJson(entity.cheaperProfilesList);
                if (_tmp_3 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_3);
                }
                // A null customerId becomes SQL NULL. The reads below filter on customer_id = 0,
                // so such a row is never returned by them.
                if (entity.customerId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.customerId);
                }
                if (entity.predefinedContractId == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.predefinedContractId);
                }
                final String _tmp_4 = JsonConverters.mapToJson(entity.metropolin);
                if (_tmp_4 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_4);
                }
                statement.bindLong(14, entity.priority);
                if (entity.barcode == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.barcode);
                }
                // Info is flattened into columns 16 to 18. A null Info writes three NULLs, and the
                // read side maps three NULLs back to a null Info. Because enabled is always bound
                // as 0 or 1 when Info is present, any stored Info reads back as non-null, even
                // when its title and description are null.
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
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                }
            }
        };
        this.__insertionAdapterOfLine = new EntityInsertionAdapter<Line>(__db) {
            @Override
            public String createQuery() {
                // Line rows go into predefined_contract in the order id, name, comment, operators,
                // reform_areas.
                return "INSERT OR REPLACE INTO `predefined_contract`(`id`,`name`,`comment`,`operators`,`reform_areas`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Line entity) {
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
                // Both stop id lists are stored as JSON text. A null converter result is stored as
                // NULL.
                final String _tmp = JsonConverters.intListToJson(entity.stopIds);
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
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
                // Station rows are written by stopId and name only.
                return "INSERT OR REPLACE INTO `customer_profile`(`id`,`name`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Station entity) {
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
                // ServiceDay values fill these six columns in the bind order below: dateKey, year,
                // month, day, active, special.
                return "INSERT OR REPLACE INTO `contract_types`(`id`,`etta_id`,`ettb_id`,`customer_id`,`is_active`,`is_permitted_for_anonymous`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ServiceDay entity) {
                // dateKey is the first bound value and may be NULL.
                if (entity.dateKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.dateKey);
                }
                statement.bindLong(2, entity.year);
                statement.bindLong(3, entity.month);
                // day is nullable, unlike year and month, which are always bound.
                if (entity.day == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.day);
                }
                final int _tmp = entity.active ? 1 : 0;
                statement.bindLong(5, _tmp);
                final int _tmp_1 = entity.special ? 1 : 0;
                statement.bindLong(6, _tmp_1);
            }
        };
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
     * The whole list is written in one transaction. If any row throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back every row in the list.
     */
    @Override
    public void insertStations(final List<Contract> profiles) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfContract.insert(profiles);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same all-or-nothing pattern as insertStations, for Line rows.
     */
    @Override
    public void insertLanguages(final List<Line> ller) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfLine.insert(ller);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same all-or-nothing pattern, for Station rows.
     */
    @Override
    public void insertProfiles(final List<Station> als) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfStation.insert(als);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same all-or-nothing pattern, for ServiceDay rows.
     */
    @Override
    public void insertFares(final List<ServiceDay> rs) {
        __db.beginTransaction();
        try {
            __updateAdapterOfEtts_1.insert(rs);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Whatever the inherited replaceAll does runs inside this transaction, so it commits or rolls
     * back as one unit.
     */
    @Override
    public void replaceAll(List<Contract> ticketsNow) {
        __db.beginTransaction();
        try {
            super.replaceAll(ticketsNow);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns one Route per contract row whose customer_id is 0 and whose isForAnonymous is 1.
     * Each Route's stops and lines lists are looked up by key after the cursor loop.
     */
    @Override
    public List<Route> getAllTicketsNow() {
        // A NULL customer_id never satisfies "= 0", so every returned row has customer_id exactly
        // 0.
        final String _sql = "SELECT * FROM contracts WHERE customer_id = 0 AND isForAnonymous = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The main query and the two fill calls run in one transaction, so the related lists come
        // from the same database state as the contract rows.
        this.__db.beginTransaction();
        try {
            final Cursor _cursor = __db.query(_statement);
            try {
                // These maps go from a key to the list that will hold related rows. Rows with the
                // same key share one list object.
                final ArrayMap<Long, ArrayList<Station>> _collectionCustomerProfiles = new ArrayMap<Long, ArrayList<Station>>();
                final ArrayMap<Long, ArrayList<Line>> _collectionPredefinedContracts = new ArrayMap<Long, ArrayList<Line>>();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing
                // from the result, so renaming a column in the schema breaks this read at once.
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
                // The initial capacity is the row count, since exactly one Route is added per row.
                final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Contract _tmp;
                    // Only a row with all 18 columns NULL yields a null meta. The Route is still
                    // created and added to the result in that case.
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPriceCents) && _cursor.isNull(_cursorIndexOfIsForAnonymous) && _cursor.isNull(_cursorIndexOfEttaId) && _cursor.isNull(_cursorIndexOfEttbId) && _cursor.isNull(_cursorIndexOfEttb) && _cursor.isNull(_cursorIndexOfCounterValue) && _cursor.isNull(_cursorIndexOfMonthlyFlexable) && _cursor.isNull(_cursorIndexOfOperators) && _cursor.isNull(_cursorIndexOfCheaperProfilesList) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPredefinedContractId) && _cursor.isNull(_cursorIndexOfMetropolin) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfBarCode) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription))) {
                        final Info _tmpInfo;
                        // Info is null only when all three of its columns are NULL. If any one is
                        // set, Info is built, and a NULL is_active then reads as enabled false.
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
                        // customerId and predefinedContractId keep NULL as null. The other int
                        // columns have no such check.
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
                    // With this WHERE clause the key is always 0, so every Route in the result
                    // holds the same stops list object. Adding to one Route's stops changes them
                    // all.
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
                    // Rows with the same predefined_contract_id share one lines list. A NULL id
                    // leaves lines unset on that Route.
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
                // The fill calls run after the loop, when every key has been collected. They run
                // before setTransactionSuccessful, so a failure there also ends the transaction
                // without marking it successful.
                fillCustomerProfiles(_collectionCustomerProfiles);
                fillPredefinedContracts(_collectionPredefinedContracts);
                // Success is marked before returning. The inner finally closes the cursor and
                // releases the statement, and only then does the outer finally end the
                // transaction.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same mapping as getAllTicketsNow, but without the isForAnonymous filter. The result
     * therefore includes every row that getAllTicketsNow returns.
     */
    @Override
    public List<Route> getPendingTicketsNow() {
        // As in getAllTicketsNow, "= 0" excludes NULL customer_id, so every row has customer_id 0.
        final String _sql = "SELECT * FROM contracts WHERE customer_id = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // This transaction keeps the fill calls consistent with the contract rows read here.
        this.__db.beginTransaction();
        try {
            final Cursor _cursor = __db.query(_statement);
            try {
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
                    // A row with all 18 columns NULL yields a Route with a null meta, which is
                    // still added to the result.
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPriceCents) && _cursor.isNull(_cursorIndexOfIsForAnonymous) && _cursor.isNull(_cursorIndexOfEttaId) && _cursor.isNull(_cursorIndexOfEttbId) && _cursor.isNull(_cursorIndexOfEttb) && _cursor.isNull(_cursorIndexOfCounterValue) && _cursor.isNull(_cursorIndexOfMonthlyFlexable) && _cursor.isNull(_cursorIndexOfOperators) && _cursor.isNull(_cursorIndexOfCheaperProfilesList) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPredefinedContractId) && _cursor.isNull(_cursorIndexOfMetropolin) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfBarCode) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription))) {
                        final Info _tmpInfo;
                        // Info is null only when is_active and both validity columns are NULL.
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
                    // The key is always 0 under this WHERE clause, so all returned Routes share a
                    // single stops list.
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
                    // Routes with equal predefined_contract_id share one lines list object.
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
                // Filling happens after the loop and before the transaction is marked successful,
                // so a failure in either call leaves it unmarked.
                fillCustomerProfiles(_collectionCustomerProfiles);
                fillPredefinedContracts(_collectionPredefinedContracts);
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

}
