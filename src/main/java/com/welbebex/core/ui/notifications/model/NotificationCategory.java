/*
 * Lists the categories that PushNotificationPayload.resolveCategory can assign to aggregated
 * payloads.
 */
package com.welbebex.core.ui.notifications.model;

public enum NotificationCategory {
    Chat,
    PaidGroup,
    PaidGroupHiddenMembers,
    PaidGroupHiddenPayments,
    Redeem,
    GroupJoined
}
