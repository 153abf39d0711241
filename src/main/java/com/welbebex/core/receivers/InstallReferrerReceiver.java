/*
 * Forwards every broadcast it receives, unchanged, to a new Google Analytics
 * CampaignTrackingReceiver, which reads install-referrer campaign data from the intent.
 */
package com.welbebex.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new CampaignTrackingReceiver().onReceive(context, intent);
    }
}
