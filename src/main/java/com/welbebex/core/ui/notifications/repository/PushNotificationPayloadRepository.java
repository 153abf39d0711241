/*
 * Static access to the stored push payloads through the Room DAO. savePayload writes a payload
 * and, for aggregated types, registers it in its NotificationGroup. dismissPayloads reverses that
 * for a notification id. loadPayloads turns a group's id list back into payload objects.
 */
package com.welbebex.core.ui.notifications.repository;

import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.db.room.dao.PushNotificationPayloadDao;
import com.welbebex.core.ui.notifications.model.PushNotificationPayload;

import java.util.ArrayList;
import java.util.List;

public class PushNotificationPayloadRepository {

	/**
	 * Fetches one row per id and keeps the order of the ids. Ids with no stored payload are
	 * skipped, so the result can be shorter than the input.
	 */
	public static ArrayList<PushNotificationPayload> loadPayloads(List<Long> payloadIds) {
		ArrayList<PushNotificationPayload> payloads = new ArrayList<>();
		for (Long id : payloadIds) {
			PushNotificationPayload payload = AppDatabaseHelper.getDatabase().pushNotificationPayloadDao().getPayloadForId(id);
			if (payload != null) {
				payloads.add(payload);
			}
		}
		return payloads;
	}

	public static void dismissPayloads(int notificationId, boolean isUserDismiss) {
		PushNotificationPayloadDao daoPayload = AppDatabaseHelper.getDatabase().pushNotificationPayloadDao();
		// The payloads are read before the delete below, because removePayloads needs their ids
		// and aggregation keys.
		List<PushNotificationPayload> payloads = daoPayload.getPayloadsListForDismiss(notificationId, isUserDismiss);
		NotificationGroupRepository.removePayloads(payloads);
		AppDatabaseHelper.getDatabase().pushNotificationPayloadDao().deletePayload(notificationId, isUserDismiss);
	}

	public static void savePayload(PushNotificationPayload payload) {
		boolean aggregated = payload.isAggregated();

		// Mark all aggregated push-types as silent
		if (aggregated) {
			payload.setSilent(true);
		}

		// The id is assigned to the payload before addPayload runs, because the group stores
		// getPayloadId. Without it the group would record the id the payload was parsed with.
		long id = AppDatabaseHelper.getDatabase().pushNotificationPayloadDao().insertOrUpdate(payload);
		payload.payloadId = id;

		// For aggregated group save the payload to payloadAggregated group
		if (aggregated) {
			NotificationGroupRepository.addPayload(payload);
		}
	}
}
