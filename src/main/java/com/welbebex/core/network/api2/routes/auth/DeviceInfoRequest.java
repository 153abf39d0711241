/*
 * Request body that pairs a DeviceInfo built from the Application with a voice-call flag from the
 * caller. Both values sit under fixed JSON keys on top of the BodyEncryptor base.
 */
package com.welbebex.core.network.api2.routes.auth;

import android.app.Application;

import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.network.api2.routes.device.DeviceInfo;
import com.google.gson.annotations.SerializedName;

import java.security.SignatureException;

public class DeviceInfoRequest extends BodyEncryptor{
    @SerializedName("deviceInfo")
    private final DeviceInfo deviceInfo;
    @SerializedName("isVoiceCall")
    private final boolean isVoiceCall;

    public DeviceInfoRequest(final Application application, final boolean isVoiceCall) throws SignatureException {
        // The base constructor runs first and may throw SignatureException, in which case no
        // request object is produced.
        super(application);
        deviceInfo = new DeviceInfo(application);
        this.isVoiceCall = isVoiceCall;
    }
}
