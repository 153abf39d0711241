/*
 * Holds a final event id and webPayment flag in a BodyEncryptor subclass; the constructor's event
 * parameter is what ends up in eventId, set after the parent constructor.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class SetWebPayment extends BodyEncryptor {
    private final String eventId;
    private final boolean webPayment;

    public SetWebPayment(Context context, String event, boolean webPayment) throws SignatureException {
        super(context);
        this.eventId = event;
        this.webPayment = webPayment;
    }
}
