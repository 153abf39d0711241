/*
 * Response with an id and a list nc of notifications. Only the list is exposed, through
 * getNotifications, and it is null if it was never set.
 */
package com.welbebex.core.network.api2.routes.user;

import com.welbebex.core.types.PbNotification;

import java.util.ArrayList;

public final class NotificationsResponse {

    private String id;
    private ArrayList<PbNotification> nc;

    public final ArrayList<PbNotification> getNotifications() {
        return this.nc;
    }
}
