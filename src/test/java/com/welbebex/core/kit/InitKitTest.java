/*
 * Checks that starting the Robolectric application has already run the kit's start-up. The app
 * singleton must be this Application and the kit must report itself initiated. A channel must
 * exist for every PayBoxChannel id, and the Room file must exist on disk. The two shadows let the
 * SQLCipher-backed database open without its native library, so the database is not encrypted
 * here.
 */
package com.welbebex.core.kit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.WelbebexCoreApp;
import com.welbebex.core.enums.PayBoxChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The host Application's onCreate runs WelbeBexKit.initApp → initKit through every start-up step. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "net.sqlcipher", shadows = {ShadowSqlCipherDatabase.class, ShadowSqlCipherSupportFactory.class})
public class InitKitTest {
    @Test
    public void applicationStartRunsInitKit() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, WelbebexCoreApp.getApp());
        // Nothing in the test calls initKit, so true here means Application start-up ran it.
        assertTrue(WelbeBexKit.isInitiated());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (PayBoxChannel channel : PayBoxChannel.values()) {
            assertNotNull(channel.name(), nm.getNotificationChannel(channel.getId()));
        }

        // Room creates the database file only when it first opens it, so the file shows that
        // start-up opened it.
        assertTrue(app.getDatabasePath("paybox.room").exists());
    }
}
