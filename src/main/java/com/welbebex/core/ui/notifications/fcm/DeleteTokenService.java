/*
 * Deletes the device's Firebase instance ID as a one-off background task and then asks for a fresh
 * token. A caller invokes scheduleTokenDeletion, which hands a tagged task to GcmNetworkManager.
 * The framework later calls onRunTask, which deletes the ID, clears the stored registration id in
 * MiscPrefs and requests a new token. Any exception makes the task ask to be rescheduled.
 */
package com.welbebex.core.ui.notifications.fcm;

import timber.log.Timber;
import android.content.Context;

import com.welbebex.core.prefs.MiscPrefs;
import com.welbebex.core.logging.ErrorLogger;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.TaskParams;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class DeleteTokenService extends GcmTaskService {

	/**
	 * The tag is fixed and setUpdateCurrent is true, so scheduling again while a task is still
	 * pending replaces that task rather than queuing a second one. setPersisted(false) means the
	 * task is not kept across a device reboot.
	 */
	public static void scheduleTokenDeletion(Context context) {
		OneoffTask.Builder builder = new OneoffTask.Builder();
		builder.setService(DeleteTokenService.class);
		builder.setRequiredNetwork(0);
		builder.setPersisted(false);
		builder.setTag("delete-token");
		builder.setUpdateCurrent(true);
		builder.setExecutionWindow(0, TimeUnit.MINUTES.toSeconds(1)); // run within the next minute
		OneoffTask task = builder.build();

		GcmNetworkManager.getInstance(context.getApplicationContext())
		        .schedule(task);
	}

	@Override
	public int onRunTask(TaskParams taskParams) {
		try {
			Timber.d("Token before deletion: "
					+ MiscPrefs.NotificationPrefs.getRegistrationId());

			// If this throws IOException, control jumps to the reschedule branch before the prefs
			// are cleared, so the stored id keeps its old value until a run succeeds.
			FirebaseInstanceId.getInstance().deleteInstanceId();

			MiscPrefs.NotificationPrefs.saveRegistrationId("");

			Timber.d("Token deleted. Proof: " + MiscPrefs.NotificationPrefs.getRegistrationId());

			// Generate a new one
			Timber.d("Getting new token");
			// The returned token is not used here; the call only triggers generation.
			FirebaseInstanceId.getInstance().getToken();

			return GcmNetworkManager.RESULT_SUCCESS;
		} catch (IOException | SecurityException e) {
			// Rescheduling since the deletion failed
			return GcmNetworkManager.RESULT_RESCHEDULE;
		} catch (Exception e) {
			// Only these unexpected exceptions are logged; the IOException and SecurityException
			// branch above reschedules silently.
			ErrorLogger.logException(e);

			// It's probably prudent to reschedule, just in case.
			return GcmNetworkManager.RESULT_RESCHEDULE;
		}
	}
}
