/*
 * Queues foreground syncs through JobIntentService and runs one SyncSession per piece of work.
 * requestSync enqueues work only when no session is active, the network is connected and
 * GlobalFlag is enabled. onHandleWork skips the work if a session has started in the meantime. The
 * static pendingForceUpdate flag is shared by every caller. It is set by each request and cleared
 * when work starts, and the finish listener checks it so that a request arriving during a sync is
 * retried when that sync ends.
 */
package com.welbebex.core.ui.sync2;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.ui.sync2.persist.SyncSession;
import com.welbebex.core.utils.misc2.GlobalFlag;
import com.welbebex.core.utils.device.NetworkStateUtils;

public class ForegroundSyncServiceV2 extends AbsSyncServiceV2 {

    /**
     * Static, so it is shared across service instances and callers; read and written without
     * synchronization.
     */
    private static boolean pendingForceUpdate;
    private SyncSession syncManager;

    private static void startJob(Context con, Intent intent) {
        // JobIntentService requires one constant job id per service class; 1000 is reused for
        // every enqueue.
        JobIntentService.enqueueWork(con, ForegroundSyncServiceV2.class, 1000, intent);
    }

    public static void requestSync(Context con, boolean forceUpdate) {
        // Set before the guard below, so even a request that is turned away is remembered and
        // picked up by the current session's finish listener.
        pendingForceUpdate = true;
        boolean isSessionActive = SyncSession.isSessionActive();
        boolean isNetworkConnected = NetworkStateUtils.isNetworkConnected(con);
        boolean flagEnabled = GlobalFlag.isEnabled();
        if (!isSessionActive && isNetworkConnected && flagEnabled) {
            Intent syncInt = new Intent(con, ForegroundSyncServiceV2.class);
            syncInt.putExtra(FORCE_UPDATE, forceUpdate);
            // start() enqueues its own intent, without this extra
            start(con);
        }
    }

    /**
     * Does nothing when there is no current session or it has already stopped running; otherwise
     * it only asks the session to stop.
     */
    public static void stopCurrentSync() {
        if (SyncSession.getCurrentSession() != null && SyncSession.getCurrentSession().running) {
            SyncSession.getCurrentSession().requestStop();
        }
    }

    private void runSync() {
        // The listener re-requests with forceUpdate true if another request arrived after this
        // work cleared pendingForceUpdate.
        syncManager = new SyncSession(application, new SyncSession.OnSyncFinishedListener() {
            @Override
            public void onSyncFinished(boolean success) {
                if (pendingForceUpdate)
                    requestSync(getBaseContext(), true);
            }
        });
        syncManager.startSync();
    }

    public static void start(Context con) {
        startJob(con, new Intent(con, ForegroundSyncServiceV2.class));
    }

    @Override
    protected void onHandleWork(Intent intent) {
        super.onHandleWork(intent);
        // A session may have started between enqueue and now, so the check is repeated here before
        // starting another.
        boolean isSessionActive = SyncSession.isSessionActive();
        if (isSessionActive) {
            stopSelf();
        } else {
            // Cleared before the sync starts, so only requests made during this sync cause a
            // follow-up.
            if (pendingForceUpdate)
                pendingForceUpdate = false;

            if (intent != null) {
                // The flag is checked again because it may have been turned off while the work was
                // queued.
                if (GlobalFlag.isEnabled()) {
                    runSync();
                }
            } else {
                ErrorLogger.report(new PayBoxException("Sync intent was null"));
            }
        }

    }
}
