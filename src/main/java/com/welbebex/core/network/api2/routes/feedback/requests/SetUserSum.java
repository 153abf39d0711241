/*
 * Takes an event id and user number in the constructor. The sum is set separately through setSum
 * and stays 0.0 if that call is skipped.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class SetUserSum extends BodyEncryptor {
    String eventId;
    String userNum;
    double sum;

    public SetUserSum(Context context, String eventId, String userNum) throws SignatureException {
        super(context);
        this.eventId = eventId;
        this.userNum = userNum;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }
}
