/*
 * Lazily builds and caches a single Room AppDatabase stored as "paybox.room". The database is
 * encrypted through SQLCipher's SupportFactory with a passphrase made from the device's Android id
 * plus a suffix that depends on the build type. Schema versions 1→2 and 2→3 are upgraded by the
 * two migrations, and any other version gap falls back to recreating the tables. getDatabase is
 * the only entry point and takes the app context from WelbebexCoreApp, so that context must exist
 * before the first call.
 */
package com.welbebex.core.db.room

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.welbebex.core.WelbeBexKit
import com.welbebex.core.WelbebexCoreApp
import com.welbebex.core.utils.misc.AndroidIdProvider
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

class AppDatabaseHelper {

    companion object {

        /**
         * Stays null until the first getDatabase call, then the same instance is returned for the
         * rest of the process.
         */
        private var sRoomDatabase: AppDatabase? = null

        // Passphrase part appended to the device id
        private fun getHardcoded() = if (WelbeBexKit.BuildInfo.isProductionBuild())
            "DB_SECRET_PLACEHOLDER_A"
        else "DB_SECRET_PLACEHOLDER_B"

        /**
         * Existing PayGroup rows read NULL for the new name column.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE PayGroup ADD COLUMN name TEXT")
            }
        }

        /**
         * Existing PbNotification rows get NULL for feedStatus and 0 for isAutoCancel through its
         * DEFAULT.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE PbNotification ADD COLUMN feedStatus TEXT")
                database.execSQL("ALTER TABLE PbNotification ADD COLUMN isAutoCancel INTEGER DEFAULT 0")

            }
        }

        @JvmStatic
        fun getDatabase(): AppDatabase {
            if (sRoomDatabase == null) {
                val context: Context = WelbebexCoreApp.getAppContext()
                // The key depends on the Android id, so a database created under one id value
                // cannot be opened with a key built from another.
                val password: CharArray = (AndroidIdProvider.getAndroidId(context) + getHardcoded()).toCharArray()
                val passphrase: ByteArray = SQLiteDatabase.getBytes(password)
                val factory = SupportFactory(passphrase)

                // Development builds pass null, so Room uses its default open helper without
                // SQLCipher. Destructive fallback drops and recreates tables when no migration
                // covers a version change.
                sRoomDatabase = Room.databaseBuilder(
                    context, AppDatabase::class.java, "paybox.room"
                ).openHelperFactory(if (WelbeBexKit.BuildInfo.isDevelopmentBuild()) null else factory)
                    .fallbackToDestructiveMigration()
                    .addMigrations(
                        MIGRATION_1_2,
                        MIGRATION_2_3
                    )
                    .allowMainThreadQueries()
                    .build()
            }
            return sRoomDatabase!!
        }
    }
}
