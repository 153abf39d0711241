/*
 * Keeps an event id and an unmuteAll flag in non-final package-private fields, so code in this
 * package can change them after the BodyEncryptor constructor has run.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class UnmuteEvent extends BodyEncryptor {
    String eventId;
    boolean unmuteAll;

    public UnmuteEvent(Context context, String eventId, boolean unmuteAll) throws SignatureException {
        super(context);
        this.eventId = eventId;
        this.unmuteAll = unmuteAll;
    }
}
