/*
 * Arms an alarm that fires ForegroundSyncReceiver one sync interval from now, and stores that time
 * as the next poll. scheduleIfDue, called from SyncSession.finishSync, arms it only when the
 * global toggle is active and the stored next poll is earlier than the new time. The boolean it
 * returns tells whether an alarm was set.
 */
package com.welbebex.core.ui.sync2.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.welbebex.core.prefs.UserPrefs;
import com.welbebex.core.utils.misc2.GlobalToggle;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.misc.AndroidVersion;

/**
 * Schedules the alarm for the next sync
 */
public class SyncAlarmScheduler {

    private static long computeNextSyncTime(Context context) {
        final long interval = LimitsRepository.getConstants(context).getSyncInterval();

        return System.currentTimeMillis() + interval;
    }

    private static PendingIntent createSyncIntent(Context context) {
        final Intent intent = new Intent(context, ForegroundSyncReceiver.class);

        // Request code 0 with the same receiver intent yields a matching PendingIntent each time,
        // so a new alarm replaces the previous one instead of adding another.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static boolean scheduleIfDue(Context context) {
        final long nextSync = computeNextSyncTime(context);
        final boolean due = isDue(nextSync);

        if (due) {
            scheduleAt(context, nextSync);
        }

        return due;
    }

    private static void scheduleAt(Context context, long next) {
        setAlarm(context, next);

        UserPrefs.setNextPoll(next);
    }

    private static void setAlarm(Context context, long next) {
        AlarmManager mgr = getAlarmManager(context);
        PendingIntent intent = createSyncIntent(context);

        if (AndroidVersion.supportsExactAlarms()) {
            // RTC uses wall-clock time and does not wake the device, so the broadcast arrives at
            // the next wake after that time has passed.
            mgr.setExact(AlarmManager.RTC, next, intent);
        } else {
            mgr.set(AlarmManager.RTC, next, intent);
        }
    }

    private static boolean isDue(long next) {
        final boolean active = GlobalToggle.isActive();
        final long nextPoll = UserPrefs.getNextPoll();
        // Example: stored next poll 1,000 and new time 5,000 give due. A stored time at or after
        // the new one, or an inactive toggle, leaves the existing alarm as it is.
        final boolean due = active && nextPoll < next;

        return due;
    }


}
