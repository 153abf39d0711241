package com.welbebex.core.network.api2.routes.events;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

/**
 * Requests an amount from the members of a group, with a comment.
 */
public class EventAmountRequest extends BodyEncryptor {
    private final String eventId;
    private final double amount;
    private final String comment;

    public EventAmountRequest(Context context, String eventId, double amount, String comment) throws SignatureException {
        super(context);
        this.eventId = eventId;
        this.amount = amount;
        this.comment = comment;
    }
}
