package com.welbebex.core.db.room.dao;

import com.welbebex.core.ui.notifications.model.NotificationGroup;

import java.util.List;

/**
 * Access to the pushNotificationGroup table. Each group ties an aggregation key and a notification
 * id to a JSON list of payload ids.
 */
public interface PushNotificationGroupDao {
    /**
     * Insert a notification group to the database.
     *
     * @param notificationGroup the group to insert
     */
    void insert(NotificationGroup notificationGroup);

    /**
     * Insert multiple notification groups into the database.
     *
     * @param groups the groups to insert
     */
    void insertAll(List<? extends NotificationGroup> groups);

    /**
     * Get all records of pushNotificationGroup table.
     *
     * @return a list of NotificationGroup
     */
    List<NotificationGroup> getAll();

    /**
     * Retrieve a NotificationGroup from the database by its aggregation key.
     *
     * @param aggregationKey the aggregation key associated with the notification group
     * @return NotificationGroup with the provided aggregationKey
     */
    NotificationGroup getAggregationGroup(String aggregationKey);

    /**
     * Delete all records from the pushNotificationGroup table.
     */
    void deleteAll();

    /**
     * Delete PushNotificationGroup if there are no payload IDs associated with it.
     *
     * @param notificationId the notification ID related to the group
     */
    void deleteByNotificationIdAndPayload(int notificationId);
}
