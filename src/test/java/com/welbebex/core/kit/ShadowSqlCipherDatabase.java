package com.welbebex.core.kit;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow: SQLCipher's native library can't load on the JVM, so loading it is a no-op under Robolectric.
 * Needs @Config(instrumentedPackages = "net.sqlcipher").
 */
@Implements(className = "net.sqlcipher.database.SQLiteDatabase")
public class ShadowSqlCipherDatabase {
    @Implementation
    protected static void loadLibs(Context context) {
    }
}
