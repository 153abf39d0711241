package com.welbebex.core.network.api2.routes.events;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

/**
 * Asks for the phone number of a user id.
 */
public class UserRequest extends BodyEncryptor {
    private final String userId;

    public UserRequest(Context context, String userId) throws SignatureException {
        super(context);
        this.userId = userId;
    }
}
