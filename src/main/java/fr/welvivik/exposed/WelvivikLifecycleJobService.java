/*
 * Final worker subclass whose only member is a constructor that hands its Context and
 * WorkerParameters to LifecycleJobs.LifecycleWorker.
 */
package fr.welvivik.exposed;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.events2.LifecycleJobs;

public final class WelvivikLifecycleJobService extends LifecycleJobs.LifecycleWorker {

    /**
     * Both arguments are forwarded unchanged, and the constructor does nothing else.
     */
    public WelvivikLifecycleJobService(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }
}
