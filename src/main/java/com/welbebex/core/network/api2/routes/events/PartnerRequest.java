package com.welbebex.core.network.api2.routes.events;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

/**
 * Opens (or finds) the P2P group with the person of this phone number.
 */
public class PartnerRequest extends BodyEncryptor {
    private final String phoneNum;

    public PartnerRequest(Context context, String phoneNum) throws SignatureException {
        super(context);
        this.phoneNum = phoneNum;
    }
}
