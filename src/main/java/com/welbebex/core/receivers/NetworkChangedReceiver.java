/*
 * On connectivity or Wi-Fi state broadcasts, refreshes the stored connection state and updates the
 * no-connection display for the activity that created the receiver; other actions are ignored.
 */
package com.welbebex.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.device.NetworkStateUtils;

import java.lang.ref.WeakReference;

public class NetworkChangedReceiver extends BroadcastReceiver {
    /**
     * Held weakly so a registered receiver does not keep the activity alive. Once the activity is
     * collected, null is passed to showNoConnection.
     */
    private final WeakReference<BaseActivity> activityRef;

    public NetworkChangedReceiver(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().contentEquals(ConnectivityManager.CONNECTIVITY_ACTION) ||
                intent.getAction().contentEquals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            WelbeBexKit.getInstance(context);
            boolean connected = NetworkStateUtils.refreshConnectionState(context);
            NetworkStateUtils.showNoConnection(activityRef.get(), connected);
        }
    }
}
