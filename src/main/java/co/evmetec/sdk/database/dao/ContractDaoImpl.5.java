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

import co.evmetec.sdk.database.converters.JsonConverters;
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
    private  final c updateAdapter;
    private final c deletionAdapter;
    private final c insertionAdapter;
    private final q clearStatement;

    @Override
    public LiveData<List<Route>> observePendingTicketsRange(final int min, final int max){

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contracts WHERE customer_id = 0 OR customer_id =? OR customer_id =?", 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, min);
        _argIndex = 2;
        _statement.bindLong(_argIndex, max);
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
                    database.getInvalidationTracker().addWeakObserver(_observer);
                }
                database.beginTransaction();
                List<Route> _result;
                try {
                    final Cursor _cursor = database.query(_statement);
                    try {
                        // Relation lists keyed by customer id and by predefined contract id, filled once all rows are read
                        final ArrayMap<Long, ArrayList<Station>> _collectionCustomerStops = new ArrayMap<Long, ArrayList<Station>>();
                        final ArrayMap<Long, ArrayList<Line>> _collectionPredefinedLines = new ArrayMap<Long, ArrayList<Line>>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfCodeA = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfCodeB = _cursor.getColumnIndexOrThrow("");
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
                                _tmpMeta.codeA = _cursor.getInt(_cursorIndexOfCodeA);
                                _tmpMeta.codeB = _cursor.getInt(_cursorIndexOfCodeB);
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
                        database.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
                return _result;
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<Route>> observeRecentTickets(){
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contracts WHERE customer_id = 0", 0);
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
                    database.getInvalidationTracker().addWeakObserver(_observer);
                }
                database.beginTransaction();
                List<Route> _result;
                try {
                    final Cursor _cursor = database.query(_statement);
                    try {
                        // Relation lists keyed by customer id and by predefined contract id, filled once all rows are read
                        final ArrayMap<Long, ArrayList<Station>> _collectionCustomerStops = new ArrayMap<Long, ArrayList<Station>>();
                        final ArrayMap<Long, ArrayList<Line>> _collectionPredefinedLines = new ArrayMap<Long, ArrayList<Line>>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfCodeA = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfCodeB = _cursor.getColumnIndexOrThrow("");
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
                                _tmpMeta.codeA = _cursor.getInt(_cursorIndexOfCodeA);
                                _tmpMeta.codeB = _cursor.getInt(_cursorIndexOfCodeB);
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
                        database.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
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
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contracts WHERE id =?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ticketId);
        return new ComputableLiveData<Route>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Route compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("", "", "") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(_observer);
                }
                database.beginTransaction();
                Route _result;
                try {
                    final Cursor _cursor = database.query(_statement);
                    try {
                        // Relation lists keyed by customer id and by predefined contract id, filled once the row is read
                        final ArrayMap<Long, ArrayList<Station>> _collectionCustomerStops = new ArrayMap<Long, ArrayList<Station>>();
                        final ArrayMap<Long, ArrayList<Line>> _collectionPredefinedLines = new ArrayMap<Long, ArrayList<Line>>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfCodeA = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfCodeB = _cursor.getColumnIndexOrThrow("");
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
                        if (_cursor.moveToFirst()) {
                            final Contract _tmpMeta;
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
                                _tmpMeta.codeA = _cursor.getInt(_cursorIndexOfCodeA);
                                _tmpMeta.codeB = _cursor.getInt(_cursorIndexOfCodeB);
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
                            _result = null;
                        }
                        fillCustomerProfiles(_collectionCustomerStops);
                        fillPredefinedContracts(_collectionPredefinedLines);
                        database.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
                return _result;
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }
}
