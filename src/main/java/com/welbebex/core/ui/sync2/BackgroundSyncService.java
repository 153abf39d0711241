/*
 * Schedules a one-off background sync through GcmNetworkManager, and runs it when the task fires.
 * schedule builds a non-persisted task under a fixed tag and replaces any pending one. onRunTask
 * later starts a SyncSession only when no session is active and the network is connected. It
 * returns a different result code when it skips the sync.
 */
package com.welbebex.core.ui.sync2;

import timber.log.Timber;
import android.app.Application;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.ui.sync2.persist.SyncSession;
import com.welbebex.core.utils.device.NetworkStateUtils;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.TaskParams;

/**
 * Runs a sync in the background when scheduled through GcmNetworkManager.
 */
public class BackgroundSyncService extends GcmTaskService {

    /**
     * syncInNextS is the end of the execution window in seconds, measured from now, so the task
     * may run any time between now and that bound; for example, 600 means within ten minutes.
     */
    public static void schedule(Application application, long syncInNextS) {
        // The fixed tag combined with setUpdateCurrent means a new schedule call replaces a
        // pending one rather than adding a second task; not persisted, so it does not survive a
        // reboot.
        OneoffTask eventualSyncTask = new OneoffTask.Builder()
                .setService(BackgroundSyncService.class)
                .setRequiredNetwork(0)
                .setPersisted(false)
                .setTag("background-sync")
                .setUpdateCurrent(true)
                .setExecutionWindow(0L, syncInNextS)
                .build();
        GcmNetworkManager.getInstance(application).schedule(eventualSyncTask);
        Timber.d("Scheduled BackgroundSyncService via GcmNetworkManager - in next %d seconds", syncInNextS);
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        Timber.d("BackgroundSyncService is Running");
        // The application object is resolved here rather than held in a field, because this
        // service does not extend AbsSyncServiceV2.
        Application application = WelbeBexKit.getInstance(getApplicationContext());
        boolean isSessionActive = SyncSession.isSessionActive();
        boolean isNetworkConnected = NetworkStateUtils.isNetworkConnected(application);
        // Skips the run when another session is already syncing or when the device is offline; the
        // value returned then differs from the one returned after a sync is started.
        if (!isSessionActive && isNetworkConnected) {
            Timber.d("BackgroundSyncService is Syncing");
            // The finish listener only logs, so the outcome of a background sync is not reported
            // back to the scheduler.
            new SyncSession(application, new SyncSession.OnSyncFinishedListener() {
                @Override
                public void onSyncFinished(boolean success) {
                    Timber.d("Syncing in Background Complete");
                }
            }).startSync();
            return 0;
        } else {
            return 1;
        }
    }

}
