/*
 * Holds a user's profile and account settings. It serves as the profile view (name) and the
 * terms-of-service view (last approval time, marketing consent). Public fields start with defaults
 * such as empty strings and the MALE_FEMALE gender. The package-private fields are read directly
 * by PbUser. The boxed and date fields stay null until they are set, and the interface methods
 * turn that into false or zero.
 */
package com.welbebex.core.types.user;

import com.welbebex.core.enums.Gender;
import com.welbebex.core.enums.PinStatus;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class PbUserProperties implements UserProfileProperties, UserTosProperties {

    public String city = "";
    public String address = "";
    public DateTime birthday = null;
    public String firstName;
    public String lastName;
    public String picture = "";

    public Gender gender = Gender.MALE_FEMALE;

    public String fbToken = "";
    public String fbUId = "";
    public String pMessage = "";

    int cardChanges;
    PinStatus pinStatus;
    String email;
    String paymeLink;
    /**
     * Gson fills this from the JSON key "phonePrefix"; PbUser parses it into a numeric country
     * code.
     */
    @SerializedName("phonePrefix")
    String countryCode;
    String phoneNum;
    String region;
    String name;
    int pinLength;

    String lang;

    private Boolean approveMarketing;
    private DateTime lastTermsApproveDate;

    public Boolean blocked;

    Boolean hasRedeemMethod;
    Boolean hasPayMethod;

    @Override
    public long getLastTosApproval() {
        // Milliseconds since the epoch, or 0 when terms were never approved, so 0 means no
        // approval on record.
        return lastTermsApproveDate != null ? lastTermsApproveDate.getMillis() : 0;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isMarketingApproved() {
        // A null value counts as not approved, so the unboxing never meets null.
        return approveMarketing != null ? approveMarketing : false;
    }

}
