/*
 * Wakeful broadcast receiver whose onReceive override takes no action on the delivered intent.
 */
package com.welbebex.core.ui.notifications.receivers;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
	@Override public void onReceive(Context context, Intent intent) {
	}
}
