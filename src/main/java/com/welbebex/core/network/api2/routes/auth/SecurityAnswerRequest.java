/*
 * Request body for answering a security question. The constructor fixes the device info, the PIN
 * and the access token. The question id, answer and id number are added afterwards through setters
 * and stay null if those setters are not called. The shape matches the PIN change request without
 * the new PIN.
 */
package com.welbebex.core.network.api2.routes.auth;

import android.app.Application;

import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.network.api2.routes.device.DeviceInfo;
import com.google.gson.annotations.SerializedName;

import java.security.SignatureException;

public class SecurityAnswerRequest extends BodyEncryptor {

    @SerializedName("deviceInfo")
    private final DeviceInfo deviceInfo;

    private final String pin;

    private final String access_token;

    private String secQueId;
    private String secAns;
    private String idNum;

    public SecurityAnswerRequest(Application application, String pin, String accessToken) throws SignatureException, PinEncryptionException {
        super(application);
        deviceInfo = new DeviceInfo(application);
        this.pin = pin;
        this.access_token = accessToken;

    }

    /**
     * The question id and answer are always set as a pair, overwriting any earlier values.
     */
    public void setSecurityQuestionAndAnswer(String secQueId, String secAns) {
        this.secQueId = secQueId;
        this.secAns = secAns;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }
}
