// Stand-in for play-services-gcm's GcmNetworkManager (not served): schedule() starts the task's GcmTaskService
// with ACTION_TASK_READY after the window start delay; the service runs onRunTask on a worker thread.
package com.google.android.gms.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class GcmNetworkManager {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    private static GcmNetworkManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private GcmNetworkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) instance = new GcmNetworkManager(context);
        return instance;
    }

    /**
     * Only the window start is used: required network, charging and persistence are ignored, and
     * the start runs from a main-thread callback, which is lost if the process dies, unlike Play
     * services.
     */
    public void schedule(final Task task) {
        if (task.updateCurrent) handler.removeCallbacksAndMessages(task.tag);
        final Intent intent = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK)
                .setComponent(new ComponentName(context, task.serviceName))
                .putExtra(GcmTaskService.EXTRA_TAG, task.tag)
                .putExtra(GcmTaskService.EXTRA_EXTRAS, task.extras);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                context.startService(intent);
            }
        }, task.tag, android.os.SystemClock.uptimeMillis() + task.getDelaySeconds() * 1000L);
    }

    public void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        handler.removeCallbacksAndMessages(tag);
    }

    public void cancelAllTasks(Class<? extends GcmTaskService> service) {
        handler.removeCallbacksAndMessages(null);
    }
}
