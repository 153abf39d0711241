/*
 * Carries one user id in a request body built on BodyEncryptor.
 */
package com.welbebex.core.network.api2.routes.events;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

/**
 * Names one user.
 */
public class UserIdRequest extends BodyEncryptor {
    private final String userId;

    public UserIdRequest(Context context, String userId) throws SignatureException {
        // May throw SignatureException before the id is stored.
        super(context);
        this.userId = userId;
    }
}
