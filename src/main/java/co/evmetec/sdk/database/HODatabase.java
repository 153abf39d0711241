/*
 * Keeps one process-wide Room database whose six DAOs serve the SDK tables, and signals through
 * dataLoaded when its data can be used. The first getInstance call builds it under a
 * double-checked lock on the class. It marks the database ready at once if its file already exists
 * on disk; otherwise readiness is posted when Room first opens it, from the settings' disk
 * executor.
 */
package co.evmetec.sdk.database;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import co.evmetec.sdk.SdkSettings;
import co.evmetec.sdk.database.dao.CacheDao;
import co.evmetec.sdk.database.dao.NfcSupportDao;
import co.evmetec.sdk.database.dao.OperatorDao;
import co.evmetec.sdk.database.dao.PrePaidStationDao;
import co.evmetec.sdk.database.dao.ProfileDao;
import co.evmetec.sdk.database.dao.ReplaceableDao;

/**
 * The Room database that contains the SDK's tables
 */
public abstract class HODatabase extends RoomDatabase {
    /**
     * Holds true once the database is ready; postValue lets background threads set it, and it may
     * be set twice when both paths fire.
     */
    private final MutableLiveData<Boolean> dataLoaded = new MutableLiveData<>();

    private static HODatabase instance;

    public static HODatabase getInstance(Context context, SdkSettings sdkSettings) {
        if (HODatabase.instance == null) {
            synchronized (HODatabase.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two databases.
                if (HODatabase.instance == null) {
                    HODatabase.instance =
                        HODatabase.buildDatabase(
                            context.getApplicationContext(),
                            sdkSettings
                        );

                    HODatabase.instance.signalIfExists(context.getApplicationContext());
                }
            }
        }

        return HODatabase.instance;
    }

    private static HODatabase buildDatabase(Context context, SdkSettings sdkSettings) {
        RoomDatabase.Builder builder = Room.databaseBuilder(context, HODatabase.class, "hrk_app-db");

        // If the schema version changes and no migration exists, tables are dropped and recreated,
        // and their data is lost.
        builder.fallbackToDestructiveMigration();

        builder.addCallback(new RoomDatabase.Callback() {

            private void refreshDatabase(Context context, SdkSettings sdkSettings) {
                // Runs on the disk executor after open; getInstance here returns the stored
                // instance, waiting on the class lock if the first call is still in progress.
                HODatabase.getInstance(context, sdkSettings).markReady();
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                super.onCreate(db);
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                super.onOpen(db);

                sdkSettings
                    .getDiskExecutor()
                    .execute(() -> refreshDatabase(context, sdkSettings));
            }
        });

        return (HODatabase) builder.build();
    }

    public abstract ReplaceableDao replaceableDao();

    public abstract CacheDao cacheDao();

    public abstract ProfileDao profileDao();

    public abstract NfcSupportDao nfcSupportDao();

    public abstract PrePaidStationDao prePaidStationDao();

    public abstract OperatorDao operatorDao();

    /**
     * Synchronized on this instance so two clears don't interleave; the profile and pre-paid
     * station tables are left intact.
     */
    public synchronized void clearCaches(Context context) {
        cacheDao().clear();
        replaceableDao().clearAll();
        nfcSupportDao().clear();
        operatorDao().clear();
    }

    private void markReady() {
        dataLoaded.postValue(true);
    }

    private void signalIfExists(Context context) {
        // Checked before any open, so a fresh install waits for the open callback instead.
        if (context.getDatabasePath("hrk_app-db").exists()) {
            this.markReady();
        }
    }
}
