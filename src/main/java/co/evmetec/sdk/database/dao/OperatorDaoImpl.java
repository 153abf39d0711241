/*
 * Writes Option lists to the operators table and empties it, each inside one transaction; there is
 * no read path here.
 */
package co.evmetec.sdk.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.evmetec.sdk.database.models.Option;

import java.util.List;

public class OperatorDaoImpl extends OperatorDao {
    private final androidx.room.RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfOption;

    public OperatorDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfOption = new EntityInsertionAdapter<Option>(__db) {
            @Override
            public String createQuery() {
                // Fields map by position: optionId to id, label to name, sortOrder to color.
                return "INSERT OR REPLACE INTO `operators`(`id`,`name`,`color`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Option value) {
                stmt.bindLong(1, value.optionId);
                if (value.label == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.label);
                }
                stmt.bindLong(3, value.sortOrder);
            }
        };
    }

    @Override
    public void insertOperators(List<Option> val) {
        __db.beginTransaction();
        try {
            // The whole list goes in under one transaction, so an element that fails rolls back
            // every row of this call.
            __insertionAdapterOfOption.insert(val);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.beginTransaction();
        try {
            // Raw SQL goes through the open helper's writable database, still inside the
            // transaction begun above.
            __db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM operators");
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
