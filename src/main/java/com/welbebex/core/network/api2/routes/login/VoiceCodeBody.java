/*
 * Signed request body asking for a code for the given phone number, carrying device info and the
 * caller's isVoiceCall flag.
 */
package com.welbebex.core.network.api2.routes.login;

import android.app.Application;

import com.welbebex.core.auth.signing.SignatureBuilder;
import com.welbebex.core.network.api2.routes.device.DeviceInfo;
import com.welbebex.core.ui.authentication.login.RegLogData;
import com.google.gson.annotations.SerializedName;

import java.security.SignatureException;

public class VoiceCodeBody extends SignatureBuilder {

    String phoneNum;

    /**
     * Serialized under the key isVoiceCall, the field name, because it has no annotation.
     */
    boolean isVoiceCall;

    @SerializedName("deviceInfo")
    DeviceInfo deviceInfo;

    public VoiceCodeBody(Application application, RegLogData data, boolean isVoiceCall) throws SignatureException {
        super(application);
        phoneNum = data.getPhoneNum();
        deviceInfo = new DeviceInfo(application);
        this.isVoiceCall = isVoiceCall;
    }

}
