/*
 * Declares the operations on stored DbPref records: read all, look up or observe by key, insert
 * singly or in bulk, and delete.
 */
package com.welbebex.core.db.room.dao;

import androidx.lifecycle.LiveData;

import com.welbebex.core.types.DbPref;

import java.util.List;

public interface DbPrefDao {
    List<DbPref> getAll();

    DbPref getByKey(String key);

    LiveData<List<DbPref>> getUserSysMsgListLiveData(String key);

    void insert(DbPref pref);

    void insertAll(List<? extends DbPref> prefs);

    void deleteByKey(String key);

    void deleteAll();
}
