/*
 * Pairs a final event id with the hiddenPayAmounts flag, both assigned after the BodyEncryptor
 * constructor, which is the only call here able to throw SignatureException.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class HidePayAmounts extends BodyEncryptor {
    private final String eventId;
    private final boolean hiddenPayAmounts;

    public HidePayAmounts(Context context, String eventId, boolean hiddenPayAmounts) throws SignatureException {
        super(context);
        this.eventId = eventId;
        this.hiddenPayAmounts = hiddenPayAmounts;
    }
}
