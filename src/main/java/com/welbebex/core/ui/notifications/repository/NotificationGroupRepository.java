/*
 * Static access to the notification group table through the Room DAO from AppDatabaseHelper.
 * savePayload in PushNotificationPayloadRepository calls addPayload, which finds or creates the
 * group for a payload's aggregation key, appends the payload id and saves the group.
 * removePayloads strips dismissed payload ids from their group. enforceGroupLimit compares a
 * per-notification counter in MiscPrefs against 5.
 */
package com.welbebex.core.ui.notifications.repository;

import timber.log.Timber;
import android.app.Application;

import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.exception.exceptions.PayloadsNotFoundException;
import com.welbebex.core.prefs.MiscPrefs;
import com.welbebex.core.ui.notifications.NotificationHelper;
import com.welbebex.core.ui.notifications.model.NotificationGroup;
import com.welbebex.core.ui.notifications.model.PushNotificationPayload;

import java.util.ArrayList;
import java.util.List;

public class NotificationGroupRepository {

	/**
	 * Static synchronized, so it shares the class lock with addPayload. It returns null when no
	 * group has the key, which findOrCreate relies on.
	 */
	public static synchronized NotificationGroup findByAggregationKey(String aggregationKey) {
		return AppDatabaseHelper.getDatabase().pushNotificationGroupDao().getAggregationGroup(aggregationKey);
	}

	public static List<NotificationGroup> getAll() {
		return AppDatabaseHelper.getDatabase().pushNotificationGroupDao().getAll();
	}

	private static NotificationGroup findOrCreate(String aggregationKey) {
		NotificationGroup notificationGroup = findByAggregationKey(aggregationKey);
		if (notificationGroup == null) {
			// A new group has notification id -1 and no payload ids until addPayload fills it.
			notificationGroup = new NotificationGroup(aggregationKey);
		}
		return notificationGroup;
	}

	private static void addPayloadToGroup(PushNotificationPayload payload) {
		NotificationGroup notificationGroup = findOrCreate(payload.getAggregationKey());
		notificationGroup.addPayload(payload);
		saveGroup(notificationGroup);
	}

	public static void deleteByNotificationId(int notificationId) {
		AppDatabaseHelper.getDatabase().pushNotificationGroupDao().deleteByNotificationIdAndPayload(notificationId);
	}

	public static void removePayloads(List<PushNotificationPayload> payloads) {
		if(payloads.size() > 0) {
			// The group is looked up from the first payload's key alone. List.remove with a boxed
			// Long drops one matching id, and ids not in the list are ignored.
			NotificationGroup notificationGroup = findByAggregationKey(payloads.get(0).getAggregationKey());
			if (notificationGroup != null) {
				ArrayList<Long> notificationIds = notificationGroup.getPayloadIds();
				for (int i = 0; i < payloads.size(); i++) {
					long payloadId = payloads.get(i).getPayloadId();
					notificationIds.remove(payloadId);
				}

				notificationGroup.setPayloadIds(notificationIds);
				saveGroup(notificationGroup);

				Timber.i("trimmed " + payloads.size() + " payloads from notificationGroup object: " + notificationGroup.getPayloadIdsJson());

			}
		}

	}

	public static void enforceGroupLimit(Application application, NotificationGroup group) {
		int notificationId = group.getNotificationId();
		int notificationGroupCount = MiscPrefs.NotificationPrefs.getNotificationGroupCount(notificationId);
		// At 5 or more, the notification is cancelled and its group entry is cleared in MiscPrefs.
		if (notificationGroupCount >= 5) {
			int payloadsCount = group.getPayloadIds().size();
			Timber.e(new PayloadsNotFoundException(payloadsCount));
			NotificationHelper.cancelNotification(application, notificationId);
			MiscPrefs.NotificationPrefs.clearNotificationGroup(notificationId);
		} else {
			MiscPrefs.NotificationPrefs.setNotificationGroupCount(notificationId, notificationGroupCount);
		}
	}

	/**
	 * Synchronized so that two concurrent saves with the same key do not both read the old id list
	 * and overwrite each other's addition.
	 */
	synchronized static void addPayload(PushNotificationPayload payload) {
		addPayloadToGroup(payload);
	}

	public static void saveGroup(NotificationGroup group) {
		AppDatabaseHelper.getDatabase().pushNotificationGroupDao().insert(group);
	}
}
