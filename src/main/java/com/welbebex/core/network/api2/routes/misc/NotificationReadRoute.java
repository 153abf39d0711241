/*
 * Request body carrying a single int, ncReadNum, built on BodyEncryptor with the given context.
 */
package com.welbebex.core.network.api2.routes.misc;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class NotificationReadRoute extends BodyEncryptor {

    /**
     * Fixed at construction; there is no setter or getter.
     */
    private final int ncReadNum;

    public NotificationReadRoute(Context context, int ncReadNum) throws SignatureException {
        super(context);
        this.ncReadNum = ncReadNum;
    }
}
