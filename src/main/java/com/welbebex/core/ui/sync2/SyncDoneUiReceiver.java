/*
 * Broadcast receiver that calls onRefreshActivity on the activity it was created for when a
 * broadcast arrives. The intent's contents are ignored.
 */
package com.welbebex.core.ui.sync2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welbebex.core.ui.base.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * A {@link BroadcastReceiver} that refreshes the activity once a sync has finished.
 */
public class SyncDoneUiReceiver extends BroadcastReceiver {

    /**
     * A weak reference, so a registered receiver does not keep a finished activity in memory.
     */
    private final WeakReference<BaseActivity> activityRef;

    public SyncDoneUiReceiver(BaseActivity act) {
        activityRef = new WeakReference<>(act);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        BaseActivity currentUiActivity = activityRef.get();
        // The activity may already have been collected; in that case the broadcast is ignored.
        if (currentUiActivity != null) {
            currentUiActivity.onRefreshActivity();
        }
    }
}
