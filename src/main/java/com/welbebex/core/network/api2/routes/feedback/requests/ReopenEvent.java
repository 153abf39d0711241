/*
 * Stores one final event id, set after the BodyEncryptor constructor; no other data goes with it.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class ReopenEvent extends BodyEncryptor {
    private final String eventId;

    public ReopenEvent(Context context, String eventId) throws SignatureException {
        super(context);
        this.eventId = eventId;
    }
}
