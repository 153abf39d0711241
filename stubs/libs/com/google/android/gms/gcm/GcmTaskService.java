// Stand-in for play-services-gcm's GcmTaskService (not served): a Service that runs onRunTask on a worker thread
// for each ACTION_TASK_READY start, then stops itself.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GcmTaskService extends Service {
    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";
    public static final String SERVICE_ACTION_INITIALIZE = "com.google.android.gms.gcm.SERVICE_ACTION_INITIALIZE";
    public static final String SERVICE_PERMISSION = "com.google.android.gms.permission.BIND_NETWORK_TASK_SERVICE";
    static final String EXTRA_TAG = "tag";
    static final String EXTRA_EXTRAS = "extras";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public abstract int onRunTask(TaskParams params);

    public void onInitializeTasks() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent != null && SERVICE_ACTION_INITIALIZE.equals(intent.getAction())) {
            onInitializeTasks();
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (intent == null || !SERVICE_ACTION_EXECUTE_TASK.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final TaskParams params = new TaskParams(intent.getStringExtra(EXTRA_TAG), intent.<Bundle>getParcelableExtra(EXTRA_EXTRAS));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result is discarded, so RESULT_RESCHEDULE or RESULT_FAILURE never leads
                    // to a retry here, as it would with Play services.
                    onRunTask(params);
                } finally {
                    stopSelf(startId);
                }
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
