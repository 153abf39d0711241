/*
 * Holds a PIN together with a payment method id; both come straight from the constructor
 * arguments, with no checks.
 */
package com.welbebex.core.network.api2.routes.transaction.request;

import android.content.Context;

import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

public class MethodPinRequest extends BodyEncryptor {

    @SuppressWarnings("unused")
    private final String pin;

    String methodId;

    public MethodPinRequest(Context context, String PIN, String methodId)
            throws SignatureException, PinEncryptionException {
        super(context);
        this.pin = PIN;
        this.methodId = methodId;
    }
}
