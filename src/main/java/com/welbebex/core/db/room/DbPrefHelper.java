/*
 * Stores typed preferences as database rows keyed by string, reached through
 * AppDatabaseHelper.getDatabase().dbPrefDao(). Each getter loads the row for the key and returns
 * the caller's default when none exists. Each setter loads the row or makes a new DbPref for the
 * key, sets the typed value on it, and writes the whole row back with the DAO's insert. Plain put
 * methods hand the write to the disk IO executor and return at once. Sync variants, remove and
 * clearAll run on the calling thread, and every read also runs on the calling thread.
 */
package com.welbebex.core.db.room;

import android.annotation.TargetApi;
import android.os.Build;

import com.welbebex.core.types.DbPref;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.executors.AppExecutors;
import com.welbebex.core.utils.gson.GsonProvider;

import java.util.Set;

public class DbPrefHelper<T> {

    // region Static Private Methods

    private static DbPref getOrCreatePref(String key) {
        DbPref dbPref = getPref(key);
        // A missing key gets a fresh DbPref rather than null, so setters always have a row to
        // fill.
        return dbPref == null ? new DbPref(key) : dbPref;
    }

    private static DbPref getPref(String key) {
        return AppDatabaseHelper.getDatabase().dbPrefDao().getByKey(key);
    }

    // endregion

    // region Generic Methods

    public T getJsonObject(final String key, Class<T> clazz) {
        // When the key is absent the default "{}" is parsed, so Gson returns an instance with its
        // fields left at their default values instead of null.
        String json = getString(key, "{}");
        return GsonProvider.getGson().fromJson(json, clazz);
    }

    public void setJsonObject(final String key, T value) {
        // Stored through putString, so the write is asynchronous and is logged with the full JSON
        // text.
        String json = GsonProvider.getGson().toJson(value);
        putString(key, json);
    }

    // endregion

    // region Static Public Methods

    public static void createOrUpdatePref(DbPref dbPref) {
        // Only the insert is deferred; the row was read on the caller's thread, and a read made
        // straight after this call may still see the old value.
        AppExecutors.obtain().getDiskIO().execute(() -> AppDatabaseHelper.getDatabase().dbPrefDao().insert(dbPref));
    }

    public static void createOrUpdatePrefSync(DbPref dbPref) {
        AppDatabaseHelper.getDatabase().dbPrefDao().insert(dbPref);
    }

    public static boolean getBoolean(final String key, boolean defaultValue) {
        DbPref dbPref = getPref(key);
        return dbPref != null ? dbPref.getBoolean() : defaultValue;
    }

    public static float getFloat(final String key, float defaultValue) {
        DbPref dbPref = getPref(key);
        return dbPref != null ? dbPref.getFloat() : defaultValue;
    }

    public static int getInt(final String key, int defaultValue) {
        DbPref dbPref = getPref(key);
        return dbPref != null ? dbPref.getInt() : defaultValue;
    }

    public static long getLong(final String key, long defaultValue) {
        DbPref dbPref = getPref(key);
        return dbPref != null ? dbPref.getLong() : defaultValue;
    }

    public static String getString(final String key, String defaultValue) {
        DbPref dbPref = getPref(key);
        return dbPref != null ? dbPref.getString() : defaultValue;
    }

    public static Set<String> getStringSet(final String key, Set<String> defaultValue) {
        DbPref dbPref = getPref(key);
        return dbPref != null ? dbPref.getStringSet() : defaultValue;
    }

    public static void putBoolean(final String key, boolean value) {
        DbPref dbPref = getOrCreatePref(key);
        dbPref.setBoolean(value);
        createOrUpdatePref(dbPref);
        // The log line runs once the write is queued, not after it completes.
        timber.log.Timber.d("Updating Pref %s(%b)", key, value);
    }

    public static void putBooleanSync(final String key, boolean value) {
        DbPref dbPref = getOrCreatePref(key);
        dbPref.setBoolean(value);
        createOrUpdatePrefSync(dbPref);
        timber.log.Timber.d("Updating Pref %s(%b)", key, value);
    }

    public static void putDouble(final String key, double value) {
        DbPref dbPref = getOrCreatePref(key);
        dbPref.setDouble(value);
        createOrUpdatePref(dbPref);
        timber.log.Timber.d("Updating Pref %s(%f)", key, value);
    }

    public static void putFloat(final String key, float value) {
        DbPref dbPref = getOrCreatePref(key);
        dbPref.setFloat(value);
        createOrUpdatePref(dbPref);
        timber.log.Timber.d("Updating Pref %s(%f)", key, value);
    }

    public static void putInt(final String key, int value) {
        DbPref dbPref = getOrCreatePref(key);
        dbPref.setInt(value);
        createOrUpdatePref(dbPref);
        timber.log.Timber.d("Updating Pref %s(%d)", key, value);
    }

    public static void putLong(final String key, long value) {
        DbPref dbPref = getOrCreatePref(key);
        dbPref.setLong(value);
        createOrUpdatePref(dbPref);
        timber.log.Timber.d("Updating Pref %s(%d)", key, value);
    }

    public static void putLongSync(final String key, long value) {
        DbPref dbPref = getOrCreatePref(key);
        dbPref.setLong(value);
        createOrUpdatePrefSync(dbPref);
        timber.log.Timber.d("Updating Pref %s(%d)", key, value);
    }

    public static void putString(final String key, String value) {
        DbPref dbPref = getOrCreatePref(key);
        dbPref.setString(value);
        createOrUpdatePref(dbPref);
        // An empty or null value is still stored; it only changes the log message to a reset.
        if (!StringUtils.isEmptyOrNull(value)) {
            timber.log.Timber.d("Updating Pref %s(%s)", key, value);
        } else {
            timber.log.Timber.d("Resetting Pref %s", key);
        }
    }

    /**
     * Tells lint to check this method against the Honeycomb API level.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void putStringSet(final String key, Set<String> value) {
        DbPref dbPref = getOrCreatePref(key);
        dbPref.setStringSet(value);
        // Unlike the other setters, this one logs nothing.
        createOrUpdatePref(dbPref);
    }

    public static void putStringSync(final String key, String value) {
        DbPref dbPref = getOrCreatePref(key);
        dbPref.setString(value);
        // Written on the calling thread, so a following read sees the new value.
        createOrUpdatePrefSync(dbPref);
        if (!StringUtils.isEmptyOrNull(value)) {
            timber.log.Timber.d("Updating Pref %s(%s)", key, value);
        } else {
            timber.log.Timber.d("Resetting Pref %s", key);
        }
    }

    public static void remove(final String key) {
        // Runs on the calling thread, unlike the asynchronous setters.
        AppDatabaseHelper.getDatabase().dbPrefDao().deleteByKey(key);
    }

    public static void clearAll() {
        // Deletes every stored preference at once, synchronously; later getters return their
        // defaults.
        AppDatabaseHelper.getDatabase().dbPrefDao().deleteAll();
    }

    // endregion
}
