/*
 * Persists an NFC support flag in the nfc_support table, using IntHolder's count as the row id and
 * its value as the nfcSupport column. Inserts and clears each run in their own transaction. The
 * observing query reads only the row whose id is 0, so a holder written with any other count is
 * never seen by observers. The LiveData re-runs its query whenever the invalidation tracker
 * reports nfc_support changed.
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

import co.evmetec.sdk.database.models.IntHolder;

import java.util.Set;

public class NfcSupportDaoImpl extends NfcSupportDao {
    private final androidx.room.RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfIntHolder;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public NfcSupportDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfIntHolder = new EntityInsertionAdapter<IntHolder>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a write that conflicts on a unique column overwrite the old row
                // instead of throwing.
                return "INSERT OR REPLACE INTO `nfc_support`(`id`,`nfcSupport`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, IntHolder value) {
                // count goes into id and getValue() into nfcSupport; compute reverses this mapping
                // when reading.
                stmt.bindLong(1, value.count);
                stmt.bindLong(2, value.getValue());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM nfc_support";
                return _query;
            }
        };
    }

    @Override
    public LiveData<IntHolder> observeNfcSupport() {
        // The id is fixed in the SQL, so the query has no arguments, hence 0 in acquire.
        final String _sql = "SELECT * FROM nfc_support where id = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<IntHolder>() {

            private Observer _observer;

            @Override
            protected void finalize() {
                // The pooled query is returned only when this LiveData object is finalized.
                _statement.release();
            }

            @Override
            protected IntHolder compute() {
                if (_observer == null) {
                    _observer = new Observer("nfc_support") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The read runs inside a transaction; setTransactionSuccessful comes only after
                // the row is mapped, and endTransaction in the outer finally runs even if the
                // cursor throws.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = __db.query(_statement);
                    try {
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfNfcSupport = _cursor.getColumnIndexOrThrow("nfcSupport");
                        final IntHolder _result;
                        // No row with id 0 yields null, which observers receive as the emitted
                        // value.
                        if(_cursor.moveToFirst()) {
                            _result = new IntHolder();
                            _result.count = _cursor.getInt(_cursorIndexOfId);
                            _result.setValue(_cursor.getInt(_cursorIndexOfNfcSupport));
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
    public void insert(IntHolder holder) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfIntHolder.insert(holder);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        // Acquire and release bracket the transaction so the shared DELETE statement is returned
        // even on failure.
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
