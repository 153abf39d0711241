package com.welbebex.core.network.api2.routes.feedback;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

/**
 * Body of setMethodDefaultStatus: the payment method and what it becomes the default for
 * ("pay" or "redeem").
 */
public class PaymentMethodRequest extends BodyEncryptor {

    String methodId;
    String type;

    public PaymentMethodRequest(Context context, String methodId, String type) throws SignatureException {
        super(context);
        this.methodId = methodId;
        this.type = type;
    }
}
