package com.welbebex.core.ui.notifications.fcm;

import android.content.Context;

import com.welbebex.core.prefs.SessionStore;
import com.welbebex.core.reporting.ErrorLogger;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.TaskParams;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class DeleteTokenService extends GcmTaskService {

	public static void scheduleTokenDeletion(Context context) {
		OneoffTask.Builder builder = new OneoffTask.Builder();
		builder.setService(DeleteTokenService.class);
		builder.setRequiredNetwork(0);
		builder.f(false);
		builder.setTag("delete-token");
		builder.d(true);
		builder.setExecutionWindow(0, TimeUnit.MINUTES.toSeconds(1)); // run within the next minute
		OneoffTask task = builder.build();

		GcmNetworkManager.getInstance(context.getApplicationContext())
		        .schedule(task);
	}

	@Override
	public int onRunTask(TaskParams taskParams) {
		try {
			n.a.a.a("Token before deletion: "
					+ SessionStore.NotificationPrefs.getRegistrationId());

			FirebaseInstanceId.getInstance().a();

			SessionStore.NotificationPrefs.saveRegistrationId("");

			n.a.a.a("Token deleted. Proof: " + SessionStore.NotificationPrefs.getRegistrationId());

			// Generate a new one
			n.a.a.a("Getting new token");
			FirebaseInstanceId.getInstance().e();

			return GcmNetworkManager.RESULT_SUCCESS;
		} catch (IOException | SecurityException e) {
			// Rescheduling since the deletion failed
			return GcmNetworkManager.RESULT_RESCHEDULE;
		} catch (Exception e) {
			ErrorLogger.logException(e);

			// It's probably prudent to reschedule, just in case.
			return GcmNetworkManager.RESULT_RESCHEDULE;
		}
	}
}
