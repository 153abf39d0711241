/*
 * Request body that sends the PIN and access token from the caller together with a DeviceInfo
 * built from the Application. All three fields are final and are set once in the constructor,
 * after the BodyEncryptor base constructor has run.
 */
package com.welbebex.core.network.api2.routes.auth;

import android.app.Application;

import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.network.api2.routes.device.DeviceInfo;
import com.google.gson.annotations.SerializedName;

import java.security.SignatureException;

public class PinRequest extends BodyEncryptor {

    @SerializedName("deviceInfo")
    private final DeviceInfo deviceInfo;

    private final String pin;
    private final String access_token;

    public PinRequest(final Application application, final String pin, final String accessToken) throws SignatureException, PinEncryptionException {
        super(application);
        deviceInfo = new DeviceInfo(application);
        // The PIN is stored exactly as passed in; this constructor does not transform it.
        this.pin = pin;
        this.access_token = accessToken;
    }
}
