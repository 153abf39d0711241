/*
 * Each path pairs one of two kinds of work: cancelling what is on screen, or clearing stored state
 * (the payload rows, the group rows and the group's entry in the notification prefs).
 * cancelNotification only takes a notification off the screen, and removeNotification only forgets
 * it. clearNotificationForGroup therefore calls both for each match, and clearAllNotifications
 * does both for everything.
 */
package com.welbebex.core.ui.notifications;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.prefs.MiscPrefs;
import com.welbebex.core.ui.notifications.model.NotificationGroup;
import com.welbebex.core.ui.notifications.model.PushNotificationPayload;
import com.welbebex.core.ui.notifications.repository.NotificationGroupRepository;
import com.welbebex.core.ui.notifications.repository.PushNotificationPayloadRepository;

import java.util.List;

/**
 * Takes the app's push notifications off the screen, and forgets what they showed: one by id, all of them, or
 * those of one group (when that group's screen is opened).
 */
public final class NotificationHelper {
    private NotificationHelper() {
    }

    public static void cancelNotification(Context context, int notificationId) {
        NotificationManagerCompat.from(context).cancel(notificationId);
    }

    /** The user dismissed a notification: its payloads and its group are dropped. */
    public static void removeNotification(Context context, int notificationId) {
        // Negative ids are ignored; zero still goes through.
        if (notificationId < 0) {
            return;
        }
        // A dismissal passes true here, while the router passes false after a tap.
        PushNotificationPayloadRepository.dismissPayloads(notificationId, true);
        NotificationGroupRepository.deleteByNotificationId(notificationId);
        MiscPrefs.NotificationPrefs.clearNotificationGroup(notificationId);
    }

    public static void clearAllNotifications(Context context) {
        NotificationManagerCompat.from(context).cancelAll();
        // Groups are read before their rows are deleted, so each group's prefs entry can be
        // cleared by its id.
        for (NotificationGroup group : NotificationGroupRepository.getAll()) {
            MiscPrefs.NotificationPrefs.clearNotificationGroup(group.getNotificationId());
            NotificationGroupRepository.deleteByNotificationId(group.getNotificationId());
        }
        // Every payload row is deleted in one call, whichever notification it belonged to.
        AppDatabaseHelper.getDatabase().pushNotificationPayloadDao().deleteAll();
    }

    public static void clearNotificationForGroup(String groupId, Context context) {
        if (groupId == null) {
            return;
        }
        for (NotificationGroup group : NotificationGroupRepository.getAll()) {
            String key = group.getAggregationKey();
            // Groups match on the key's suffix including the underscore, so for groupId 42, "a_42"
            // matches but "a_142" does not.
            if (key != null && key.endsWith("_" + groupId)) {
                cancelNotification(context, group.getNotificationId());
                removeNotification(context, group.getNotificationId());
            }
        }
        // Single payloads are matched separately, by their own group id field.
        List<PushNotificationPayload> singles =
                AppDatabaseHelper.getDatabase().pushNotificationPayloadDao().getAllSinglePayloadsSinceLastSync();
        if (singles != null) {
            for (PushNotificationPayload payload : singles) {
                if (groupId.equals(payload.getGroupId())) {
                    cancelNotification(context, payload.getNotificationId());
                    removeNotification(context, payload.getNotificationId());
                }
            }
        }
    }
}
