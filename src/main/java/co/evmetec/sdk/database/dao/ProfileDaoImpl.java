/*
 * Exposes every customer_profile row as a LiveData list of Station objects, re-querying whenever
 * the invalidation tracker reports that table changed.
 */
package co.evmetec.sdk.database.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker.Observer;
import androidx.room.RoomSQLiteQuery;

import co.evmetec.sdk.database.models.Station;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ProfileDaoImpl extends ProfileDao {
    private final androidx.room.RoomDatabase __db;

    public ProfileDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public LiveData<List<Station>> observeProfiles() {
        // No WHERE clause: all rows are returned, and the query takes no arguments.
        final String _sql = "SELECT * FROM customer_profile";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<Station>>() {
            private Observer _observer;

            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            protected List<Station> compute() {
                if (_observer == null) {
                    // The observer is made once on the first compute and kept in a field so the
                    // weak registration stays alive.
                    _observer = new Observer("customer_profile") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfStopId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    // The list is presized to the row count; an empty table yields an empty list,
                    // never null.
                    final List<Station> _result = new ArrayList<Station>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Station _item;
                        _item = new Station();
                        // Only id and name are read, into stopId and name; other Station fields
                        // keep their defaults.
                        _item.stopId = _cursor.getInt(_cursorIndexOfStopId);
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        }.getLiveData();
    }
}
