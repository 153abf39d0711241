/*
 * Holds a single final event id in a BodyEncryptor subclass; the id is assigned after the parent
 * constructor, which alone may throw SignatureException.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class CloseEvent extends BodyEncryptor {
    private final String eventId;

    public CloseEvent(Context context, String eventId) throws SignatureException {
        super(context);
        this.eventId = eventId;
    }
}
