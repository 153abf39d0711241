/*
 * Carries an event id and an int readNum, both final; readNum is stored as given, with no range
 * check, after the BodyEncryptor constructor runs.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class MarkRead extends BodyEncryptor {
    private final String eventId;
    private final int readNum;

    public MarkRead(Context context, String eventId, int readNum) throws SignatureException {
        super(context);
        this.readNum = readNum;
        this.eventId = eventId;
    }
}
