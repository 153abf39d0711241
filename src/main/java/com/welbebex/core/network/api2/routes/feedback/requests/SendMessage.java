/*
 * Pairs an event id with message text in final fields; the text is stored exactly as given, with
 * no trimming or length check.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class SendMessage extends BodyEncryptor {
    private final String eventId;
    private final String msg;

    public SendMessage(Context context, String eventId, String msg) throws SignatureException {
        super(context);
        this.eventId = eventId;
        this.msg = msg;
    }
}
