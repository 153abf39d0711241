/*
 * Collects the fields entered across the registration and login screens, including social sign-in
 * data, tokens, the security question and the PIN. It moves them between screens as a JSON string
 * in a Bundle. The PinEntry object is kept in step with the plain pin string through a listener,
 * and restoring uses pin to rebuild the PinEntry. Both the constructor and onRestoreInstanceState
 * attach that listener, so any new way of creating an instance needs the same wiring to keep pin
 * current.
 */
package com.welbebex.core.ui.authentication.login;

import android.os.Bundle;

import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.gson.GsonExclude;
import com.welbebex.core.utils.gson.GsonProvider;

import org.joda.time.DateTime;

public class RegLogData {
    private static final String KEY_SOCIAL_ID = "socialId";
    private static final String KEY_UID = "uid";

    private static final String KEY_GENDER = "gender";
    private static final String KEY_BIRTHDAY = "birthday";
    private static final String KEY_NATION = "nation";
    private static final String KEY_REG_WITH = "regWith";
    private static final String KEY_PICTURE = "pictureUrl";
    private static final String KEY_SOCIAL_TOKEN = "socialToken";
    private static final String KEY_ACCESSTOKEN = "accessToken";
    public static final String ISRAEL_COUNTRY_CODE = "+972";

    DateTime birthday;
    String uId;
    String gender;
    private String socialId;
    /**
     * Set through setRegisterWith. isSocialRegistration treats the value "pb" as a non-social
     * registration.
     */
    private String regType;
    String idNumber;
    String email;
    String firstName;
    String lastName;
    String phoneNum;
    private String mCountryCode;
    private String socialToken;
    private String pbAcessToken;
    private String picture;
    private String nationality;

    /**
     * Rebuilt from pin after a restore, together with its listener.
     */
    @GsonExclude
    PinEntry pinCode;
    private static final String KEY_PIN = "pinCode";
    /**
     * Copy of the PIN digits, refreshed whenever pinCode notifies its listeners, which happens on
     * clear or display.
     */
    String pin;

    String question;
    private static final String KEY_QUESTION = "question";
    String answer;
    private static final String KEY_ANSWER = "answer";
    private boolean approveMarketing;
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_FIRST_NAME = "firstName";
    private static final String KEY_LAST_NAME = "lastName";
    private static final String KEY_PASS = "password";
    private static final String KEY_STEP = "step";

    /**
     * Returns the +972 constant, whatever was passed to setCountryCode.
     */
    public String getCountryCode() {
        return ISRAEL_COUNTRY_CODE;
    }

    public RegLogData() {
        pinCode = new PinEntry("");
        pinCode.addListener(new PinEntry.PinListener() {
            @Override
            public void onChanged() {
                pin = pinCode.toString();
            }
        });
    }

    public boolean isSocialRegistration() {
        // Example: regType "pb" gives false, and any other stored value gives true.
        return !StringUtils.equalsNonNull(regType, "pb");
    }

    public String getAccessToken() { return pbAcessToken; }
    public String getAnswer() {
        return answer;
    }
    public boolean getApproveMarketing() {
        return approveMarketing;
    }
    public DateTime getBirthday() {
        return birthday;
    }
    public String getEmail() {
        return email;
    }
    public String getFirstName() {
        return firstName;
    }
    public String getGender() {
        return gender;
    }
    public String getIdNumber() {
        return idNumber;
    }
    public String getLastName() {
        return lastName;
    }
    public String getNationality() { return nationality; }
    public String getPhoneNum() {
        return phoneNum;
    }
    public String getPicture() { return picture; }
    public PinEntry getPinCode() {
        // Builds the entry lazily from pin when none exists yet.
        if(pinCode == null) {
            pinCode = new PinEntry(pin);
        }
        return pinCode;
    }
    public String getQuestion() {
        return question;
    }
    public String getRegType() {
        return regType;
    }
    public String getSocialId() {
        return socialId;
    }
    public String getSocialToken() {
        return socialToken;
    }
    public String getuId() {
        return uId;
    }

    public Bundle onSaveInstanceState(Bundle outState, String key) {
        // Serializes the whole object under the given key and returns the same bundle so callers
        // can pass it on, as BaseRegActivity does with super.onSaveInstanceState.
        outState.putString(key, GsonProvider.getGson().toJson(this));
        return outState;
    }

    public static RegLogData onRestoreInstanceState(Bundle state, String key) {
        String serialized = state.getString(key);
        // The key must match the one used when saving. Gson creates the object from the JSON.
        RegLogData result = GsonProvider.getGson().fromJson(serialized, RegLogData.class);
        // A fresh PinEntry is created from the restored pin string and gets the same listener the
        // constructor installs, so later display or clear calls update pin again.
        result.pinCode = new PinEntry(result.pin);
        result.pinCode.addListener(new PinEntry.PinListener() {
            @Override
            public void onChanged() {
                result.pin = result.pinCode.toString();
            }
        });
        return result;
    }

    public void setAccessToken(String accessToken) { this.pbAcessToken = accessToken; }
    public void setAnswer(String answer) {
        this.answer = answer;
    }
    public void setBirthday(DateTime birthday) {
        this.birthday = birthday;
    }
    public void setCountryCode(String countryCode) { mCountryCode = countryCode; }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }
    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
    public void setMarketingChecked(boolean approved) {
        this.approveMarketing = approved;
    }
    public void setNationality(String nation) { this.nationality = nation; }
    public void setPhoneNum(String phone) {
        this.phoneNum = phone;
    }
    public void setPicture(String picture) { this.picture = picture; }
    public void setQuestion(String question) {
        this.question = question;
    }
    /**
     * Feeds regType, which isSocialRegistration compares with "pb".
     */
    public void setRegisterWith(String reg) {
        this.regType = reg;
    }
    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }
    public void setSocialToken(String socialToken) {
        this.socialToken = socialToken;
    }
    public void setUid(String uId) {
        this.uId = uId;
    }
}
