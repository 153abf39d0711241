package com.welbebex.core.db.room.dao;

import com.welbebex.core.ui.notifications.model.PushNotificationPayload;

import java.util.List;

public interface PushNotificationPayloadDao {

    /**
     * @return a list with {@link PushNotificationPayload}
     */
    List<PushNotificationPayload> getAllSinglePayloadsSinceLastSync();

    PushNotificationPayload getPayloadForId(long payloadId);

    long insert(PushNotificationPayload payload);

    void update(PushNotificationPayload payload);

    long insertOrUpdate(PushNotificationPayload pushNotificationPayload);

    /**
     * Delete all stored payloads.
     */
    void deleteAll();

    /**
     * Count the number of notifications that are ready to be displayed.
     *
     * @return the number of notifications ready to be displayed
     */
    long countNotificationReadyToShow();

    /**
     * Delete a specific payload based on its payload ID and notified flag.
     *
     * @param payloadId  the ID of the payload to delete
     * @param isNotified the notified flag of the payload
     */
    void deletePayload(long payloadId, boolean isNotified);

    /**
     * Retrieve the payload with the given id that is waiting for synchronization.
     *
     * @param payloadId the payload id
     * @return the payload waiting for synchronization, or null if none exists
     */
    PushNotificationPayload firstPayloadWaitingForSync(long payloadId);

    /**
     * Retrieve the list of payloads to dismiss.
     *
     * @param notificationId the ID used to filter the payloads
     * @param isUserNotify   the notified flag used to filter the payloads
     * @return the list of matching payloads
     */
    List<PushNotificationPayload> getPayloadsListForDismiss(long notificationId, boolean isUserNotify);

    /**
     * Shared body for insertOrUpdate, so implementations need not repeat the insert-then-update
     * sequence.
     */
    final class DefaultImpls {
        /**
         * Inserts the payload; if that fails, updates it and returns its id.
         */
        public static long insertOrUpdate(PushNotificationPayloadDao dao, PushNotificationPayload pushNotificationPayload) {
            long id = dao.insert(pushNotificationPayload);
            // -1 means insert added no row, so the payload is taken to exist already and is
            // updated instead.
            if (id == -1L) {
                dao.update(pushNotificationPayload);
                // update returns nothing, so the id comes from the payload itself. A null payload
                // yields -1.
                id = pushNotificationPayload != null ? pushNotificationPayload.payloadId : -1L;
            }
            return id;
        }
    }
}
