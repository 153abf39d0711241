/*
 * Holds an event id and user number in package-private, non-final fields, which code in this
 * package may still change after construction.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class RemoveUser extends BodyEncryptor {
    String eventId;
    String userNum;

    public RemoveUser(Context context, String eventId, String userNum) throws SignatureException {
        super(context);
        this.eventId = eventId;
        this.userNum = userNum;
    }
}
