/*
 * Carries an event id and the hiddenBalance flag in final fields; a SignatureException from the
 * BodyEncryptor constructor leaves no object to hold them.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class HideBalance extends BodyEncryptor {
    private final String eventId;
    private final boolean hiddenBalance;

    public HideBalance(Context context, String eventId, boolean hiddenBalance) throws SignatureException {
        super(context);
        this.eventId = eventId;
        this.hiddenBalance = hiddenBalance;
    }
}
