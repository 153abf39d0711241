/*
 * Stores an event id and the uNum value as final fields of a BodyEncryptor subclass; neither is
 * checked for null or empty here.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class KickMember extends BodyEncryptor {
    private final String eventId;
    private final String uNum;

    public KickMember(Context context, String eventId, String uNum) throws SignatureException {
        super(context);
        this.eventId = eventId;
        this.uNum = uNum;
    }
}
