package co.evmetec.sdk.database.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker.Observer;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.q;

import co.evmetec.sdk.database.converters.Converters;
import co.evmetec.sdk.database.models.Contract;
import co.evmetec.sdk.database.models.Info;
import co.evmetec.sdk.database.models.Line;
import co.evmetec.sdk.database.models.Route;
import co.evmetec.sdk.database.models.Station;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ContractDaoImpl extends ContractDao {
    private final RoomDatabase database;
    private final androidx.room.c stationInsertAdapter;
    private final androidx.room.c contractInsertAdapter;
    private final androidx.room.c recordInsertAdapter;
    private final q clearStatement;

    @Override
    public LiveData<List<Route>> observeAnonymousContracts(int ettaId) {
        final String _sql = "SELECT * FROM contracts WHERE etta_id =? AND isForAnonymous = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ettaId);
        return new ComputableLiveData<List<Route>>() {
            private Observer _observer;

            @Override
            protected List<Route> compute() {
                if (_observer == null) {
                    _observer = new Observer("", "", "") {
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
                        // Related rows keyed by customer id and by predefined contract id, loaded after the scan
                        final ArrayMap<Long, ArrayList<Station>> _collectionStopsByCustomerId = new ArrayMap<Long, ArrayList<Station>>();
                        final ArrayMap<Long, ArrayList<Line>> _collectionLinesByPredefinedId = new ArrayMap<Long, ArrayList<Line>>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfEttbId = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfEttcId = _cursor.getColumnIndexOrThrow("");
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
                                    _tmpInfo.startDate = _cursor.getString(_cursorIndexOfStartDate);
                                    _tmpInfo.endDate = _cursor.getString(_cursorIndexOfEndDate);
                                }
                                _tmpMeta = new Contract();
                                _tmpMeta.id = _cursor.getInt(_cursorIndexOfId);
                                _tmpMeta.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                                _tmpMeta.isForAnonymous = _tmp_1 != 0;
                                _tmpMeta.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                                _tmpMeta.ettbId = _cursor.getInt(_cursorIndexOfEttbId);
                                _tmpMeta.ettcId = _cursor.getInt(_cursorIndexOfEttcId);
                                _tmpMeta.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                                _tmpMeta.monthlyFlexable = _tmp_2 != 0;
                                _tmpMeta.operators = Converters.toOperators(_cursor.getString(_cursorIndexOfOperators));
                                _tmpMeta.cheaperProfilesList = Converters.toCheaperProfiles(_cursor.getString(_cursorIndexOfCheaperProfilesList));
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
                                _tmpMeta.metropolin = Converters.toMetropolin(_cursor.getString(_cursorIndexOfMetropolin));
                                _tmpMeta.priority = _cursor.getInt(_cursorIndexOfPriority);
                                _tmpMeta.barcode = _cursor.getString(_cursorIndexOfBarcode);
                                _tmpMeta.info = _tmpInfo;
                            }
                            _item = new Route();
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
                        fillCustomerProfiles(_collectionStopsByCustomerId);
                        fillPredefinedContracts(_collectionLinesByPredefinedId);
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
                _statement.o();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<Route>> observeCustomerContracts(int customerId, final int ettaId) {
        final String _sql = "SELECT * FROM contracts WHERE (customer_id = 0 OR customer_id =?) AND etta_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, customerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, ettaId);
        return new ComputableLiveData<List<Route>>() {
            private Observer _observer;

            @Override
            protected List<Route> compute() {
                if (_observer == null) {
                    _observer = new Observer("", "", "") {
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
                        // Related rows keyed by customer id and by predefined contract id, loaded after the scan
                        final ArrayMap<Long, ArrayList<Station>> _collectionStopsByCustomerId = new ArrayMap<Long, ArrayList<Station>>();
                        final ArrayMap<Long, ArrayList<Line>> _collectionLinesByPredefinedId = new ArrayMap<Long, ArrayList<Line>>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfEttbId = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfEttcId = _cursor.getColumnIndexOrThrow("");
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
                                    _tmpInfo.startDate = _cursor.getString(_cursorIndexOfStartDate);
                                    _tmpInfo.endDate = _cursor.getString(_cursorIndexOfEndDate);
                                }
                                _tmpMeta = new Contract();
                                _tmpMeta.id = _cursor.getInt(_cursorIndexOfId);
                                _tmpMeta.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                                _tmpMeta.isForAnonymous = _tmp_1 != 0;
                                _tmpMeta.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                                _tmpMeta.ettbId = _cursor.getInt(_cursorIndexOfEttbId);
                                _tmpMeta.ettcId = _cursor.getInt(_cursorIndexOfEttcId);
                                _tmpMeta.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                                _tmpMeta.monthlyFlexable = _tmp_2 != 0;
                                _tmpMeta.operators = Converters.toOperators(_cursor.getString(_cursorIndexOfOperators));
                                _tmpMeta.cheaperProfilesList = Converters.toCheaperProfiles(_cursor.getString(_cursorIndexOfCheaperProfilesList));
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
                                _tmpMeta.metropolin = Converters.toMetropolin(_cursor.getString(_cursorIndexOfMetropolin));
                                _tmpMeta.priority = _cursor.getInt(_cursorIndexOfPriority);
                                _tmpMeta.barcode = _cursor.getString(_cursorIndexOfBarcode);
                                _tmpMeta.info = _tmpInfo;
                            }
                            _item = new Route();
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
                        fillCustomerProfiles(_collectionStopsByCustomerId);
                        fillPredefinedContracts(_collectionLinesByPredefinedId);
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
                _statement.o();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<Route>> observePublicContracts(int ettaId, int ettbId) {
        final String _sql = "SELECT * FROM contracts WHERE customer_id = 0 AND (etta_id =? AND ettb_id =?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ettaId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, ettbId);
        return new ComputableLiveData<List<Route>>() {
            private Observer _observer;

            @Override
            protected List<Route> compute() {
                if (_observer == null) {
                    _observer = new Observer("", "", "") {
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
                        // Related rows keyed by customer id and by predefined contract id, loaded after the scan
                        final ArrayMap<Long, ArrayList<Station>> _collectionStopsByCustomerId = new ArrayMap<Long, ArrayList<Station>>();
                        final ArrayMap<Long, ArrayList<Line>> _collectionLinesByPredefinedId = new ArrayMap<Long, ArrayList<Line>>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfEttbId = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfEttcId = _cursor.getColumnIndexOrThrow("");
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
                                    _tmpInfo.startDate = _cursor.getString(_cursorIndexOfStartDate);
                                    _tmpInfo.endDate = _cursor.getString(_cursorIndexOfEndDate);
                                }
                                _tmpMeta = new Contract();
                                _tmpMeta.id = _cursor.getInt(_cursorIndexOfId);
                                _tmpMeta.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                                _tmpMeta.isForAnonymous = _tmp_1 != 0;
                                _tmpMeta.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                                _tmpMeta.ettbId = _cursor.getInt(_cursorIndexOfEttbId);
                                _tmpMeta.ettcId = _cursor.getInt(_cursorIndexOfEttcId);
                                _tmpMeta.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                                _tmpMeta.monthlyFlexable = _tmp_2 != 0;
                                _tmpMeta.operators = Converters.toOperators(_cursor.getString(_cursorIndexOfOperators));
                                _tmpMeta.cheaperProfilesList = Converters.toCheaperProfiles(_cursor.getString(_cursorIndexOfCheaperProfilesList));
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
                                _tmpMeta.metropolin = Converters.toMetropolin(_cursor.getString(_cursorIndexOfMetropolin));
                                _tmpMeta.priority = _cursor.getInt(_cursorIndexOfPriority);
                                _tmpMeta.barcode = _cursor.getString(_cursorIndexOfBarcode);
                                _tmpMeta.info = _tmpInfo;
                            }
                            _item = new Route();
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
                        fillCustomerProfiles(_collectionStopsByCustomerId);
                        fillPredefinedContracts(_collectionLinesByPredefinedId);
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
                _statement.o();
            }
        }.getLiveData();
    }

}
