/*
 * Room-style data access for the cache table, mapping each Timeframe's key, startTime and endTime
 * onto the identifier, updatedMs and expireMs columns. Writes go through a reusable insertion
 * adapter and a shared DELETE statement, each wrapped in a database transaction. Reads bind the
 * identifier into a pooled query and turn the first matching row into a Timeframe, or null when
 * nothing matches. The observing variant keeps its query inside a ComputableLiveData and re-runs
 * it whenever the invalidation tracker reports a change to cache.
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

import co.evmetec.sdk.database.models.Timeframe;

import java.util.Set;

public class CacheDaoImpl implements CacheDao {
    /**
     * Database every statement runs against; transactions are begun and ended on it.
     */
    private final androidx.room.RoomDatabase __db;
    /**
     * Compiled once per DAO and reused for every insert.
     */
    private final EntityInsertionAdapter __insertionAdapterOfTimeframe;
    /**
     * Shared statement for clear; each acquire must be paired with a release so the compiled
     * statement can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public CacheDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfTimeframe = new EntityInsertionAdapter<Timeframe>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE turns a uniqueness conflict into an overwrite of the old row rather
                // than an error.
                return "INSERT OR REPLACE INTO `cache`(`identifier`,`updatedMs`,`expireMs`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Timeframe value) {
                // Placeholders are 1-based and follow the column list above; a null key is bound
                // explicitly as SQL NULL.
                if (value.key == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.key);
                }
                stmt.bindLong(2, value.startTime);
                stmt.bindLong(3, value.endTime);
            }
        };
        __preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM cache";
                return _query;
            }
        };
    }

    @Override
    public Timeframe findByIdentifier(String identifier) {
        final String _sql = "SELECT * FROM cache WHERE identifier = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null identifier binds NULL, and since identifier = NULL is never true in SQL, the
        // lookup then finds no row and returns null.
        if (identifier == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, identifier);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("identifier");
            final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("updatedMs");
            final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("expireMs");
            final Timeframe _result;
            // Only the first row is read; with no match the result is null rather than an empty
            // Timeframe.
            if (_cursor.moveToFirst()) {
                _result = new Timeframe();
                _result.key = _cursor.getString(_cursorIndexOfKey);
                _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
                _result.endTime = _cursor.getLong(_cursorIndexOfEndTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled statement in finally returns both even
            // if a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(Timeframe element) {
        // setTransactionSuccessful must run before endTransaction, otherwise the insert is rolled
        // back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfTimeframe.insert(element);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        // The statement is acquired before the transaction and released after it ends, so the next
        // clear can reuse it.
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

    @Override
    public LiveData<Timeframe> observeByIdentifier(String identifier) {
        final String _sql = "SELECT * FROM cache WHERE identifier = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (identifier == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, identifier);
        }
        // The query is bound now but only run when compute is invoked, and again after each
        // invalidation.
        return new ComputableLiveData<Timeframe>() {
            private Observer _observer;

            @Override
            protected void finalize() {
                // The pooled query is held for the LiveData's lifetime and only handed back when
                // this object is finalized.
                _statement.release();
            }

            @Override
            protected Timeframe compute() {
                // The observer is created on the first compute only and kept in a field, since a
                // weak registration alone would not keep it reachable; invalidate schedules a new
                // compute when the cache table changes.
                if (_observer == null) {
                    _observer = new Observer("cache") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("identifier");
                    final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("updatedMs");
                    final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("expireMs");
                    final Timeframe _result;
                    if (_cursor.moveToFirst()) {
                        _result = new Timeframe();
                        _result.key = _cursor.getString(_cursorIndexOfKey);
                        _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
                        _result.endTime = _cursor.getLong(_cursorIndexOfEndTime);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        }.getLiveData();
    }
}
