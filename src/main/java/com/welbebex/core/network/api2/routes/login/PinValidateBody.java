/*
 * Builds a signed PIN-validation request body from RegLogData and the Application. It carries the
 * phone number, access token and device info, and the PIN encrypted with a fresh IV that is sent
 * with it.
 */
package com.welbebex.core.network.api2.routes.login;

import android.app.Application;

import com.welbebex.core.auth.signing.SignatureBuilder;
import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.network.api2.routes.device.DeviceInfo;
import com.welbebex.core.ui.authentication.login.RegLogData;
import com.welbebex.core.utils.misc.AndroidIdProvider;
import com.google.gson.annotations.SerializedName;

import java.security.SignatureException;

public class PinValidateBody extends SignatureBuilder {


    final String phoneNum;
    final String pin;
    final String pinIv;

    @SerializedName("access_token")
    final String access_token;

    @SerializedName("deviceInfo")
    final DeviceInfo deviceInfo;

    public PinValidateBody(Application application, RegLogData regData) throws SignatureException, PinEncryptionException {
        super(application);
        deviceInfo = new DeviceInfo(application);
        phoneNum = regData.getPhoneNum();
        access_token = regData.getAccessToken();

        // The IV is created before encryption so that one value both feeds the cipher call and
        // goes out as pinIv; regData's PIN code must be non-null because toString() is called on
        // it.
        pinIv = generateInitVector();
        pin = onEncryptForBody(AndroidIdProvider.getAndroidId(application), pinIv, regData.getPinCode().toString());
    }

}
