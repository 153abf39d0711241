/*
 * Builds a signed SMS-login request body from a LoginSmsActivity's registration data. It carries
 * device info, the ISO 3 language code, the phone number and access token, and the PIN encrypted
 * with a fresh init vector sent beside it.
 */
package com.welbebex.core.network.api2.routes.login;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.auth.signing.SignatureBuilder;
import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.network.api2.routes.device.DeviceInfo;
import com.welbebex.core.ui.authentication.login.LoginSmsActivity;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.misc.AndroidIdProvider;
import com.google.gson.annotations.SerializedName;

import java.security.SignatureException;

public class LoginSmsBody extends SignatureBuilder {

    String phoneNum;
    String pin;
    String access_token;
    String lang;
    String pinIv;
    String socialType;

    @SerializedName("deviceInfo")
    DeviceInfo deviceInfo;


    public LoginSmsBody(LoginSmsActivity activity) throws SignatureException, PinEncryptionException {
        super(activity);
        // Device info is built from the WelbeBexKit instance, not directly from the activity.
        deviceInfo = new DeviceInfo(WelbeBexKit.getInstance(activity));
        lang = LanguageUtils.getIso3LanguageCode();
        phoneNum = activity.getRegData().getPhoneNum();
        access_token = activity.getRegData().getAccessToken();

        // The IV is made first because it is both an input to the PIN encryption and sent as
        // pinIv, so the body carries the exact IV used for this ciphertext.
        pinIv = generateInitVector();
        // getPinCode() must not be null, since toString() is called on it; the Android ID is the
        // first input to the encryption.
        pin = onEncryptForBody(AndroidIdProvider.getAndroidId(activity), pinIv, activity.getRegData().getPinCode().toString());
    }
}
