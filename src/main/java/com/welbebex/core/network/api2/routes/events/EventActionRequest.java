/*
 * Adds an event id and an action string, fixed at construction, to a BodyEncryptor body built from
 * the context.
 */
package com.welbebex.core.network.api2.routes.events;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

/**
 * Answers a pending action of a group (e.g. declines it).
 */
public class EventActionRequest extends BodyEncryptor {
    private final String eventId;
    private final String action;

    public EventActionRequest(Context context, String eventId, String action) throws SignatureException {
        super(context);
        // Neither string is checked; null values are stored as given.
        this.eventId = eventId;
        this.action = action;
    }
}
