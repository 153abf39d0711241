/*
 * Carries three final strings, an event id, the uNum value and the uStatus value, stored as given
 * without checks once the BodyEncryptor constructor has run without SignatureException.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class UpdateMemberStatus extends BodyEncryptor {
    private final String eventId;
    private final String uNum;
    private final String uStatus;

    public UpdateMemberStatus(Context context, String eventId, String uNum, String uStatus) throws SignatureException {
        super(context);
        this.eventId = eventId;
        this.uNum = uNum;
        this.uStatus = uStatus;
    }
}
