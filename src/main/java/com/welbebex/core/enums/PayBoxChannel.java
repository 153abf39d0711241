/*
 * Defines four notification channels, each with an id, string-resource title and description, an
 * importance and a vibration pattern. onCreateChannel turns one constant into an Android
 * NotificationChannel, which needs API level 26. The method only builds the channel; the caller
 * still has to register it with NotificationManager.
 */
package com.welbebex.core.enums;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;

import com.welbebex.core.ColorRes;
import com.welbebex.core.ResourceIdsE;
import com.welbebex.core.StringIds2;
import com.welbebex.core.utils.misc.ColorUtils;
import com.welbebex.core.utils.misc2.NotificationChannels;

public enum PayBoxChannel {
    Marketing("marketing", StringIds2.marketingChannelTitle, StringIds2.marketingChannelDescription, NotificationManager.IMPORTANCE_DEFAULT, NotificationChannels.vibrationPattern),
    ChatAndReminder("chat", StringIds2.chatChannelTitle, StringIds2.chatChannelDescription, NotificationManager.IMPORTANCE_DEFAULT, NotificationChannels.shortVibration),
    General("general", StringIds2.generalChannelTitle, StringIds2.generalChannelDescription, NotificationManager.IMPORTANCE_DEFAULT, NotificationChannels.vibrationPattern),
    TransactionsToMe("transactions", StringIds2.transactionsChannelTitle, StringIds2.transactionsChannelDescription, NotificationManager.IMPORTANCE_HIGH, NotificationChannels.longVibration);

    private final String id;
    private final int titleId;
    private final int descId;
    private final int importance;
    private final long[] vib;

    PayBoxChannel(String id, int titleId, int descId, int importance, long[] vib) {
        this.id = id;
        this.titleId = titleId;
        this.descId = descId;
        this.importance = importance;
        this.vib = vib;
    }

    public String getId() {
        return id;
    }

    /**
     * Title and description are resolved through the given Context, so they follow its locale.
     * Lights are always on and do-not-disturb is never bypassed. Android ignores most of these
     * settings once a channel with the same id already exists, so changes here reach existing
     * installs only under a new id.
     */
    public NotificationChannel onCreateChannel(Context c) {
        NotificationChannel notificationChannel = new NotificationChannel(id, c.getString(titleId), importance);
        notificationChannel.setDescription(c.getString(descId));
        notificationChannel.enableLights(true);
        notificationChannel.setBypassDnd(false);
        // Compares ids rather than identity, so only the channel with id "transactions" gets a
        // custom sound. The sound is an android.resource URI built from the package name and a
        // resource id, and it plays with ringtone usage.
        if (id.contentEquals(PayBoxChannel.TransactionsToMe.getId())) { // significant transaction, play sound
            notificationChannel.setSound(Uri.parse("android.resource://" +
                            c.getPackageName() + "/" + ResourceIdsE.integerB),
                    new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).
                            setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
        }

        notificationChannel.setLightColor(ColorUtils.getColor(c, ColorRes.notificationLightColor));
        // A null pattern turns vibration off entirely; otherwise the NotificationChannels pattern
        // is applied as given.
        notificationChannel.enableVibration(vib != null);
        if (vib != null) {
            notificationChannel.setVibrationPattern(vib);
        }
        return notificationChannel;
    }
}
