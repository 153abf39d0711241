/*
 * Keeps an event id and user number in non-final package-private fields, set once the
 * BodyEncryptor constructor has returned without SignatureException.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class PromoteMember extends BodyEncryptor {
    String eventId;
    String userNum;

    public PromoteMember(Context context, String eventId, String userNum) throws SignatureException {
        super(context);
        this.eventId = eventId;
        this.userNum = userNum;
    }
}
