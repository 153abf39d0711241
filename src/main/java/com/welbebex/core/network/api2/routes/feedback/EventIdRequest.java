package com.welbebex.core.network.api2.routes.feedback;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

/**
 * Names one group (e.g. the group whose transactions are exported).
 */
public class EventIdRequest extends BodyEncryptor {
    private final String eventId;

    public EventIdRequest(Context context, String eventId) throws SignatureException {
        super(context);
        this.eventId = eventId;
    }
}
