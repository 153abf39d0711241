/*
 * Request body for changing a PIN. The constructor fixes the device info, the current PIN and the
 * access token. Setters then add the new PIN, a security question id with its answer, and an id
 * number before the object is sent.
 */
package com.welbebex.core.network.api2.routes.auth;

import android.app.Application;

import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.network.api2.routes.device.DeviceInfo;
import com.google.gson.annotations.SerializedName;

import java.security.SignatureException;

public class PinChangeRequest extends BodyEncryptor {

    @SerializedName("deviceInfo")
    private final DeviceInfo deviceInfo;

    private final String pin;
    private String newPin;
    private final String access_token;
    /**
     * Starts as true and no method in this class changes it, so every request built here carries
     * true.
     */
    private boolean encNew = true;
    private String secQueId;
    private String secAns;
    private String idNum;

    public PinChangeRequest(Application application, String pin, String accessToken) throws SignatureException, PinEncryptionException {
        super(application);
        deviceInfo = new DeviceInfo(application);
        this.pin = pin;
        this.access_token = accessToken;

    }

    /**
     * Stores the new PIN as passed; newPin stays null unless this is called before sending.
     */
    public void setNewPin(Application application, String newPin) throws PinEncryptionException {
        this.newPin = newPin;
    }

    /**
     * Both security fields are set together, and any earlier pair is overwritten; the first
     * argument is stored as the question id.
     */
    public void setSecurityQuestionAndAnswer(String idQuestion, String answer) {
        this.secQueId = idQuestion;
        this.secAns = answer;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }
}
