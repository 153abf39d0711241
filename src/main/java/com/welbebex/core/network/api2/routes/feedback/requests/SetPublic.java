/*
 * Holds a final event id and isPublic flag, assigned once the BodyEncryptor constructor, the only
 * step able to throw SignatureException, has returned.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class SetPublic extends BodyEncryptor {
    private final String eventId;
    private final boolean isPublic;

    public SetPublic(Context context, String eventId, boolean isPublic) throws SignatureException {
        super(context);
        this.eventId = eventId;
        this.isPublic = isPublic;
    }
}
