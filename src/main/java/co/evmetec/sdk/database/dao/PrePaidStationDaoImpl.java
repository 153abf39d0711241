/*
 * Stores the whole pre-paid station list as one JSON string in the single prePaidStations column,
 * converting with JsonConverters on the way in and out. replace, insert and clear each run in a
 * transaction, and replace nests the inherited clear-then-insert inside an outer one so the table
 * is never committed empty between the two steps. The observing query reads only the first row and
 * re-runs when the invalidation tracker reports pre_paid_stations changed.
 */
package co.evmetec.sdk.database.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker.Observer;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.evmetec.sdk.database.converters.JsonConverters;
import co.evmetec.sdk.database.models.ServiceDayList;
import co.evmetec.sdk.network.v1.models.Station;

import java.util.List;
import java.util.Set;

public class PrePaidStationDaoImpl extends PrePaidStationDao {
    private final androidx.room.RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfServiceDayList;
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public PrePaidStationDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfServiceDayList = new EntityInsertionAdapter<ServiceDayList>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `pre_paid_stations`(`prePaidStations`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ServiceDayList value) {
                final String _tmp;
                // The list from getDays is serialized here; a null result is bound as SQL NULL
                // instead of a string.
                _tmp = JsonConverters.routesToJson(value.getDays());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
            }
        };
        __preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM pre_paid_stations";
                return _query;
            }
        };
    }

    @Override
    public void replace(ServiceDayList list) {
        // Transactions nest, so the inner ones opened by clear and insert only take effect when
        // this outer one is marked successful; a failing insert therefore also undoes the clear.
        __db.beginTransaction();
        try {
            super.replace(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(ServiceDayList val) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfServiceDayList.insert(val);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<ServiceDayList> observePrePaidStations() {
        final String _sql = "SELECT * FROM pre_paid_stations";
        // No bind arguments, so 0 is passed to acquire.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<ServiceDayList>() {
            private Observer _observer;

            @Override
            protected void finalize() {
                // The pooled query is returned only when this LiveData object is finalized.
                _statement.release();
            }

            @Override
            protected ServiceDayList compute() {
                if (_observer == null) {
                    _observer = new Observer("pre_paid_stations") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The read runs in a transaction that is marked successful only after the JSON has
                // been parsed; endTransaction in the outer finally always runs.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = __db.query(_statement);
                    try {
                        final int _cursorIndexOfPrePaidStations = _cursor.getColumnIndexOrThrow("prePaidStations");
                        final ServiceDayList _result;
                        // Only the first row is used; an empty table produces null rather than an
                        // empty ServiceDayList.
                        if(_cursor.moveToFirst()) {
                            _result = new ServiceDayList();
                            final List<Station> _tmpPrePaidStations;
                            final String _tmp;
                            _tmp = _cursor.getString(_cursorIndexOfPrePaidStations);
                            // A NULL column comes back from getString as null, which jsonToRoutes
                            // turns into a null list of days.
                            _tmpPrePaidStations = JsonConverters.jsonToRoutes(_tmp);
                            _result.setDays(_tmpPrePaidStations);
                        } else {
                            _result = null;
                        }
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
    public void clear() {
        // The shared DELETE is released after endTransaction, so it is freed whether or not the
        // delete succeeded.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }
}
