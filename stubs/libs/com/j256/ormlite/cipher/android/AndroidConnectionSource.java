// Stand-in for the ormlite SQLCipher bridge (com.j256.ormlite.cipher.android), which is not served: it hands
// the database on to ormlite-android's own AndroidConnectionSource over Android's plain SQLite, in a file named
// after the SQLCipher helper's database, so DAOs and TableUtils work where SQLCipher's native library can't load.
package com.j256.ormlite.cipher.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class AndroidConnectionSource extends com.j256.ormlite.android.AndroidConnectionSource {

    public AndroidConnectionSource(net.sqlcipher.database.SQLiteOpenHelper helper, String password) {
        super(open(helper.getDatabaseName() + "-plain"));
    }

    private static SQLiteDatabase open(String name) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
