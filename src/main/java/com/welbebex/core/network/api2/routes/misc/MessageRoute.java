/*
 * Request body carrying one message id, built on BodyEncryptor with the given context.
 */
package com.welbebex.core.network.api2.routes.misc;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class MessageRoute extends BodyEncryptor {

    /**
     * Stored as given; no null check is made.
     */
    String messageId;

    public MessageRoute(Context context, String messageId) throws SignatureException {
        super(context);
        this.messageId = messageId;
    }
}
