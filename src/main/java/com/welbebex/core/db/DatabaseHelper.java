/*
 * Opens an SQLCipher-encrypted ORMLite database file named paybox.things and hands out DAOs bound
 * to it. The constructor builds one ConnectionSource whose password is the device's Android ID
 * followed by a fixed string chosen by build type. getDao and tryCreateTables both go through that
 * connection source. When SQLCipher first creates the file it calls onCreate, which creates every
 * entity table. onResetSyncIfNeeded turns the flags of a stored DatabaseUpgradeResult into
 * preference resets, and does nothing while that result is null.
 */
package com.welbebex.core.db;

import android.content.Context;
import android.util.Log;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.prefs.UserPrefs;
import com.welbebex.core.prefs.MiscPrefs;
import com.welbebex.core.types.DbPref;
import com.welbebex.core.types.PbContact;
import com.welbebex.core.types.PbNotification;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.types.paygroup.PofMember;
import com.welbebex.core.ui.notifications.model.NotificationGroup;
import com.welbebex.core.ui.notifications.model.PushNotificationPayload;
import com.welbebex.core.utils.misc.AndroidIdProvider;
import com.j256.ormlite.cipher.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Database helper class used to create or open the database.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * DatabaseManager repeats this file name as a literal when it checks for, deletes or migrates
     * the file, so a rename here must be made there too.
     */
    private static final String DATABASE = "paybox.things";
    /**
     * Resolves to 15, the highest constant in DatabaseVersion, and is the schema version
     * SQLiteOpenHelper compares with the version stored in the file.
     */
    private static final int CURRENT_VERSION = DatabaseVersion.Version4.V4_0_30_PbNotification_isGift;
    private final Context mContext;
    private DatabaseUpgradeResult mUpgradeResult;
    private ConnectionSource mConnectionSource;

    public DatabaseHelper(Context context, SQLiteDatabaseHook hook) {
        super(context, DATABASE, null, CURRENT_VERSION, hook);
        mContext = context;
        // The password is computed once here, so every DAO from getDao uses the same key for the
        // helper's whole lifetime.
        mConnectionSource = new AndroidConnectionSource(this, getPassword(context));
    }

    // Fixed part of the database password
    private String getHardcoded() {
        // Production and non-production builds get different fixed strings, so a file written by
        // one kind of build cannot be opened with the other kind's key.
        String key = WelbeBexKit.BuildInfo.isProductionBuild() ? "PROD_DB_KEY_PLACEHOLDER" : "STAGING_DB_KEY_PLACEHOLDER";
        return key;
    }

    public Context getContext() {
        return this.mContext;
    }

    /**
     * The DAO type D is inferred at the call site, as in Dao<DbPref, Integer> dao =
     * getDao(DbPref.class).
     */
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        return DaoManager.createDao(this.mConnectionSource, clazz);
    }

    /**
     * SQLCipher needs the same key each time the file is opened, so a change to either part, such
     * as a different Android ID, leaves an existing file unreadable.
     */
    protected String getPassword(Context context) {
        return AndroidIdProvider.getAndroidId(WelbeBexKit.getInstance(context)) + getHardcoded();
    }

    @Override // net.sqlcipher.database.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        tryCreateTables();
    }

    @Override // net.sqlcipher.database.SQLiteOpenHelper
    public void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
    }

    void onResetSyncIfNeeded() {
        if (this.mUpgradeResult == null) {
            return;
        }
        if (this.mUpgradeResult.isResetSync()) {
            UserPrefs.resetSync();
        }
        if (this.mUpgradeResult.isResetContacts()) {
            MiscPrefs.ContactSyncPrefs.resetContactSync();
            MiscPrefs.ContactSyncPrefs.setFirstCheckNumbersDone(false);
        }
    }

    @Override // net.sqlcipher.database.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
    }

    /**
     * createTableIfNotExists makes repeated calls harmless. A failure is logged and rethrown as
     * RuntimeException, and tables created before the failing one remain.
     */
    public void tryCreateTables() {
        try {
            TableUtils.createTableIfNotExists(this.mConnectionSource, PayGroup.class);
            TableUtils.createTableIfNotExists(this.mConnectionSource, PayGroupMember.class);
            TableUtils.createTableIfNotExists(this.mConnectionSource, FeedItem.class);
            TableUtils.createTableIfNotExists(this.mConnectionSource, PbContact.class);
            TableUtils.createTableIfNotExists(this.mConnectionSource, PbNotification.class);
            TableUtils.createTableIfNotExists(this.mConnectionSource, PushNotificationPayload.class);
            TableUtils.createTableIfNotExists(this.mConnectionSource, NotificationGroup.class);
            TableUtils.createTableIfNotExists(this.mConnectionSource, PofMember.class);
            TableUtils.createTableIfNotExists(this.mConnectionSource, DbPref.class);
        } catch (SQLException e) {
            Log.e("WelbeBex", "Can't create table", e);
            throw new RuntimeException(e);
        }
    }
}
