package co.evmetec.sdk.database.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.evmetec.sdk.database.converters.JsonConverters;
import co.evmetec.sdk.database.models.Contract;
import co.evmetec.sdk.database.models.Info;
import co.evmetec.sdk.database.models.Route;
import co.evmetec.sdk.database.models.Station;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ContractDaoImpl extends ReplaceableDao {
    private final RoomDatabase database;
    private final androidx.room.c contractAdapter;
    private final androidx.room.c stationAdapter;
    private final androidx.room.c itemAdapter;
    private final SharedSQLiteStatement clearAllStatement;

    @Override
    public LiveData<List<Route>> observeTicketsSorted(final int customerId, final int ettaId, final int ettbId) {
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM contracts WHERE (customer_id = 0 OR customer_id =?) AND (etta_id =? AND ettb_id=?)", 3);
        int _argIndex = 1;
        _sql.bindLong(_argIndex, customerId);
        _argIndex = 2;
        _sql.bindLong(_argIndex, ettaId);
        _argIndex = 3;
        _sql.bindLong(_argIndex, ettbId);
        return new ComputableLiveData<List<Route>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected void finalize() {
                _sql.o();
            }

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
                    final Cursor _cursor = database.query(_sql);
                    try {
                        // Relation lists are collected per key and filled after the rows are read.
                        final ArrayMap<Long, ArrayList<Station>> _collectionCustomerProfiles = new ArrayMap<Long, ArrayList<Station>>();
                        final ArrayMap _collectionPredefinedContracts = new ArrayMap<>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfAmountCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttAId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfEttBId = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("");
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
                                    _tmpValidityInfo.active = _tmp != 0;
                                    _tmpValidityInfo.startDate = _cursor.getString(_cursorIndexOfValidityStartDate);
                                    _tmpValidityInfo.endDate = _cursor.getString(_cursorIndexOfValidityEndDate);
                                }
                                _item = new Contract();
                                _item.id = _cursor.getInt(_cursorIndexOfId);
                                _item.amountCents = _cursor.getInt(_cursorIndexOfAmountCents);
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfAnonymous);
                                _item.anonymous = _tmp_1 != 0;
                                _item.ettAId = _cursor.getInt(_cursorIndexOfEttAId);
                                _item.ettBId = _cursor.getInt(_cursorIndexOfEttBId);
                                _item.profileId = _cursor.getInt(_cursorIndexOfProfileId);
                                _item.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                                final boolean _tmpMonthlyFlexable;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                                _tmpMonthlyFlexable = _tmp_2 != 0;
                                _item.monthlyFlexable = _tmpMonthlyFlexable;
                                _item.selectedOperators = JsonConverters.toOperatorList(_cursor.getString(_cursorIndexOfOperators));
                                _item.cheaperProfiles = JsonConverters.toProfileList(_cursor.getString(_cursorIndexOfCheaperProfiles));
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
                                _item.metropoles = JsonConverters.toMetropoleList(_cursor.getString(_cursorIndexOfMetropoles));
                                _item.priority = _cursor.getInt(_cursorIndexOfPriority);
                                _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
                                _item.validityInfo = _tmpValidityInfo;
                            }
                            final Route _item_1 = new Route();
                            if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                                final long _tmpKey = _cursor.getLong(_cursorIndexOfCustomerId);
                                ArrayList<Station> _tmpStations = _collectionCustomerProfiles.get(_tmpKey);
                                if (_tmpStations == null) {
                                    _tmpStations = new ArrayList<Station>();
                                    _collectionCustomerProfiles.put(_tmpKey, _tmpStations);
                                }
                                _item_1.points = _tmpStations;
                            }
                            if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfPredefinedContractId);
                                ArrayList _tmpStations_1 = (ArrayList) _collectionPredefinedContracts.get(_tmpKey_1);
                                if (_tmpStations_1 == null) {
                                    _tmpStations_1 = new ArrayList<>();
                                    _collectionPredefinedContracts.put(_tmpKey_1, _tmpStations_1);
                                }
                                _item_1.stations = _tmpStations_1;
                            }
                            _item_1.contract = _item;
                            _result.add(_item_1);
                        }
                        __fetchRelationshipcustomerProfilescoEvmetecSdkDatabaseModelsStationAscoEvmetecSdkDatabaseModelsStation(_collectionCustomerProfiles);
                        __fetchRelationshippredefinedContractscoEvmetecSdkDatabaseModelsStationAscoEvmetecSdkDatabaseModelsStation(_collectionPredefinedContracts);
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }.getLiveData();
    }

    @Override
    public void clearAll() {
        final SupportSQLiteStatement _stmt = clearAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearAllStatement.release(_stmt);
        }
    }

    @Override
    public LiveData<List<Route>> observeTicketsByStation(final int ettaId) {
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM contracts WHERE etta_id =?", 1);
        int _argIndex = 1;
        _sql.bindLong(_argIndex, ettaId);
        return new ComputableLiveData<List<Route>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected void finalize() {
                _sql.o();
            }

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
                    final Cursor _cursor = database.query(_sql);
                    try {
                        // Relation lists are collected per key and filled after the rows are read.
                        final ArrayMap<Long, ArrayList<Station>> _collectionCustomerProfiles = new ArrayMap<Long, ArrayList<Station>>();
                        final ArrayMap _collectionPredefinedContracts = new ArrayMap<>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfAmountCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttAId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfEttBId = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("");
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
                                    _tmpValidityInfo.active = _tmp != 0;
                                    _tmpValidityInfo.startDate = _cursor.getString(_cursorIndexOfValidityStartDate);
                                    _tmpValidityInfo.endDate = _cursor.getString(_cursorIndexOfValidityEndDate);
                                }
                                _item = new Contract();
                                _item.id = _cursor.getInt(_cursorIndexOfId);
                                _item.amountCents = _cursor.getInt(_cursorIndexOfAmountCents);
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfAnonymous);
                                _item.anonymous = _tmp_1 != 0;
                                _item.ettAId = _cursor.getInt(_cursorIndexOfEttAId);
                                _item.ettBId = _cursor.getInt(_cursorIndexOfEttBId);
                                _item.profileId = _cursor.getInt(_cursorIndexOfProfileId);
                                _item.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                                final boolean _tmpMonthlyFlexable;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                                _tmpMonthlyFlexable = _tmp_2 != 0;
                                _item.monthlyFlexable = _tmpMonthlyFlexable;
                                _item.selectedOperators = JsonConverters.toOperatorList(_cursor.getString(_cursorIndexOfOperators));
                                _item.cheaperProfiles = JsonConverters.toProfileList(_cursor.getString(_cursorIndexOfCheaperProfiles));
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
                                _item.metropoles = JsonConverters.toMetropoleList(_cursor.getString(_cursorIndexOfMetropoles));
                                _item.priority = _cursor.getInt(_cursorIndexOfPriority);
                                _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
                                _item.validityInfo = _tmpValidityInfo;
                            }
                            final Route _item_1 = new Route();
                            if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                                final long _tmpKey = _cursor.getLong(_cursorIndexOfCustomerId);
                                ArrayList<Station> _tmpStations = _collectionCustomerProfiles.get(_tmpKey);
                                if (_tmpStations == null) {
                                    _tmpStations = new ArrayList<Station>();
                                    _collectionCustomerProfiles.put(_tmpKey, _tmpStations);
                                }
                                _item_1.points = _tmpStations;
                            }
                            if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfPredefinedContractId);
                                ArrayList _tmpStations_1 = (ArrayList) _collectionPredefinedContracts.get(_tmpKey_1);
                                if (_tmpStations_1 == null) {
                                    _tmpStations_1 = new ArrayList<>();
                                    _collectionPredefinedContracts.put(_tmpKey_1, _tmpStations_1);
                                }
                                _item_1.stations = _tmpStations_1;
                            }
                            _item_1.contract = _item;
                            _result.add(_item_1);
                        }
                        __fetchRelationshipcustomerProfilescoEvmetecSdkDatabaseModelsStationAscoEvmetecSdkDatabaseModelsStation(_collectionCustomerProfiles);
                        __fetchRelationshippredefinedContractscoEvmetecSdkDatabaseModelsStationAscoEvmetecSdkDatabaseModelsStation(_collectionPredefinedContracts);
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<Route>> observePendingTicketsFor(final int customerId) {
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM contracts WHERE customer_id = 0 OR customer_id =?", 1);
        int _argIndex = 1;
        _sql.bindLong(_argIndex, customerId);
        return new ComputableLiveData<List<Route>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected void finalize() {
                _sql.o();
            }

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
                    final Cursor _cursor = database.query(_sql);
                    try {
                        // Relation lists are collected per key and filled after the rows are read.
                        final ArrayMap<Long, ArrayList<Station>> _collectionCustomerProfiles = new ArrayMap<Long, ArrayList<Station>>();
                        final ArrayMap _collectionPredefinedContracts = new ArrayMap<>();
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfAmountCents = _cursor.getColumnIndexOrThrow("priceCents");
                        final int _cursorIndexOfAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
                        final int _cursorIndexOfEttAId = _cursor.getColumnIndexOrThrow("etta_id");
                        final int _cursorIndexOfEttBId = _cursor.getColumnIndexOrThrow("");
                        final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("");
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
                                    _tmpValidityInfo.active = _tmp != 0;
                                    _tmpValidityInfo.startDate = _cursor.getString(_cursorIndexOfValidityStartDate);
                                    _tmpValidityInfo.endDate = _cursor.getString(_cursorIndexOfValidityEndDate);
                                }
                                _item = new Contract();
                                _item.id = _cursor.getInt(_cursorIndexOfId);
                                _item.amountCents = _cursor.getInt(_cursorIndexOfAmountCents);
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfAnonymous);
                                _item.anonymous = _tmp_1 != 0;
                                _item.ettAId = _cursor.getInt(_cursorIndexOfEttAId);
                                _item.ettBId = _cursor.getInt(_cursorIndexOfEttBId);
                                _item.profileId = _cursor.getInt(_cursorIndexOfProfileId);
                                _item.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                                final boolean _tmpMonthlyFlexable;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                                _tmpMonthlyFlexable = _tmp_2 != 0;
                                _item.monthlyFlexable = _tmpMonthlyFlexable;
                                _item.selectedOperators = JsonConverters.toOperatorList(_cursor.getString(_cursorIndexOfOperators));
                                _item.cheaperProfiles = JsonConverters.toProfileList(_cursor.getString(_cursorIndexOfCheaperProfiles));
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
                                _item.metropoles = JsonConverters.toMetropoleList(_cursor.getString(_cursorIndexOfMetropoles));
                                _item.priority = _cursor.getInt(_cursorIndexOfPriority);
                                _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
                                _item.validityInfo = _tmpValidityInfo;
                            }
                            final Route _item_1 = new Route();
                            if (!_cursor.isNull(_cursorIndexOfCustomerId)) {
                                final long _tmpKey = _cursor.getLong(_cursorIndexOfCustomerId);
                                ArrayList<Station> _tmpStations = _collectionCustomerProfiles.get(_tmpKey);
                                if (_tmpStations == null) {
                                    _tmpStations = new ArrayList<Station>();
                                    _collectionCustomerProfiles.put(_tmpKey, _tmpStations);
                                }
                                _item_1.points = _tmpStations;
                            }
                            if (!_cursor.isNull(_cursorIndexOfPredefinedContractId)) {
                                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfPredefinedContractId);
                                ArrayList _tmpStations_1 = (ArrayList) _collectionPredefinedContracts.get(_tmpKey_1);
                                if (_tmpStations_1 == null) {
                                    _tmpStations_1 = new ArrayList<>();
                                    _collectionPredefinedContracts.put(_tmpKey_1, _tmpStations_1);
                                }
                                _item_1.stations = _tmpStations_1;
                            }
                            _item_1.contract = _item;
                            _result.add(_item_1);
                        }
                        __fetchRelationshipcustomerProfilescoEvmetecSdkDatabaseModelsStationAscoEvmetecSdkDatabaseModelsStation(_collectionCustomerProfiles);
                        __fetchRelationshippredefinedContractscoEvmetecSdkDatabaseModelsStationAscoEvmetecSdkDatabaseModelsStation(_collectionPredefinedContracts);
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }.getLiveData();
    }

}
