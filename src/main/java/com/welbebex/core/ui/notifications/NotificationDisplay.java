/*
 * Each factory settles the notification id and builds the notification once into an immutable
 * holder, which show then posts through the manager. An id of zero or less is replaced by one more
 * than the counter in MiscPrefs.NotificationPrefs and written back to the payload or group, so
 * later builds reuse it. Both factories go through baseBuilder, which makes sure a channel exists
 * on Android O and later and sets the title, time, tap and delete intents. The single factory also
 * flags the payload as notified, and the group factory saves a newly assigned id.
 */
package com.welbebex.core.ui.notifications;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.prefs.MiscPrefs;
import com.welbebex.core.ui.notifications.model.NotificationGroup;
import com.welbebex.core.ui.notifications.model.PushNotificationPayload;
import com.welbebex.core.ui.notifications.repository.NotificationGroupRepository;

import java.util.List;

/**
 * Builds the notification of one stored push payload, or of a group of payloads that aggregate (one line
 * each), and shows it under the payload's / group's notification id. Tapping it opens NotificationRouterActivity.
 */
public final class NotificationDisplay {
    private final NotificationManagerCompat notificationManager;
    private final int notificationId;
    private final Notification notification;

    private NotificationDisplay(NotificationManagerCompat notificationManager, int notificationId, Notification notification) {
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    /**
     * Posting under an id that is already showing replaces that notification, so a group keeps one
     * entry as long as it keeps its stored id.
     */
    public void show() {
        notificationManager.notify(notificationId, notification);
    }

    public static NotificationDisplay createSingleNotification(Application application, NotificationManagerCompat notificationManager,
                                                               PushNotificationPayload payload) {
        int id = payload.getNotificationId();
        // Only ids above zero count as assigned.
        if (id <= 0) {
            id = MiscPrefs.NotificationPrefs.nextNotificationId() + 1;
            // The id is set on the payload object only; nothing here saves the payload.
            payload.setNotificationId(id);
        }
        NotificationCompat.Builder builder = baseBuilder(application, payload, id)
                .setContentText(payload.getMessage())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(payload.getMessage()));
        // The payload is flagged as notified as soon as the display is built, before show is
        // called.
        payload.setUserNotified(true);
        return new NotificationDisplay(notificationManager, id, builder.build());
    }

    public static NotificationDisplay createGroupNotification(Application application, NotificationManagerCompat notificationManager,
                                                              NotificationGroup group, List<PushNotificationPayload> payloads) {
        int id = group.getNotificationId();
        if (id <= 0) {
            id = MiscPrefs.NotificationPrefs.nextNotificationId() + 1;
            group.setNotificationId(id);
            // The group is saved at once so the new id persists for the next build of this group.
            NotificationGroupRepository.saveGroup(group);
        }
        // The last payload supplies the title, text, time and intents, so the list must not be
        // empty (get would throw IndexOutOfBoundsException) and should end with the newest
        // payload.
        PushNotificationPayload latest = payloads.get(payloads.size() - 1);
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        // One inbox line per payload, in list order.
        for (PushNotificationPayload payload : payloads) {
            style.addLine(payload.getMessage());
        }
        NotificationCompat.Builder builder = baseBuilder(application, latest, id)
                .setContentText(latest.getMessage())
                .setNumber(payloads.size())
                .setStyle(style);
        return new NotificationDisplay(notificationManager, id, builder.build());
    }

    private static NotificationCompat.Builder baseBuilder(Application application, PushNotificationPayload payload, int id) {
        String channelId = payload.getChannelId();
        // A payload without a channel has updateChannelId fill it in, and the value is read back.
        if (channelId == null) {
            payload.updateChannelId();
            channelId = payload.getChannelId();
        }
        // Channels exist only from Android O. A post to a missing channel is not shown there, so
        // the channel is created on first use, named after its id, with default importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) application.getSystemService(Application.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        // Auto-cancel removes it when tapped. Both intents receive the id, so the tap and delete
        // handlers know which notification they came from.
        return new NotificationCompat.Builder(application, channelId)
                .setSmallIcon(ResourceIdsA.ic_notification)
                .setContentTitle(payload.buildTitle(application))
                .setAutoCancel(true)
                .setWhen(payload.getCreatedAt())
                .setContentIntent(payload.createContentIntent(application, id))
                .setDeleteIntent(payload.createDeleteIntent(application, id));
    }
}
