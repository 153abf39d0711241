/*
 * WorkManager worker that, when GlobalFlag is enabled, starts a SyncSession with the application
 * context and the shared logging callback, then reports success.
 */
package com.welbebex.core.workers;

import android.app.Application;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.welbebex.core.ui.sync2.persist.SyncSession;
import com.welbebex.core.utils.misc2.GlobalFlag;

public final class SyncWorker extends Worker {

    public SyncWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        // With the flag off no sync starts, yet the work still succeeds.
        if (GlobalFlag.isEnabled()) {
            timber.log.Timber.d("Sync Started");
            Context applicationContext = getApplicationContext();
            // The session only receives the context when it is the Application itself
            SyncSession session = new SyncSession(
                    applicationContext instanceof Application ? (Application) applicationContext : null,
                    SyncFinishedCallback.instance);
            session.startSync();
        }
        // Success is returned whether or not a sync was started, so this run is not retried.
        ListenableWorker.Result result = ListenableWorker.Result.success();
        return result;
    }
}
