/*
 * Editable copy of a user's profile that tracks whether any setter changed a value. The
 * constructor copies fields from PbUserProperties without touching the flag, so a fresh request
 * reports isChanged false. Each setter compares the new value with the current one and sets
 * mChanged on a difference. toBundle and fromBundle move the whole object through a Bundle as Gson
 * JSON under one key.
 */
package com.welbebex.core.network.api2.routes.user;

import android.content.Context;
import android.os.Bundle;

import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.enums.Gender;
import com.welbebex.core.types.user.PbUserProperties;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.gson.GsonProvider;

import java.security.SignatureException;

import org.joda.time.DateTime;

public class EditProfileRequest extends BodyEncryptor {

    /**
     * Only ever set to true and never reset here, so isChanged stays true even if a later setter
     * restores the old value.
     */
    boolean mChanged = false;
    String firstName = "";
    String lastName = "";
    String city = "";
    String address = "";
    DateTime birthday = null;
    String picture = "";
    Gender gender = Gender.MALE_FEMALE;
    String fbToken = "";
    String fbUId = "";
    String pMessage = "";

    public EditProfileRequest(Context context, PbUserProperties properties) throws SignatureException {
        super(context);
        this.firstName = properties.firstName;
        this.lastName = properties.lastName;
        this.city = properties.city;
        this.address = properties.address;
        this.birthday = properties.birthday;
        this.picture = properties.picture;
        this.gender = properties.gender;
        this.fbToken = properties.fbToken;
        this.fbUId = properties.fbUId;
        this.pMessage = properties.pMessage;
    }

    /**
     * Reads the JSON written by toBundle. If the key is absent, getString returns null and Gson's
     * fromJson returns null.
     */
    public static EditProfileRequest fromBundle(Bundle data) {
        String body = data.getString("EditProfileBody");
        return GsonProvider.getGson().fromJson(body, EditProfileRequest.class);
    }

    private void setChanged(boolean v) {
        this.mChanged = v;
    }

    public DateTime getBirthday() {
        return this.birthday;
    }

    public String getCity() {
        return this.city;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public Gender getGender() {
        return this.gender;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getPicture() {
        return this.picture;
    }

    public boolean isChanged() {
        return this.mChanged;
    }

    public Bundle toBundle(Bundle data) {
        // mChanged is an ordinary instance field, so under default Gson rules it travels in the
        // JSON together with the edits.
        data.putString("EditProfileBody", GsonProvider.getGson().toJson(this));
        return data;
    }

    public void setBirthday(DateTime val) {

        DateTime dateTime = this.birthday;
        // If both dates are non-null, it updates only when the instants differ in milliseconds. If
        // exactly one is null, it always updates. If both are null, nothing happens.
        if (dateTime != null && val != null) {
            if (dateTime.getMillis() != val.getMillis()) {
                this.birthday = val;
                setChanged(true);
            }
        } else if (dateTime != null || val != null) {
            this.birthday = val;
            setChanged(true);
        }
    }

    public void setCity(String val) {
        if (val == null) {
            return;
        }
        // Only the stored value goes through trimWhitespace; the new value is compared as given,
        // and a null value is ignored.
        if (!val.contentEquals(StringUtils.trimWhitespace(this.city))) {
            this.city = val;
            setChanged(true);
        }
    }

    public void setFbToken(String val) {
        String str = this.fbToken;
        // A null stored token always counts as a change, and val is dereferenced, so it must be
        // non-null.
        if (str == null || !val.contentEquals(str)) {
            this.fbToken = val;
            setChanged(true);
        }
    }

    public void setFbUId(String val) {
        String str = this.fbUId;
        if (str == null || !val.contentEquals(str)) {
            this.fbUId = val;
            setChanged(true);
        }

    }

    public void setFirstName(String val) {
        if (!val.contentEquals(StringUtils.trimWhitespace(this.firstName))) {
            this.firstName = val;
            setChanged(true);
        }
    }

    public void setGender(Gender val) {
        if (val != this.gender) {
            this.gender = val;
            setChanged(true);
        }
    }


    public void setLastName(String val) {
        if (!val.contentEquals(StringUtils.trimWhitespace(this.lastName))) {
            this.lastName = val;
            setChanged(true);
        }
    }

    public void setPMessage(String val) {
        if (val == null) {
            return;
        }
        // An empty message always counts as a change, even when the stored message is already
        // empty.
        boolean didChange = !val.contentEquals(StringUtils.trimWhitespace(this.pMessage)) || val.isEmpty();
        if (didChange) {
            this.pMessage = val;
            setChanged(true);
        }
    }

    public void setPicture(String val) {
        // A null on either side counts as a change, so setPicture(null) on a null picture still
        // sets mChanged.
        if (val == null || this.picture == null || !val.contentEquals(this.picture)) {
            this.picture = val;
            setChanged(true);
        }
    }
}
