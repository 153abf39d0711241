package co.evmetec.sdk.database.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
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

// Room DAO for contracts, read together with their linked stations and lines.
public class ContractDaoImpl extends ReplaceableDao {
  private final RoomDatabase __db;
  private final androidx.room.c __insertionAdapterOfStation;
  private final androidx.room.c __insertionAdapterOfContract;
  private final androidx.room.c __insertionAdapterOfEntry;
  private final q __preparedStmtOfDeleteAll;

  @Override
  public LiveData<List<Route>> observeAllContracts() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contracts", 0);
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
          __db.getInvalidationTracker().b(_observer);
        }
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // we need to load full relational data from cursor
            final e.f.a<Long, ArrayList<Station>> _collectionCustomerStations = new e.f.a<Long, ArrayList<Station>>();
            final e.f.a<Long, ArrayList<Line>> _collectionPredefinedLines = new e.f.a<Long, ArrayList<Line>>();
            final int _cursorIndexOfContractId = _cursor.getColumnIndexOrThrow("");
            final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
            final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
            final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
            final int _cursorIndexOfSecondEttId = _cursor.getColumnIndexOrThrow("");
            final int _cursorIndexOfThirdEttId = _cursor.getColumnIndexOrThrow("");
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
                    _tmpInfo.isActive = _tmp != 0;
                    _tmpInfo.validityStartDate = _cursor.getString(_cursorIndexOfValidityStartDate);
                    _tmpInfo.validityEndDate = _cursor.getString(_cursorIndexOfValidityEndDate);
                  }
                  _contract = new Contract();
                  _contract.contractId = _cursor.getInt(_cursorIndexOfContractId);
                  _contract.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                  _contract.isForAnonymous = _tmp_1 != 0;
                  _contract.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                  _contract.secondEttId = _cursor.getInt(_cursorIndexOfSecondEttId);
                  _contract.thirdEttId = _cursor.getInt(_cursorIndexOfThirdEttId);
                  _contract.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                  _contract.monthlyFlexable = _tmp_2 != 0;
                  _contract.operators = JsonConverters.toOperators(_cursor.getString(_cursorIndexOfOperators));
                  _contract.cheaperProfilesList = JsonConverters.toCheaperProfiles(_cursor.getString(_cursorIndexOfCheaperProfilesList));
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
                  _contract.metropolin = JsonConverters.toMetropolin(_cursor.getString(_cursorIndexOfMetroplin));
                  _contract.priority = _cursor.getInt(_cursorIndexOfPriority);
                  _contract.barcode = _cursor.getString(_cursorIndexOfBarcode);
                  _contract.info = _tmpInfo;
                }
                final Route _item = new Route();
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
              fillCustomerProfiles(_collectionCustomerStations);
              fillPredefinedContracts(_collectionPredefinedLines);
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
          _statement.o();
        }
    }.getLiveData();
  }

  @Override
  public LiveData<List<Route>> observeContractsByEttaAndEttb(int etta, int ettb) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contracts WHERE customer_id = 0 AND (etta_id =? AND ettb_id=?)", 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, etta);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ettb);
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
          __db.getInvalidationTracker().b(_observer);
        }
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // we need to load full relational data from cursor
            final e.f.a<Long, ArrayList<Station>> _collectionCustomerStations = new e.f.a<Long, ArrayList<Station>>();
            final e.f.a<Long, ArrayList<Line>> _collectionPredefinedLines = new e.f.a<Long, ArrayList<Line>>();
            final int _cursorIndexOfContractId = _cursor.getColumnIndexOrThrow("");
            final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
            final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
            final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
            final int _cursorIndexOfSecondEttId = _cursor.getColumnIndexOrThrow("");
            final int _cursorIndexOfThirdEttId = _cursor.getColumnIndexOrThrow("");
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
                    _tmpInfo.isActive = _tmp != 0;
                    _tmpInfo.validityStartDate = _cursor.getString(_cursorIndexOfValidityStartDate);
                    _tmpInfo.validityEndDate = _cursor.getString(_cursorIndexOfValidityEndDate);
                  }
                  _contract = new Contract();
                  _contract.contractId = _cursor.getInt(_cursorIndexOfContractId);
                  _contract.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                  _contract.isForAnonymous = _tmp_1 != 0;
                  _contract.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                  _contract.secondEttId = _cursor.getInt(_cursorIndexOfSecondEttId);
                  _contract.thirdEttId = _cursor.getInt(_cursorIndexOfThirdEttId);
                  _contract.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                  _contract.monthlyFlexable = _tmp_2 != 0;
                  _contract.operators = JsonConverters.toOperators(_cursor.getString(_cursorIndexOfOperators));
                  _contract.cheaperProfilesList = JsonConverters.toCheaperProfiles(_cursor.getString(_cursorIndexOfCheaperProfilesList));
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
                  _contract.metropolin = JsonConverters.toMetropolin(_cursor.getString(_cursorIndexOfMetroplin));
                  _contract.priority = _cursor.getInt(_cursorIndexOfPriority);
                  _contract.barcode = _cursor.getString(_cursorIndexOfBarcode);
                  _contract.info = _tmpInfo;
                }
                final Route _item = new Route();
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
              fillCustomerProfiles(_collectionCustomerStations);
              fillPredefinedContracts(_collectionPredefinedLines);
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
          _statement.o();
        }
    }.getLiveData();
  }

  @Override
  public LiveData<List<Route>> observeAnonymousContracts() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contracts WHERE customer_id = 0 AND isForAnonymous = 1", 0);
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
          __db.getInvalidationTracker().b(_observer);
        }
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // we need to load full relational data from cursor
            final e.f.a<Long, ArrayList<Station>> _collectionCustomerStations = new e.f.a<Long, ArrayList<Station>>();
            final e.f.a<Long, ArrayList<Line>> _collectionPredefinedLines = new e.f.a<Long, ArrayList<Line>>();
            final int _cursorIndexOfContractId = _cursor.getColumnIndexOrThrow("");
            final int _cursorIndexOfPriceCents = _cursor.getColumnIndexOrThrow("priceCents");
            final int _cursorIndexOfIsForAnonymous = _cursor.getColumnIndexOrThrow("isForAnonymous");
            final int _cursorIndexOfEttaId = _cursor.getColumnIndexOrThrow("etta_id");
            final int _cursorIndexOfSecondEttId = _cursor.getColumnIndexOrThrow("");
            final int _cursorIndexOfThirdEttId = _cursor.getColumnIndexOrThrow("");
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
                    _tmpInfo.isActive = _tmp != 0;
                    _tmpInfo.validityStartDate = _cursor.getString(_cursorIndexOfValidityStartDate);
                    _tmpInfo.validityEndDate = _cursor.getString(_cursorIndexOfValidityEndDate);
                  }
                  _contract = new Contract();
                  _contract.contractId = _cursor.getInt(_cursorIndexOfContractId);
                  _contract.priceCents = _cursor.getInt(_cursorIndexOfPriceCents);
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsForAnonymous);
                  _contract.isForAnonymous = _tmp_1 != 0;
                  _contract.ettaId = _cursor.getInt(_cursorIndexOfEttaId);
                  _contract.secondEttId = _cursor.getInt(_cursorIndexOfSecondEttId);
                  _contract.thirdEttId = _cursor.getInt(_cursorIndexOfThirdEttId);
                  _contract.counterValue = _cursor.getInt(_cursorIndexOfCounterValue);
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfMonthlyFlexable);
                  _contract.monthlyFlexable = _tmp_2 != 0;
                  _contract.operators = JsonConverters.toOperators(_cursor.getString(_cursorIndexOfOperators));
                  _contract.cheaperProfilesList = JsonConverters.toCheaperProfiles(_cursor.getString(_cursorIndexOfCheaperProfilesList));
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
                  _contract.metropolin = JsonConverters.toMetropolin(_cursor.getString(_cursorIndexOfMetroplin));
                  _contract.priority = _cursor.getInt(_cursorIndexOfPriority);
                  _contract.barcode = _cursor.getString(_cursorIndexOfBarcode);
                  _contract.info = _tmpInfo;
                }
                final Route _item = new Route();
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
              fillCustomerProfiles(_collectionCustomerStations);
              fillPredefinedContracts(_collectionPredefinedLines);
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
          _statement.o();
        }
    }.getLiveData();
  }

}
