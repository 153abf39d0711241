/*
 * Carries an event id, a user number and a user name in a BodyEncryptor subclass. The parent
 * constructor runs first and is the only step that can throw SignatureException.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class AddMember extends BodyEncryptor {
    String eventId;
    String userNum;
    String userName;

    public AddMember(Context context, String eventId, String userNum, String userName) throws SignatureException {
        super(context);
        this.eventId = eventId;
        this.userNum = userNum;
        this.userName = userName;
    }
}
