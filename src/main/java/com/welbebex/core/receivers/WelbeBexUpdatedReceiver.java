/*
 * On each broadcast it receives, gets the Application from WelbeBexKit, starts a PayloadSyncer,
 * schedules token deletion and schedules BackgroundSyncService.
 */
package com.welbebex.core.receivers;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.ui.notifications.fcm.DeleteTokenService;
import com.welbebex.core.ui.notifications.service.PayloadSyncer;
import com.welbebex.core.ui.sync2.BackgroundSyncService;

import java.util.concurrent.TimeUnit;

public class WelbeBexUpdatedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Application app = WelbeBexKit.getInstance(context);

        new PayloadSyncer(app).start();

        DeleteTokenService.scheduleTokenDeletion(context);

        // The second argument is 300, five minutes expressed in seconds.
        BackgroundSyncService.schedule(app, TimeUnit.MINUTES.toSeconds(5));
    }
}
