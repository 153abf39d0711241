package co.evmetec.sdk.database.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.c;
import androidx.room.q;
import androidx.room.util.StringUtil;

import co.evmetec.sdk.database.converters.JsonConverters;
import co.evmetec.sdk.database.models.Contract;
import co.evmetec.sdk.database.models.Info;
import co.evmetec.sdk.database.models.Line;
import co.evmetec.sdk.database.models.Route;
import co.evmetec.sdk.database.models.ServiceDay;
import co.evmetec.sdk.database.models.Station;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ContractDaoImpl extends ReplaceableDao {
    private final RoomDatabase database;
    private final c insertionAdapter;
    private final c deletionAdapter;
    private final c updateAdapter;
    private final q clearStatement;

    @Override
    public LiveData<List<ServiceDay>> observeFaresPage(int customerId,
                                                       int customerId2) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contract_types WHERE (customer_id = 0 OR customer_id =? OR customer_id =?)", 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, customerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, customerId2);
        return new ComputableLiveData<List<ServiceDay>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            protected List<ServiceDay> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfDateKey = _cursor.getColumnIndexOrThrow("");
                    final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("etta_id");
                    final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("");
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

    private void fillCustomerProfiles(final ArrayMap<Long, ArrayList<Station>> _map) {
        final Set<Long> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // SQLite caps the number of bound arguments, so large key sets are queried in batches of 999
        if (_map.size() > 999) {
            ArrayMap<Long, ArrayList<Station>> _tmpInnerMap = new ArrayMap<Long, ArrayList<Station>>(999);
            int _tmpInnerMapKeyCount = 0;
            final int __mapKeySetSize = _map.size();
            int __tmpIndex = 0;
            while (__tmpIndex < __mapKeySetSize) {
                _tmpInnerMap.put(_map.keyAt(__tmpIndex), _map.valueAt(__tmpIndex));
                __tmpIndex++;
                _tmpInnerMapKeyCount++;
                if (_tmpInnerMapKeyCount == 999) {
                    fillCustomerProfiles(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<Long, ArrayList<Station>>(999);
                    _tmpInnerMapKeyCount = 0;
                }
            }
            if (_tmpInnerMapKeyCount > 0) {
                fillCustomerProfiles(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`name` FROM `customer_profile` WHERE `id` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = database.query(_stmt);
        try {
            final int _itemKeyIndex = _cursor.getColumnIndex("");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                final ArrayList<Station> _list = _map.get(_tmpKey);
                if (_list != null) {
                    final Station _item_1;
                    _item_1 = new Station();
                    _item_1.stopId = _cursor.getInt(_cursorIndexOfId);
                    _item_1.name = _cursor.getString(_cursorIndexOfName);
                    _list.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    @Override
    public List<Route> getTicketsNow(int customerId) {
        final String _sql = "SELECT * FROM contracts WHERE customer_id = 0 OR customer_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, customerId);
        database.beginTransaction();
        try {
            final Cursor _cursor = database.query(_statement);
            try {
                final ArrayMap<Long, ArrayList<Station>> _collectionStations = new ArrayMap<Long, ArrayList<Station>>();
                final ArrayMap<Long, ArrayList<Line>> _collectionLines = new ArrayMap<Long, ArrayList<Line>>();
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("");
                final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("");
                final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("");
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
                        _tmpMeta = new Contract();
                        _tmpMeta.id = _cursor.getInt(_cursorIndexOfId);
                        _tmpMeta.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                        _tmpMeta.isForAnonymous = _tmp_1 != 0;
                        _tmpMeta.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                        _tmpMeta.code = _cursor.getInt(_cursorIndexOfCode);
                        _tmpMeta.category = _cursor.getInt(_cursorIndexOfCategory);
                        _tmpMeta.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                        _tmpMeta.monthlyFlexable = _tmp_2 != 0;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfOperators);
                        _tmpMeta.operators = JsonConverters.toOperators(_tmp_3);
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfCheaperProfilesList);
                        _tmpMeta.cheaperProfilesList = JsonConverters.toCheaperProfiles(_tmp_4);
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
                        _tmpMeta.metropolin = JsonConverters.toMetropolin(_tmp_5);
                        _tmpMeta.priority = _cursor.getInt(_cursorIndexOfPriority);
                        _tmpMeta.barcode = _cursor.getString(_cursorIndexOfBarcode);
                        _tmpMeta.info = _tmpInfo;
                    }
                    _item = new Route();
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
                fillCustomerProfiles(_collectionStations);
                fillPredefinedContracts(_collectionLines);
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Route> getTicketsRangeNow(int customerId,
                                          int customerId2) {
        final String _sql = "SELECT * FROM contracts WHERE customer_id = 0 OR customer_id =? OR customer_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, customerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, customerId2);
        database.beginTransaction();
        try {
            final Cursor _cursor = database.query(_statement);
            try {
                final ArrayMap<Long, ArrayList<Station>> _collectionStations = new ArrayMap<Long, ArrayList<Station>>();
                final ArrayMap<Long, ArrayList<Line>> _collectionLines = new ArrayMap<Long, ArrayList<Line>>();
                final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("");
                final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("");
                final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("");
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
                        _tmpMeta = new Contract();
                        _tmpMeta.id = _cursor.getInt(_cursorIndexOfId);
                        _tmpMeta.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                        _tmpMeta.isForAnonymous = _tmp_1 != 0;
                        _tmpMeta.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                        _tmpMeta.code = _cursor.getInt(_cursorIndexOfCode);
                        _tmpMeta.category = _cursor.getInt(_cursorIndexOfCategory);
                        _tmpMeta.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                        _tmpMeta.monthlyFlexable = _tmp_2 != 0;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfOperators);
                        _tmpMeta.operators = JsonConverters.toOperators(_tmp_3);
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfCheaperProfilesList);
                        _tmpMeta.cheaperProfilesList = JsonConverters.toCheaperProfiles(_tmp_4);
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
                        _tmpMeta.metropolin = JsonConverters.toMetropolin(_tmp_5);
                        _tmpMeta.priority = _cursor.getInt(_cursorIndexOfPriority);
                        _tmpMeta.barcode = _cursor.getString(_cursorIndexOfBarcode);
                        _tmpMeta.info = _tmpInfo;
                    }
                    _item = new Route();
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
                fillCustomerProfiles(_collectionStations);
                fillPredefinedContracts(_collectionLines);
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }
}
