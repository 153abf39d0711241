/*
 * Encrypts request bodies with a key derived from the PIN, and builds the request signature object
 * when constructed.
 */
package com.welbebex.core.auth.signing;

import android.content.Context;

import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.kit.sdk.SdkAuthenticator;
import com.welbebex.core.network.api2.routes.device.HostedDeviceRequest;
import com.welbebex.core.phase.PhaseState;
import com.welbebex.core.utils.crypto.CipherUtils;
import com.welbebex.core.utils.crypto.EncryptionKeyManager;

import java.security.SignatureException;

public class BodyEncryptor {

    protected RequestSignature auth;

    /**
     * When PhaseState is active, a HostedDeviceRequest is built with the SDK phone number;
     * otherwise a plain RequestSignature is built. Both receive this encryptor, and
     * RequestSignature checks its runtime type.
     */
    public BodyEncryptor(Context context) throws SignatureException {

        String phoneNumber = SdkAuthenticator.getPhoneNum();

        auth = (PhaseState.isActive()) ? new HostedDeviceRequest(context, this, phoneNumber)
                : new RequestSignature(context, this);
    }

    public String onEncryptForBody(String pin, String iv, String body) throws PinEncryptionException {

        try {

            // Any failure, whether deriving the key from the PIN or encrypting, is rethrown as
            // PinEncryptionException.
            String key = EncryptionKeyManager.encryptPayload(pin);

            return CipherUtils.encrypt(key, iv, body, true);

        } catch (Exception e) {

            throw new PinEncryptionException(e);
        }
    }

    /**
     * This constructor leaves auth null.
     */
    public BodyEncryptor() {
    }
}
