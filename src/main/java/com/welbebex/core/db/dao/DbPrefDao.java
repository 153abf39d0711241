/*
 * Stores typed preferences as DbPref rows in an ORMLite table, reading and writing them through
 * one lazily created Dao that all the static methods share. Each getter looks up a row by its key
 * column and returns the caller's default when no row is found or the query fails. Each putter
 * loads the existing row or builds a new one, sets the value and passes it to createOrUpdate. The
 * generic parameter is used only by the two instance methods, which store an object under a key as
 * a Gson JSON string. Database errors are logged through ErrorLogger rather than thrown, except in
 * onReset.
 */
package com.welbebex.core.db.dao;

import com.welbebex.core.db.DatabaseManager;
import com.j256.ormlite.table.TableUtils;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.types.DbPref;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.gson.GsonProvider;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import timber.log.Timber;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;

public class DbPrefDao<T> {
    /**
     * Shared by every call and set only when getDao fetches it; if the fetch throws, it stays null
     * and the next call tries again.
     */
    private static Dao<DbPref, Integer> sDAO;

    private static Dao<DbPref, Integer> getDao() {
        if (sDAO == null) {
            try {
                sDAO = DatabaseManager.getInstance().getHelper().getDao(DbPref.class);
                // With the object cache off, each query builds fresh DbPref objects from the
                // table.
                sDAO.setObjectCache(false);
                // Creates the table on first use when it does not exist yet.
                if (!sDAO.isTableExists()) {
                    TableUtils.createTable(sDAO);
                }
            } catch (Exception exp) {
                ErrorLogger.log(exp);
            }
        }

        return sDAO;
    }

    private static DbPref getOrCreatePref(String key) {
        DbPref dbPref = getPref(key);
        if (dbPref == null) {
            dbPref = new DbPref(key);
        }

        return dbPref;
    }

    private static DbPref getPref(String key) {
        DbPref dbPref = null;
        Dao<DbPref, Integer> dao = getDao();
        try {
            QueryBuilder<DbPref, Integer> builder = dao.queryBuilder();
            // Matches the "key" column, and queryForFirst returns only the first matching row. Any
            // failure is caught below, including a null Dao from getDao, so the method returns
            // null.
            PreparedQuery<DbPref> query = builder.where().eq("key", key).prepare();
            dbPref = dao.queryForFirst(query);
        } catch (Exception exp) {
            ErrorLogger.log(exp);
        }

        return dbPref;
    }

    /**
     * Every typed getter has this shape: a null row from getPref, whether the key is missing or
     * the lookup failed, gives back defaultVal.
     */
    public static String getString(String key, String defaultVal) {
        DbPref dbPref = getPref(key);
        return dbPref != null ? dbPref.getString() : defaultVal;
    }

    public static Set<String> getStringSet(String key, Set<String> defaultVal) {
        DbPref dbPref = getPref(key);
        return dbPref != null ? dbPref.getStringSet() : defaultVal;
    }

    public static boolean getBoolean(String key, boolean defaultVal) {
        DbPref dbPref = getPref(key);
        return dbPref != null ? dbPref.getBoolean() : defaultVal;
    }

    public static int getInt(String key, int defaultVal) {
        DbPref dbPref = getPref(key);
        return dbPref != null ? dbPref.getInt() : defaultVal;
    }

    public static long getLong(String key, long defaultVal) {
        DbPref dbPref = getPref(key);
        return dbPref != null ? dbPref.getLong() : defaultVal;
    }

    public static float getFloat(String key, float defaultVal) {
        DbPref dbPref = getPref(key);
        return dbPref != null ? dbPref.getFloat() : defaultVal;
    }

    public static void putString(String key, String value) {
        // Reusing the stored row keeps its id, so createOrUpdate updates that row instead of
        // inserting a second row for the same key.
        DbPref dbPref = getOrCreatePref(key);
        dbPref.setString(value);

        createOrUpdatePref(dbPref);

        // Empty or null values are still stored; only the log message differs.
        if (StringUtils.isEmptyOrNull(value)) {
            Timber.d("Resetting Pref %s", key);
        } else {
            Timber.d("Updating Pref %s(%s)", key, value);
        }
    }

    public static void putBoolean(String key, boolean value) {
        DbPref dbPref = getOrCreatePref(key);
        dbPref.setBoolean(value);

        createOrUpdatePref(dbPref);

        Timber.d("Updating Pref %s(%b)", key, value);
    }

    public static void putInt(String key, int value) {
        DbPref dbPref = getOrCreatePref(key);
        dbPref.setInt(value);

        createOrUpdatePref(dbPref);

        Timber.d("Updating Pref %s(%d)", key, value);
    }

    public static void putDouble(String key, double value) {
        DbPref dbPref = getOrCreatePref(key);
        dbPref.setDouble(value);

        createOrUpdatePref(dbPref);

        Timber.d("Updating Pref %s(%f)", key, value);
    }

    public static void putLong(String key, long value) {
        DbPref dbPref = getOrCreatePref(key);
        dbPref.setLong(value);

        createOrUpdatePref(dbPref);

        Timber.d("Updating Pref %s(%d)", key, value);
    }

    public static void putFloat(String key, float value) {
        DbPref dbPref = getOrCreatePref(key);
        dbPref.setFloat(value);

        createOrUpdatePref(dbPref);

        Timber.d("Updating Pref %s(%f)", key, value);
    }

    /**
     * Does nothing when the key has no row, and a failed lookup also arrives here as null.
     */
    public static void remove(String key) {
        DbPref dbPref = getPref(key);
        if (dbPref != null) {
            try {
                getDao().delete(dbPref);
            } catch (Exception exp) {
                ErrorLogger.log(exp);
            }
        }
    }

    public static void createOrUpdatePref(DbPref dbPref) {
        try {
            getDao().createOrUpdate(dbPref);
        } catch (Exception exp) {
            ErrorLogger.log(exp);
        }
    }

    /**
     * A missing key reads as "{}", which Gson turns into an instance of type with no fields set
     * from JSON, not null.
     */
    public T getJsonObject(String key, Class<T> type) {
        Gson gson = GsonProvider.getGson();
        String json = getString(key, "{}");
        return gson.fromJson(json, type);
    }

    public void setJsonObject(String key, T object) {
        Gson gson = GsonProvider.getGson();
        putString(key, gson.toJson(object));
    }

    /**
     * Deletes every row but keeps the table; errors from either call are logged and swallowed.
     */
    public static void clearAll() {
        try {
            List<DbPref> prefList = getDao().queryForAll();
            getDao().delete(prefList);
        } catch (Exception exp) {
            ErrorLogger.log(exp);
        }
    }

    public static void onReset() throws SQLException {
        // The true flag tells ORMLite to ignore errors from the drop itself.
        TableUtils.dropTable(getDao(), true);
    }
}
