// Stand-in for Google Analytics v4's CampaignTrackingReceiver (play-services-analytics, not served here):
// keeps the install referrer of the INSTALL_REFERRER broadcast in the process log instead of sending it.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.i("install referrer: %s", intent == null ? null : intent.getStringExtra("referrer"));
    }
}
