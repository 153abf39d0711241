/*
 * Holds one aggregation group: the key shared by the payloads that are folded into one
 * notification, the notification id they are shown under, and their payload ids. The ids are kept
 * as a single string in payloadIdsJson. getPayloadIds parses that string into a fresh list, and
 * addPayload and setPayloadIds write it back.
 */
package com.welbebex.core.ui.notifications.model;

import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.gson.GsonProvider;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NotificationGroup {
    public int rowId;

    /**
     * Stays -1, here and in the key constructor, until setNotificationId assigns an id.
     */
    public int notificationId = -1;

    public String aggregationKey;

    /**
     * The only place the payload ids are stored; edits to a list from getPayloadIds have no effect
     * until they are written back with setPayloadIds.
     */
    public String payloadIdsJson;

    public NotificationGroup() {}

    private Type payloadIdListType() {
        return new TypeToken<List<Long>>() {}.getType();
    }

    /**
     * Appends to the current list and rewrites payloadIdsJson. The id must already be assigned,
     * which PushNotificationPayloadRepository.savePayload does before calling in. Adding the same
     * payload twice stores its id twice.
     */
    public void addPayload(PushNotificationPayload payload) {
        ArrayList<Long> ids = getPayloadIds();
        ids.add(payload.getPayloadId());

        payloadIdsJson = GsonProvider.getGson().t(ids, payloadIdListType());
    }

    public String getAggregationKey() {
        return aggregationKey;
    }

    public int getRowId() {
        return rowId;
    }

    public int getNotificationId() {
        return notificationId;
    }

    /**
     * Returns a new list on each call. It is empty when the string is null or empty, or when
     * parsing gives null.
     */
    public ArrayList<Long> getPayloadIds() {
        ArrayList<Long> payloadIds;

        if(StringUtils.isEmptyOrNull(payloadIdsJson)){
            payloadIds = new ArrayList<>();
        } else {
            payloadIds = GsonProvider.getGson().fromJson(
                    payloadIdsJson, payloadIdListType());
            if(payloadIds == null){
                payloadIds = new ArrayList<>();
            }
        }

        return payloadIds;
    }

    public String getPayloadIdsJson() {
        return payloadIdsJson;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setPayloadIds(ArrayList<Long> payloadIds) {
        payloadIdsJson = GsonProvider.getGson().t(payloadIds, payloadIdListType());
    }

    public NotificationGroup(String aggregationKey) {
        this.aggregationKey = aggregationKey;
        this.notificationId = -1;
    }
}
