package com.welbebex.core.kit;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow: Room's SQLCipher factory opens the database through Android's own SQLite under Robolectric
 * (no native SQLCipher on the JVM); the database is then not encrypted in tests.
 */
@Implements(className = "net.sqlcipher.database.SupportFactory")
public class ShadowSqlCipherSupportFactory {
    @Implementation
    protected SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
