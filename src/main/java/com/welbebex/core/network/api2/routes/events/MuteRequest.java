package com.welbebex.core.network.api2.routes.events;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

/**
 * Turns the daily payments summary of a group on or off.
 */
public class MuteRequest extends BodyEncryptor {
    private final String eventId;
    private final boolean summarize;

    public MuteRequest(Context context, String eventId, boolean summarize) throws SignatureException {
        super(context);
        this.eventId = eventId;
        this.summarize = summarize;
    }
}
