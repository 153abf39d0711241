package com.welbebex.core.network.api2.routes.feedback;

import com.google.gson.annotations.SerializedName;
import com.welbebex.core.types.paygroup.PayGroup;

/**
 * Reply that carries one group (e.g. the P2P group made or found for a phone number).
 */
public class EventResponse {
    @SerializedName("event")
    public PayGroup mPayGroup;
}
