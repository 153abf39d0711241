package co.evmetec.sdk.database.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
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
import java.util.Map;
import java.util.Set;

public class ContractDaoImpl extends ContractDao {
    private final RoomDatabase database;
    private final androidx.room.c insertionAdapterOfStation;
    private final androidx.room.c insertionAdapterOfCustomer;
    private final androidx.room.c insertionAdapterOfPredefinedContract;
    private final q clearStatement;

    @Override
    public LiveData<List<ServiceDay>> observeFaresById(int id) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM contract_types WHERE (customer_id = 0 OR customer_id =?)", 1);
        int _argIndex = 1;
        statement.bindLong(_argIndex, id);
        return new ComputableLiveData<List<ServiceDay>>() {
            private InvalidationTracker.Observer _observer;
            @Override
            protected List<ServiceDay> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().b(_observer);
                }
                final Cursor _cursor = database.query(statement);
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

            @Override
            protected void finalize() {
                statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<Route>> observeTicketsFiltered(final int ownerId, final int ownerId1,
                                                        final int ettaId, final int ettbId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contracts WHERE (customer_id = 0 OR customer_id =? OR customer_id =?) AND (etta_id =? AND ettb_id=?)", 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, ownerId1);
        _argIndex = 3;
        _statement.bindLong(_argIndex, ettaId);
        _argIndex = 4;
        _statement.bindLong(_argIndex, ettbId);
        return new ComputableLiveData<List<Route>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Route> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("", "", "") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().b(_observer);
                }
                database.beginTransaction();
                try {
                    final Cursor _cursor = database.query(_statement);
                    try {
                        final ArrayMap<Long, ArrayList<Station>> customerProfilesMap = new ArrayMap<Long, ArrayList<Station>>();
                        final ArrayMap<Long, ArrayList<Line>> fixedRoutesMap = new ArrayMap<Long, ArrayList<Line>>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfEttbId = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfEttcId = _cursor.getColumnIndexOrThrow("");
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
                            final List<String> _tmpOperators;
                            final List<Integer> _tmpCheaperProfiles;
                            final Integer _tmpCustomerId;
                            final Integer _tmpPredefinedContractId;
                            final Map<Integer, Boolean> _tmpMetropolin;
                            final Info _tmpInfo;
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
                                _item.ettcId = _cursor.getInt(_cursorIndexOfEttcId);
                                _item.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                                _tmp = _tmp_3 != 0;
                                _item.monthlyFlexable = _tmp;
                                _tmpOperators = JsonConverters.jsonToStringList(_cursor.getString(_cursorIndexOfOperators));
                                _item.operators = _tmpOperators;
                                _tmpCheaperProfiles = JsonConverters.jsonToIntList(_cursor.getString(_cursorIndexOfCheaperProfiles));
                                _item.cheaperProfiles = _tmpCheaperProfiles;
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
                        fillCustomerProfiles(customerProfilesMap);
                        fillPredefinedContracts(fixedRoutesMap);
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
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
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM contract_types WHERE (is_permitted_for_anonymous = 1)", 0);
        return new ComputableLiveData<List<ServiceDay>>() {
            private InvalidationTracker.Observer _observer;
            @Override
            protected List<ServiceDay> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().b(_observer);
                }
                final Cursor _cursor = database.query(statement);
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

            @Override
            protected void finalize() {
                statement.release();
            }
        }.getLiveData();
    }

    private void fillPredefinedContracts(final ArrayMap<Long, ArrayList<Line>> map) {
        final Set<Long> __mapKeySet = map.keySet();
        if (__mapKeySet.isEmpty()) { return; }
        // SQLite limits the number of bound arguments, so large maps are queried in chunks
        if (map.size() > 999) {
            ArrayMap<Long, ArrayList<Line>> _tmpInnerMap =
                    new ArrayMap<Long, ArrayList<Line>>(999);
            int _tmpInnerMapCount = 0;
            for(int i = 0; i < map.size(); i++) {
                _tmpInnerMap.put(map.keyAt(i), map.valueAt(i));
                _tmpInnerMapCount++;
                if (_tmpInnerMapCount == 999) {
                    fillPredefinedContracts(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<Long, ArrayList<Line>>(999);
                    _tmpInnerMapCount = 0;
                }
            }
            if(_tmpInnerMapCount > 0) { fillPredefinedContracts(_tmpInnerMap); }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`name`,`comment`,`operators`,`reform_areas` FROM `predefined_contract` WHERE `id` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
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
            final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
            final int _cursorIndexOfOperators = _cursor.getColumnIndexOrThrow("operators");
            final int _cursorIndexOfReformAreas = _cursor.getColumnIndexOrThrow("reform_areas");
            while (_cursor.moveToNext()) {
                final ArrayList<Line> _tmpRelation;
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    _tmpRelation = map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final Line _item_1;
                        _item_1 = new Line();
                        _item_1.lineId = _cursor.getInt(_cursorIndexOfId);
                        _item_1.name = _cursor.getString(_cursorIndexOfName);
                        _item_1.code = _cursor.getString(_cursorIndexOfComment);
                        final List<Integer> _tmpOperators;
                        _tmpOperators = JsonConverters.jsonToIntList(_cursor.getString(_cursorIndexOfOperators));
                        _item_1.stopIds = _tmpOperators;
                        final List<Integer> _tmpReformAreas;
                        _tmpReformAreas = JsonConverters.jsonToIntList(_cursor.getString(_cursorIndexOfReformAreas));
                        _item_1.reverseStopIds = _tmpReformAreas;
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    @Override
    public LiveData<List<Route>> observeTicketsPage(final int ownerId, final int ownerId1, final int ettaId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contracts WHERE (customer_id = 0 OR customer_id =? OR customer_id =?) AND etta_id =?", 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ownerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, ownerId1);
        _argIndex = 3;
        _statement.bindLong(_argIndex, ettaId);
        return new ComputableLiveData<List<Route>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Route> compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("", "", "") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().b(_observer);
                }
                database.beginTransaction();
                try {
                    final Cursor _cursor = database.query(_statement);
                    try {
                        final ArrayMap<Long, ArrayList<Station>> customerProfilesMap = new ArrayMap<Long, ArrayList<Station>>();
                        final ArrayMap<Long, ArrayList<Line>> fixedRoutesMap = new ArrayMap<Long, ArrayList<Line>>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfEttbId = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfEttcId = _cursor.getColumnIndexOrThrow("");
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
                            final List<String> _tmpOperators;
                            final List<Integer> _tmpCheaperProfiles;
                            final Integer _tmpCustomerId;
                            final Integer _tmpPredefinedContractId;
                            final Map<Integer, Boolean> _tmpMetropolin;
                            final Info _tmpInfo;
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
                                _item.ettcId = _cursor.getInt(_cursorIndexOfEttcId);
                                _item.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                                _tmp = _tmp_3 != 0;
                                _item.monthlyFlexable = _tmp;
                                _tmpOperators = JsonConverters.jsonToStringList(_cursor.getString(_cursorIndexOfOperators));
                                _item.operators = _tmpOperators;
                                _tmpCheaperProfiles = JsonConverters.jsonToIntList(_cursor.getString(_cursorIndexOfCheaperProfiles));
                                _item.cheaperProfiles = _tmpCheaperProfiles;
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
                        fillCustomerProfiles(customerProfilesMap);
                        fillPredefinedContracts(fixedRoutesMap);
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }
}
