/*
 * Owns the process-wide DatabaseHelper and clears out older database files when first created.
 * init builds a single instance whose SQLCipher hook sets version-3 compatibility after keying. It
 * then deletes the old pbdb.sqlite file. If paybox.things exists, it copies account, user, card
 * and limits values from its DbPref table into AccountPrefs, UserPrefs and the Room-backed
 * DbPrefHelper, then closes the helper and deletes that file. Reset operations go to the Room
 * database, not to the ORMLite helper.
 */
package com.welbebex.core.db;

import android.content.Context;
import android.util.Log;

import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.db.room.DbPrefHelper;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.prefs.AccountPrefs;
import com.welbebex.core.prefs.UserPrefs;
import com.welbebex.core.types.DbPref;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.sql.SQLException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

public class DatabaseManager {

    private static DatabaseManager instance = null;
    private DatabaseHelper helper;

    private DatabaseManager(Context context) {
        SQLiteDatabaseHook hook = new SQLiteDatabaseHook() {
            @Override
            public void preKey(SQLiteDatabase database) {
            }

            @Override
            public void postKey(SQLiteDatabase database) {
                // Makes SQLCipher use its version-3 format settings, which a file written in that
                // format needs in order to open.
                database.rawExecSQL("PRAGMA cipher_compatibility = 3");
            }
        };
        this.helper = new DatabaseHelper(context, hook);
        // This runs before the migration, and it touches only the pbdb.sqlite file, never
        // paybox.things.
        deleteUnencryptedDatabaseV1(context);
        deleteAndMigrateOldDb(context);
    }

    /**
     * Static, so it can be called without init. A failed delete is reported to ErrorLogger and
     * never thrown.
     */
    public static void deleteEncryptedDatabase(Context context) {
        Log.e("PayBox", "Deleting encrypted database");
        File file = context.getApplicationContext().getDatabasePath("paybox.things");
        if (file.exists() && !file.delete()) {
            ErrorLogger.logException(new RuntimeException("Could not delete existing database"));
        }
    }

    private void deleteUnencryptedDatabase(Context context) {
        File file = context.getDatabasePath("paybox.things");
        if (file.exists() && !file.delete()) {
            ErrorLogger.logException(new RuntimeException("Could not delete existing database"));
        }
    }

    private void deleteUnencryptedDatabaseV1(Context context) {
        File file = context.getDatabasePath("pbdb.sqlite");
        if (file.exists() && !file.delete()) {
            ErrorLogger.logException(new RuntimeException("Could not delete existing database"));
        }
    }

    /**
     * Returns null until init has run.
     */
    public static DatabaseManager getInstance() {
        return instance;
    }

    /**
     * queryForFirst yields the first row whose key column equals str, or null. Any exception is
     * logged and also gives null, so callers fall back to a default.
     */
    private static DbPref getPref(String str, Dao<DbPref, Integer> dao) {
        try {
            return dao.queryForFirst(dao.queryBuilder().where().eq("key", str).prepare());
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return null;
        }
    }

    /**
     * Example: with no "uid" row, getString("uid", "", dao) returns "". A found row returns its
     * stored string, which may itself be null.
     */
    public static String getString(String str, String str2, Dao<DbPref, Integer> dao) {
        DbPref pref = getPref(str, dao);
        return pref != null ? pref.getString() : str2;
    }

    /**
     * Only the first call builds the manager and runs the file cleanup. Later calls are ignored,
     * even with a different Context.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
    }

    public static boolean isFileExists(Context context) {
        return new File(context.getApplicationContext().getDatabasePath("paybox.things").getPath()).exists();
    }

    /**
     * The finally block closes the helper and deletes paybox.things whenever the file existed,
     * even if the table check or the reads failed. The migrated values therefore survive only in
     * the preference stores.
     */
    protected void deleteAndMigrateOldDb(Context context) {
        if (new File(context.getDatabasePath("paybox.things").getPath()).exists()) {
            try {
                if (this.helper.getDao(DbPref.class).isTableExists()) {
                    Dao<DbPref, Integer> preferencesDao = getPreferencesDao();
                    if (preferencesDao != null) {
                        AccountPrefs.setUid(getString("uid", "", preferencesDao));
                        AccountPrefs.setAccessToken(getString("at", "", preferencesDao));
                        AccountPrefs.setPhoneNumber(getString("phoneNum", "", preferencesDao));
                        // The inner try keeps the account fields already written if a later user,
                        // card or limits copy fails.
                        try {
                            UserPrefs.saveUserJson(getString("user", "{}", preferencesDao));
                            DbPrefHelper.putStringSync("ccData", getString("ccData", "[]", preferencesDao));
                            // The deleted-cards list always starts empty, whatever the old
                            // database held.
                            DbPrefHelper.putStringSync("ccDataDel", "[]");
                            String string = getString("limits_json", "{}", preferencesDao);
                            DbPrefHelper.putStringSync("limits_json", string);
                            // The default "{}" has length 2, so the limits-updated flag is set
                            // only when real limits JSON was stored. For example, {"a":1} has
                            // length 7 and sets it.
                            if (string != null && string.length() > 3) {
                                DbPrefHelper.putBooleanSync(getLimitsUpdatedKey(), true);
                            }
                        } catch (Exception e) {
                            ErrorLogger.logException(e);
                        }
                    }
                }
            } catch (Exception e2) {
                ErrorLogger.logException(e2);
            } finally {
                this.helper.close();
                context.deleteDatabase("paybox.things");
            }
        }
    }

    public DatabaseHelper getHelper() {
        return this.helper;
    }

    /**
     * Returns null if the DAO can't be created. Turning off the object cache makes each query read
     * rows from the database.
     */
    public Dao<DbPref, Integer> getPreferencesDao() {
        Dao<DbPref, Integer> dao = null;
        try {
            dao = this.helper.getDao(DbPref.class);
            dao.setObjectCache(false);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return dao;
    }

    public void resetContacts() {
        AppDatabaseHelper.getDatabase().pbContactDao().deleteAll();
    }

    public void resetDatabase() throws SQLException {
        AppDatabaseHelper.getDatabase().clearAllTables();
    }

    /**
     * Key of the boolean flag that marks limits JSON as already migrated.
     */
    private String getLimitsUpdatedKey() {
        return "limits_4.3.1";
    }
}
