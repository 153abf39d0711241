/*
 * Background intent service that removes a single notification, chosen by an integer
 * notificationId extra, through NotificationHelper.
 */
package com.welbebex.core.ui.notifications.service;

import android.app.IntentService;
import android.content.Intent;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.ui.notifications.NotificationHelper;

public class DeleteNotificationService extends IntentService {

	public DeleteNotificationService() {
		super("DeleteNotificationService");
		// With redelivery on, if the process dies before onHandleIntent returns, the system
		// restarts the service with the same intent.
		this.setIntentRedelivery(true);
	}

	@Override protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			// -1 is the fallback when the extra is absent, and it is passed to removeNotification
			// unchanged.
			int notificationId = intent.getExtras().getInt("notificationId", -1);
			NotificationHelper.removeNotification(WelbeBexKit.getInstance(this), notificationId);
		}
	}

}
