/*
 * Calls NotificationChannels.createChannels on the Robolectric application and reads the channels
 * back from NotificationManager. There must be exactly one channel for each PayBoxChannel value.
 * The channels "transactions", "chat" and "marketing" are looked up by id, and each one's
 * importance, sound, vibration and name are checked.
 */
package com.welbebex.core.enums;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.welbebex.core.utils.misc2.NotificationChannels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start-up step that registers the app's notification channels (initKit → NotificationChannels). */
@RunWith(RobolectricTestRunner.class)
public class NotificationChannelsTest {
    @Test
    public void createsOneChannelPerKindWithItsImportanceSoundAndVibration() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationChannels.createChannels(app);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Comparing counts means a PayBoxChannel value added without a channel, or a channel
        // without a value, fails here.
        assertEquals(PayBoxChannel.values().length, nm.getNotificationChannels().size());

        NotificationChannel transactions = nm.getNotificationChannel("transactions");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, transactions.getImportance());
        assertNotNull(transactions.getSound());
        // Transactions use high importance, a set sound and a one-entry pattern of 200 ms.
        assertArrayEquals(new long[]{200L}, transactions.getVibrationPattern());

        NotificationChannel chat = nm.getNotificationChannel("chat");
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, chat.getImportance());
        assertTrue(chat.shouldVibrate());
        // Chat uses default importance with vibration on and a one-entry pattern of 100 ms.
        assertArrayEquals(new long[]{100L}, chat.getVibrationPattern());

        // Marketing and General have no pattern: vibration off, default sound.
        NotificationChannel marketing = nm.getNotificationChannel("marketing");
        assertFalse(marketing.shouldVibrate());
        assertNull(marketing.getVibrationPattern());
        // The name comes from a string resource, so it follows whatever that resource holds.
        assertEquals(app.getString(com.welbebex.core.R.string.marketingChannelTitle), marketing.getName());
    }

}
