/*
 * Registers notification channels with the system, one per PayBoxChannel value, each built by that
 * value's onCreateChannel from the given context.
 */
package com.welbebex.core.utils.misc2;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.welbebex.core.enums.PayBoxChannel;

public class NotificationChannels {

    public static long[] vibrationPattern;

    public static long[] shortVibration = { 100L };
    public static long[] longVibration = { 200L };

    public static void createChannels(Context appContext) {
        // Channels exist only from Android 8.0 (API 26), so on older versions the method returns
        // without doing anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Get the NotificationManager
            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // If the notification service is missing, it is skipped silently instead of failing.
            if(notificationManager != null) {
                int channelsCount = PayBoxChannel.values().length;
                for(int i = 0; i < channelsCount; i++) {
                    notificationManager.createNotificationChannel(PayBoxChannel.values()[i].onCreateChannel(appContext));
                }
            }
        }
    }

}
