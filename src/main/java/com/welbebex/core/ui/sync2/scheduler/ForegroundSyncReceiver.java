/*
 * Turns the sync alarm's broadcast into a one-time SyncWorker job under the unique name
 * key_sync_work; the KEEP policy leaves an already queued or running job in place instead of
 * adding a second one.
 */
package com.welbebex.core.ui.sync2.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.welbebex.core.workers.SyncWorker;

public class ForegroundSyncReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        WorkManager.getInstance(context)
                 .enqueueUniqueWork(
                         "key_sync_work", ExistingWorkPolicy.KEEP,
                         new OneTimeWorkRequest.Builder(SyncWorker.class).build());
    }
}
