/*
 * Re-shows stored push notifications while a session exists: start runs syncAll, which loads the
 * single payloads from the DAO query and every notification group, then shows the groups before
 * the singles. The fields are state shared between these steps: syncAll fills them, and both show
 * methods read them, so the show methods rely on syncAll having run first. Each group or payload
 * is shown inside its own try block, so one failure is logged and the loop goes on to the next
 * item.
 */
package com.welbebex.core.ui.notifications.service;

import android.app.Application;

import androidx.core.app.NotificationManagerCompat;

import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.notifications.NotificationDisplay;
import com.welbebex.core.ui.notifications.model.NotificationGroup;
import com.welbebex.core.ui.notifications.model.PushNotificationPayload;
import com.welbebex.core.ui.notifications.repository.NotificationGroupRepository;
import com.welbebex.core.ui.notifications.repository.PushNotificationPayloadRepository;

import logging.core.Logger;

import java.util.ArrayList;
import java.util.List;

public class PayloadSyncer {
	/**
	 * Set by syncAll and read by the show methods; they are replaced on every sync rather than
	 * merged.
	 */
	private List<NotificationGroup> groupPayloads;
	private ArrayList<PushNotificationPayload> singlePayloads;
	private Application application;
	/**
	 * Created in syncAll from the application context before any notification is built.
	 */
	private NotificationManagerCompat notificationManager;

	public PayloadSyncer(Application application) {
		this.application = application;
	}

	/**
	 * For each group, loads its payloads by id and shows one group notification when any are
	 * found. For example, 3 ids with 2 payloads found logs "(2/3)" and still shows the group. With
	 * none found, the group is passed to enforceGroupLimit instead.
	 */
	private void showGroupNotifications() {
		if (groupPayloads == null) return;

		for (NotificationGroup notificationGroup : groupPayloads) {
			try {
				ArrayList<Long> ids = notificationGroup.getPayloadIds();
				ArrayList<PushNotificationPayload> firstResults = PushNotificationPayloadRepository.loadPayloads(ids);
				if (firstResults.size() > 0) {
					NotificationDisplay.createGroupNotification(application, notificationManager, notificationGroup, firstResults).show();
					Logger.info("found payloads " + ids.toString() + " (" + firstResults.size() + "/"
							+ ids.size() + ") for notificationGroup " + notificationGroup.getRowId());
				} else {
					Logger.warn("couldn't find payloads " + ids.toString() + " for notificationGroup " + notificationGroup
							.getRowId());
					NotificationGroupRepository.enforceGroupLimit(application, notificationGroup);
				}
			} catch (Exception e) {
				ErrorLogger.logException(e);
			}
		}
	}

	private void syncAll() {
		notificationManager = NotificationManagerCompat.from(application);

		// The DAO result is cast to ArrayList because the field is declared as that type.
		singlePayloads = (ArrayList<PushNotificationPayload>) AppDatabaseHelper.getDatabase().pushNotificationPayloadDao().getAllSinglePayloadsSinceLastSync();
		groupPayloads = NotificationGroupRepository.getAll();

		// Groups are shown before single payloads.
		showGroupNotifications();
		showSinglePayloads();
	}

	private void showSinglePayloads() {
		if (!singlePayloads.isEmpty()) {
			for (PushNotificationPayload pushNotificationPayload : singlePayloads) {
				try {
					NotificationDisplay.createSingleNotification(application, notificationManager, pushNotificationPayload).show();
				} catch (Exception e) {
					ErrorLogger.logException(e);
				}
			}
		}

	}

	/**
	 * Does nothing without a session; any exception from the sync is logged, not thrown to the
	 * caller.
	 */
	public void start() {
		if (SessionManager.hasSession()) {
			try {
				syncAll();
			} catch (Exception e) {
				ErrorLogger.logException(e);
			}
		}
	}

}
