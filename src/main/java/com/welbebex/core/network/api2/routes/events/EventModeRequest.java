/*
 * Carries one group id in a request body built on BodyEncryptor.
 */
package com.welbebex.core.network.api2.routes.events;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

/**
 * Names the group whose unpaid members are reminded.
 */
public class EventModeRequest extends BodyEncryptor {
    private final String eventId;

    public EventModeRequest(Context context, String eventId) throws SignatureException {
        // The superclass constructor runs first and may throw SignatureException; the id is stored
        // as given, with no check for null or empty.
        super(context);
        this.eventId = eventId;
    }
}
