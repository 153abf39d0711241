package com.welbebex.core.utils.ext.actions;

import com.welbebex.core.prefs.ServerTimePrefs;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dimens.BackgroundExecutor;

import java.lang.ref.WeakReference;

/**
 * Runs tasks that are skipped when the activity isn't available anymore
 */
public class WeakActivityRunner {

    /**
     * Syncs the server time if no offset is saved yet and the activity is still available
     */
    public static void runIfAlive(final BaseActivity activity) {
        // The activity is held weakly so the queued task does not keep it alive; if it has been
        // collected by run time, the sync is skipped.
        final WeakReference<BaseActivity> activityWeakReference = new WeakReference<>(activity);
        BackgroundExecutor.execute2(new Runnable() {
            @Override
            public void run() {
                if (activityWeakReference.get() != null && ServerTimePrefs.hasNoServerTimeOffset()) {
                    ServerTimeSync.syncServerTime(activityWeakReference.get());
                }
            }
        });
    }
}
