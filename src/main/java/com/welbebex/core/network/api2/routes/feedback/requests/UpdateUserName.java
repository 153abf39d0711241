/*
 * Holds an event id, user number and new user name as final strings. They are assigned only after
 * the BodyEncryptor constructor succeeds, and none is checked for null or empty.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class UpdateUserName extends BodyEncryptor {
    private final String eventId;
    private final String userNum;
    private final String userName;

    public UpdateUserName(Context context, String eventId, String userNum, String userName) throws SignatureException {
        super(context);
        this.eventId = eventId;
        this.userNum = userNum;
        this.userName = userName;
    }
}
