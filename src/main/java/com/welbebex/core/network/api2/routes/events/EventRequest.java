package com.welbebex.core.network.api2.routes.events;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

/**
 * Names one group (e.g. a P2P group to hide).
 */
public class EventRequest extends BodyEncryptor {
    private final String eventId;

    public EventRequest(Context context, String eventId) throws SignatureException {
        super(context);
        this.eventId = eventId;
    }
}
