package com.welbebex.core.network.api2.routes.feedback;

import com.welbebex.core.types.paygroup.PayGroup;

/**
 * Reply of createEvent: the group as the server made it.
 */
public class PayGroupResponse {
    public PayGroup event;
}
