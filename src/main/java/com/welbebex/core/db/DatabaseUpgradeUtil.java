/*
 * Applies schema upgrade steps to the ORMLite tables and records which preference resets they
 * require. Each step is guarded by oldVersion < N and is not exclusive, so a database from an old
 * version runs every later step in ascending order. Each step catches and logs its own
 * SQLException, so one failing drop does not stop the steps after it. The returned
 * DatabaseUpgradeResult collects the reset flags set by all the steps that ran.
 */
package com.welbebex.core.db;

import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.prefs.AppPrefs;
import com.welbebex.core.types.PbContact;
import com.welbebex.core.types.PbNotification;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.types.paygroup.PofMember;
import com.welbebex.core.ui.notifications.model.NotificationGroup;
import com.welbebex.core.ui.notifications.model.PushNotificationPayload;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import net.sqlcipher.database.SQLiteDatabase;

class DatabaseUpgradeUtil {

    /**
     * Example: from oldVersion 9, the steps for versions below 10 through below 15 run. FeedItem
     * is dropped three times, PushNotificationPayload once and PbNotification twice, so resetSync
     * is true and resetContacts stays false.
     */
    static DatabaseUpgradeResult onUpgrade(DatabaseHelper helper,
                                           SQLiteDatabase sqLiteDatabase,
                                           ConnectionSource connectionSource,
                                           int oldVersion, int newVersion) {
        DatabaseUpgradeResult result = new DatabaseUpgradeResult();
        // The broadest step drops every entity table except DbPref. Both flags are set outside the
        // try, so they hold even if a drop throws.
        if (oldVersion < 5) {
            try {
                TableUtils.dropTable(connectionSource, PayGroup.class, true);
                TableUtils.dropTable(connectionSource, PayGroupMember.class, true);
                TableUtils.dropTable(connectionSource, FeedItem.class, true);
                TableUtils.dropTable(connectionSource, PbNotification.class, true);
                TableUtils.dropTable(connectionSource, PushNotificationPayload.class, true);
                TableUtils.dropTable(connectionSource, NotificationGroup.class, true);
                TableUtils.dropTable(connectionSource, PofMember.class, true);
                // The true argument asks ORMLite to ignore drop errors, such as a table that is
                // already missing.
                TableUtils.dropTable(connectionSource, PbContact.class, true);
            } catch (SQLException e) {
                ErrorLogger.logException(e);
            }
            result.setResetContacts(true);
            result.setResetSync(true);
        }
        if (oldVersion < 6) {
            result.setResetContacts(true);
        }
        // A throwing drop skips clearFingerprint, because the fingerprint clear comes after the
        // drops in the same try.
        if (oldVersion < 7) {
            try {
                TableUtils.dropTable(connectionSource, PushNotificationPayload.class, true);
                TableUtils.dropTable(connectionSource, NotificationGroup.class, true);
                AppPrefs.FingerprintPrefs.clearFingerprint();
            } catch (SQLException e) {
                ErrorLogger.logException(e);
            }
        }
        // From here on, setResetSync sits inside the try, so it is skipped if the drop before it
        // throws.
        if (oldVersion < 8) {
            try {
                TableUtils.dropTable(connectionSource, PayGroup.class, true);
                result.setResetSync(true);
            } catch (SQLException e) {
                ErrorLogger.logException(e);
            }
        }
        if (oldVersion < 10) {
            try {
                TableUtils.dropTable(connectionSource, FeedItem.class, true);
                result.setResetSync(true);
            } catch (SQLException e) {
                ErrorLogger.logException(e);
            }
        }
        if (oldVersion < 11) {
            try {
                TableUtils.dropTable(connectionSource, PushNotificationPayload.class, true);
                result.setResetSync(true);
            } catch (SQLException e) {
                ErrorLogger.logException(e);
            }
        }
        if (oldVersion < 12) {
            try {
                TableUtils.dropTable(connectionSource, PbNotification.class, true);
                result.setResetSync(true);
            } catch (SQLException e) {
                ErrorLogger.logException(e);
            }
        }
        if (oldVersion < 13) {
            try {
                TableUtils.dropTable(connectionSource, FeedItem.class, true);
                result.setResetSync(true);
            } catch (SQLException e) {
                ErrorLogger.logException(e);
            }
        }
        // These steps drop FeedItem again for each later schema version, so a database that passed
        // an earlier step still loses the table.
        if (oldVersion < 14) {
            try {
                TableUtils.dropTable(connectionSource, FeedItem.class, true);
                result.setResetSync(true);
            } catch (SQLException e) {
                ErrorLogger.logException(e);
            }
        }
        if (oldVersion < 15) {
            try {
                TableUtils.dropTable(connectionSource, PbNotification.class, true);
                result.setResetSync(true);
            } catch (SQLException e) {
                ErrorLogger.logException(e);
            }
        }
        return result;
    }
}
