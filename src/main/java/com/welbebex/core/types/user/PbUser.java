/*
 * Represents a signed-in user account: balance and monthly totals, notification counters,
 * registered friends, system messages and business status. Profile data lives in a separate
 * PbUserProperties object, and most profile getters simply delegate to it. The same properties
 * object is also handed out through narrower profile and terms-of-service views. It feeds the
 * edit-profile request. Its region code is resolved against the limits repository to find the
 * user's PbRegion. Two getters replace null with a default value: a missing push-mute setting
 * becomes a fresh PushMuteOption, and a missing phone prefix becomes country code zero.
 */
package com.welbebex.core.types.user;

import android.content.Context;

import com.welbebex.core.enums.PinStatus;
import com.welbebex.core.kit.sdk.UserBalanceModel;
import com.welbebex.core.network.api2.routes.user.EditProfileRequest;
import com.welbebex.core.types.BusinessData;
import com.welbebex.core.types.PbNotification;
import com.welbebex.core.types.PushMuteOption;
import com.welbebex.core.types.limits.PbRegion;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.phone.DialCodes;
import com.google.gson.annotations.SerializedName;

import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Collections;

import org.joda.time.DateTime;

public class PbUser {

    double monthlyCredits;
    double monthlyDebits;
    public boolean checkId;
    String regType;
    PushMuteOption pushMuteOptions;
    String _id;
    DateTime cDate;
    UserBalanceModel userFunds;
    DateTime lmDate;
    /**
     * Starts as an empty instance, so the delegating getters work before any data is assigned; the
     * field is public, so other code can replace it.
     */
    public PbUserProperties props = new PbUserProperties();
    String uId;
    int ncNum;
    int ncReadNum;
    ArrayList<PbNotification> nc;
    ArrayList<String> regFriends;
    ArrayList<SystemMessage> sysMes;

    /**
     * Gson reads this flag from the JSON key "is_business"; when the key is absent the initializer
     * leaves it false.
     */
    @SerializedName("is_business")
    private boolean isBusiness = false;

    private BusinessData businessData;

    public UserBalanceModel getUserFunds() {return userFunds;}
    public DateTime getcDate() { return cDate; }
    public int getNcReadNum(){
        return ncReadNum;
    }
    public String getuId() { return uId; }
    public String getPhoneNum()
    {
        return props.phoneNum;
    }


    public int getCountryCode() {
        // A missing phone prefix gives 0 without calling the dial-code parser.
        if (props.countryCode == null) {
            return 0;
        }

        return DialCodes.parseCountryCode(props.countryCode);
    }

    public double getMonthlyPayments()
    {
        // Returns the debit total only; monthlyCredits has no getter here.
        return  monthlyDebits;
    }

    public String getFirstName()
    {
        return props.firstName;
    }
    public String getLastName()
    {
        return props.lastName;
    }

    public String getName() {
        // Goes through the UserProfileProperties view and returns the stored name field, not a
        // join of first and last name.
        return getProfileProperties().getName();
    }
    private UserProfileProperties getProfileProperties() {
        return this.props;
    }
    public UserTosProperties getTosProperties() {
        return this.props;
    }
    public String getPicture()
    {
        return props.picture;
    }
    public String getPaymeLink()
    {
        return props.paymeLink;
    }
    public String getEmail()
    {
        return props.email;
    }
    public String getRegion() {
        return props.region;
    }
    public PinStatus getPinStatus()
    {
        return props.pinStatus;
    }
    public PbUserProperties getProps()
    {
        return props;
    }

    public PushMuteOption getPushMuteOptions() {
        if (pushMuteOptions == null) {
            // The default object is created on each call and not stored, so changes made to it are
            // not kept.
            return new PushMuteOption();
        }

        return pushMuteOptions;
    }

    public ArrayList<String> getRegFriends(){ return regFriends;}

    public ArrayList<PbNotification> extractNotifications() {
        return nc;
    }

    /**
     * Sorts the stored list in place by ascending priority on every call and returns that same
     * list, or null if there is none.
     */
    public ArrayList<SystemMessage> getSystemMessages() { if (sysMes != null) Collections.sort(sysMes, SystemMessage.getComparator());return sysMes; }

    public EditProfileRequest getEditProfile(Context context) throws SignatureException {
        // The request is built from the live properties object, and any SignatureException from
        // building it reaches the caller.
        return new EditProfileRequest(context, this.props);
    }

    public boolean isBusiness() {
        return this.isBusiness;
    }

    public BusinessData getBusinessData() {
        return this.businessData;
    }

    public boolean hasPinCode() {
        // True only for the HasPincode status; any other status, or none, gives false.
        return getPinStatus() == PinStatus.HasPincode;
    }

    public int getPinCodeLength() { return props.pinLength; }

    public PbRegion getRegion(Context context) {
        // Uses the region code from the properties as the key into the regions mapping of the
        // limits loaded for this context.
        return LimitsRepository.getLimits(context).getRegionsMapping().get(getRegion());
    }
}
