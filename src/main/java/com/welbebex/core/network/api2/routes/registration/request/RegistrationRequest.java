/*
 * Builds the registration body for the backend from RegLogData. It copies the profile and social
 * fields, encrypts the PIN with a fresh init vector, and adds device, language, push and
 * policy-version data. Every field is filled in the constructor after the SignatureBuilder base
 * constructor runs. toString renders the whole object as JSON through the shared Gson instance.
 */
package com.welbebex.core.network.api2.routes.registration.request;

import android.app.Application;

import com.welbebex.core.auth.signing.SignatureBuilder;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.device.DeviceInfo;
import com.welbebex.core.prefs.MiscPrefs;
import com.welbebex.core.ui.authentication.login.RegLogData;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.gson.GsonProvider;
import com.welbebex.core.utils.misc.AndroidIdProvider;
import com.google.gson.annotations.SerializedName;

import java.security.SignatureException;

@SuppressWarnings("WeakerAccess")
public class RegistrationRequest extends SignatureBuilder {

    String access_token;

    String firstName;
    String lastName;
    String idNumber;
    /**
     * Defaults to an empty string, which is the value sent when the birthday cannot be formatted.
     */
    String birthday = "";
    String email;
    String secAns;
    String secQueId;
    String phoneNum;
    String nationality;
    String pin;
    String pinIv;
    String lang;
    @SerializedName("deviceInfo")
    DeviceInfo deviceInfo;
    String pushType;
    String pushKey;
    String socialType;
    String socialToken;
    String socialId;
    String socialImageLink;
    String gender;
    boolean approveMarketing;

    int tosVersion;
    int privacyPolicyVersion;

    public RegistrationRequest(Application application, RegLogData data) throws SignatureException, PinEncryptionException {
        super(application);

        access_token = data.getAccessToken();
        firstName = data.getFirstName();
        lastName = data.getLastName();
        idNumber = data.getIdNumber();
        org.joda.time.base.AbstractDateTime bd = data.getBirthday();
        // A null or unformattable birthday is logged and swallowed, so registration goes on with
        // an empty birthday. A valid date yields a two-digit month, a two-digit day and a
        // four-digit year, joined by slashes.
        try {
            birthday = bd.toString("MM/dd/yyyy");
        } catch (Exception e) {
            ErrorLogger.logException(new PayBoxException("Birthday is null on registration", e));
        }
        email = data.getEmail();
        secAns = data.getAnswer();
        secQueId = data.getQuestion();
        phoneNum = data.getPhoneNum();
        nationality = data.getNationality();

        // A new init vector is made for each request and must exist before the PIN is encrypted.
        // The same value is passed to onEncryptForBody and is also sent in pinIv alongside the
        // result.
        pinIv = SignatureBuilder.generateInitVector();
        // The encryption input is the Android ID, the init vector and the PIN code converted to
        // text.
        pin = onEncryptForBody(AndroidIdProvider.getAndroidId(application), pinIv, data.getPinCode().toString());
        lang = LanguageUtils.getIso3LanguageCode();
        deviceInfo = new DeviceInfo(application);
        pushType = "gcm";
        pushKey = MiscPrefs.NotificationPrefs.getRegistrationId();

        // Social fields are filled only for social registrations; otherwise they stay null.
        if (data.isSocialRegistration()) {
            socialType = data.getRegType();
            socialToken = data.getSocialToken();
            socialId = data.getSocialId();
            socialImageLink = data.getPicture();
            gender = data.getGender();
        }
        approveMarketing = data.getApproveMarketing();

        // Both policy versions come from the limits loaded for this application.
        tosVersion = LimitsRepository.getLimits(application).getLastTosVersion();
        privacyPolicyVersion = LimitsRepository.getLimits(application).getLastPrivacyPolicyVersion();
    }

    @Override
    public String toString() {
        // Serializes every field, including the encrypted PIN and the access token, so the
        // returned text holds the full request.
        return GsonProvider.getGson().toJson(this);
    }
}
