/*
 * Holds an event id and the hiddenMembers flag as final fields; both are stored unchanged once the
 * BodyEncryptor constructor has run.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class HideMembers extends BodyEncryptor {
    private final String eventId;
    private final boolean hiddenMembers;

    public HideMembers(Context context, String eventId, boolean hiddenMembers) throws SignatureException {
        super(context);
        this.eventId = eventId;
        this.hiddenMembers = hiddenMembers;
    }
}
