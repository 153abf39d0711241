/*
 * Turns polling on or off as activities come and go, and enqueues a sync once the stored next poll
 * time has passed. startPolling asks the activity whether it polls, sets both global flags and
 * checks the time on a background executor. stopPolling clears both flags; SyncAlarmScheduler
 * reads the toggle and arms no further alarms while it is off.
 */
package com.welbebex.core.ui.sync2.trigger;

import android.app.Application;
import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.prefs.UserPrefs;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.misc2.GlobalFlag;
import com.welbebex.core.utils.misc2.GlobalToggle;
import com.welbebex.core.utils.dimens.BackgroundExecutor;
import com.welbebex.core.workers.SyncWorker;

public class SyncTrigger {

    public static void stopPolling() {
        GlobalFlag.setEnabled(false);
        GlobalToggle.setActive(false);
    }

    public static void startPolling(final BaseActivity activity) {
        final boolean poll = activity.shouldPollInActivity();

        GlobalFlag.setEnabled(true);
        GlobalToggle.setActive(poll);

        if (poll) {
            final Application application = WelbeBexKit.getInstance(activity);

            BackgroundExecutor.execute2(new Runnable() {
                @Override
                public void run() {
                    // A next poll time already in the past enqueues a sync at once; a future time
                    // is left for the alarm to handle.
                    if (UserPrefs.getNextPoll() < System.currentTimeMillis()) {
                        enqueueSync(application);
                    }
                }
            });
        }
    }

    /**
     * Uses the same unique name and KEEP policy as ForegroundSyncReceiver, so requests from both
     * paths collapse into one pending job.
     */
    public static void enqueueSync(Context context) {
        WorkManager.getInstance(context)
                 .enqueueUniqueWork(
                         "key_sync_work", ExistingWorkPolicy.KEEP,
                         new OneTimeWorkRequest.Builder(SyncWorker.class).build());
    }
}
