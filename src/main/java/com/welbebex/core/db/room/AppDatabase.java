/*
 * Declares the app's Room database as a set of abstract getters, one per DAO, covering feed items,
 * Pb contacts and notifications, pay groups and their members, Pof members, push notification
 * payloads and groups, and stored preferences.
 */
package com.welbebex.core.db.room;

import androidx.room.RoomDatabase;

import com.welbebex.core.db.room.dao.DbPrefDao;
import com.welbebex.core.db.room.dao.FeedItemDao;
import com.welbebex.core.db.room.dao.PayGroupDao;
import com.welbebex.core.db.room.dao.PayGroupMemberDao;
import com.welbebex.core.db.room.dao.PbContactDao;
import com.welbebex.core.db.room.dao.PbNotificationDao;
import com.welbebex.core.db.room.dao.PofMemberDao;
import com.welbebex.core.db.room.dao.PushNotificationGroupDao;
import com.welbebex.core.db.room.dao.PushNotificationPayloadDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract FeedItemDao feedItemDao();

    public abstract PbContactDao pbContactDao();

    public abstract PbNotificationDao pbNotificationDao();

    public abstract PayGroupDao payGroupDao();

    public abstract PayGroupMemberDao payGroupMemberDao();

    public abstract PofMemberDao pofMemberDao();

    public abstract PushNotificationPayloadDao pushNotificationPayloadDao();

    public abstract PushNotificationGroupDao pushNotificationGroupDao();

    /**
     * DbPrefHelper reaches this DAO through AppDatabaseHelper.getDatabase() to read and write its
     * key-value rows.
     */
    public abstract DbPrefDao dbPrefDao();

}
