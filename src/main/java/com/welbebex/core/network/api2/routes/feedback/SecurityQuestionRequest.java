package com.welbebex.core.network.api2.routes.feedback;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.ui.authentication.pincode.create.AddSecurityQuestionActivity;

import java.security.SignatureException;

/**
 * Body of setPaymentCodeAndSecurity: the new (encrypted) payment PIN with the chosen security question and its
 * answer.
 */
public class SecurityQuestionRequest extends BodyEncryptor {
    private final String pin;
    private final String secQueId;
    private final String secAns;

    public SecurityQuestionRequest(Context context, AddSecurityQuestionActivity.SecurityQuestionState state)
            throws SignatureException {
        super(context);
        this.pin = state.pin;
        this.secQueId = state.question;
        this.secAns = state.answer;
    }
}
