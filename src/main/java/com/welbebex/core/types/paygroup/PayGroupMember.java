/*
 * Holds one member of a pay group as Gson reads it from the server, with payment, participation
 * and leave state, and turns that state into display values. Display names come from a fallback
 * chain: merchant configuration, then the session's own phone number, then the local contact
 * database, then the server name, and last the phone number. Payment checks combine the server pay
 * status with the cash approval flag. Amounts are formatted with the currency of a PayGroup the
 * caller passes in. setPaygroup must run after loading so that id, and with it the stable id, is
 * unique per group and phone number.
 */
package com.welbebex.core.types.paygroup;

import android.content.Context;
import android.text.TextUtils;

import com.welbebex.core.StringIds2;
import com.welbebex.core.db.providers.PbContactProvider;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.PbContact;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.types.limits.customConfig.MerchantConf;
import com.welbebex.core.ui.group.adapters.stableid.StableIdentity;
import com.welbebex.core.utils.LocaleUtils;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.ext.actions.NumberFormatter;
import com.welbebex.core.utils.dimens.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.joda.time.DateTime;

public class PayGroupMember implements StableIdentity {

    /**
     * Values of payStatus; hasPaid and isPaid count only PAID_STATUS_YES as paid.
     */
    @PaidStatus public static final String PAID_STATUS_NO = "not";
    @PaidStatus public static final String PAID_STATUS_YES = "paid";

    /**
     * Values of partiStatus, matched by getPrintablePartiStatus and isPartiStatus; isUnregistered
     * tests for PARTICIPANT_STATUS_NO_REG.
     */
    @ParticipantStatus public static final String PARTICIPANT_STATUS_ATTENDING = "attending";
    @ParticipantStatus public static final String PARTICIPANT_STATUS_MAYBE = "maybe";
    @ParticipantStatus public static final String PARTICIPANT_STATUS_NO_REG = "noReg";
    @ParticipantStatus public static final String PARTICIPANT_STATUS_LEFT = "left";
    @ParticipantStatus public static final String PARTICIPANT_STATUS_REJECTED = "rejected";
    @ParticipantStatus public static final String PARTICIPANT_STATUS_KICKED = "kicked";

    /**
     * Values that isLeaveFlag compares against leaveFlag.
     */
    public static final String LEAVE_FLAG_APPROVED = "requestApproved";
    public static final String LEAVE_FLAG_REQUEST = "request";

    /**
     * Selectors for isPaid: PAYBOX checks payStatus, CASH checks the approved flag and ANY accepts
     * either.
     */
    public static final int PAYMENT_TYPE_ANY = 0;
    public static final int PAYMENT_TYPE_CASH = 1;
    public static final int PAYMENT_TYPE_PAYBOX = 2;

    /**
     * Starts empty and setPaygroup replaces it with the group id plus the phone number;
     * getStableId hashes it, so until then every member has the same stable id.
     */
    public String id = "";
    public String payStatus;
    /**
     * Pending actions; getPendingAction returns the first entry, while isAnythingPending also
     * accepts a null list.
     */
    public List<String> pendingStatus;
    /**
     * Cash amount; when it is above zero getMemberBalanceDouble returns it instead of paidAmount.
     */
    public double approvedSum;
    public double paidAmount;
    public double redeemedAmount;
    public String partiStatus;
    public DateTime birthday;

    public class MuteOptions {
        public boolean summarizePay;
    }

    public boolean isPof;
    /**
     * Cash approval flag: getPayingCash and setPayingCash read and write it, and isPaid treats it
     * as paid in cash.
     */
    public boolean approved;
    public boolean noRegFlag;
    public String leaveFlag;

    public MuteOptions muteOptions;

    public int feedReadNum;
    public String groupId;

    /**
     * Gson maps the short JSON keys uNum, un, up and uBal onto these fields.
     */
    @SerializedName("uNum") public String phoneNum;
    @SerializedName("un") public String name;
    @SerializedName("up") public String pictureUrl;
    @SerializedName("uBal") public double balance;

    public String uId;

    public DateTime getBirthday() {
        return birthday;
    }

    /**
     * Formats approvedSum with the currency of the given group; the overload without arguments
     * returns the raw number.
     */
    public String getCashAmount(PayGroup paygroup) {
        return CurrencyFormatter.formatAmountWithCurrency(approvedSum, paygroup.getCurrency());
    }

    public double getCashAmount() {
        return approvedSum;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public int getFeedReadNum() {
        return feedReadNum;
    }

    public String getId() {
        return id;
    }

    public String getLeaveFlag() {
        return leaveFlag;
    }

    /**
     * Returns approvedSum when it is above zero, otherwise paidAmount; for example approvedSum 0
     * with paidAmount 50 gives 50, while approvedSum 20 with paidAmount 50 gives 20.
     */
    public double getMemberBalanceDouble() {
        double cashAmount = getCashAmount();
        if (cashAmount > 0) {
            return cashAmount;
        } else {
            return getPaidAmount();
        }
    }

    /**
     * Formats the number from getMemberBalanceDouble first, then attaches the group's currency to
     * that string.
     */
    public String getMemberBalanceFormatted(PayGroup payGroup) {
        String valueWithoutCurrency = NumberFormatter.formatNumber(getMemberBalanceDouble());
        return CurrencyFormatter.formatStringWithCurrency(valueWithoutCurrency, payGroup.getCurrency(), false);
    }

    public MuteOptions getMuteOptions() {
        return muteOptions;
    }

    /**
     * A null server name is treated as empty, so the last step of the chain falls back to the
     * phone number.
     */
    public String getName(Context ctx) {
        String name = this.name != null ? this.name : "";
        // Merchant configuration is looked up by phone number in the limits stored for this
        // context.
        MerchantConf.MerchantData merchantData = LimitsRepository.getLimits(ctx).getMerchantData(phoneNum);

        // short-circuit if Merchant name exists
        if (merchantData != null) {
            // The merchant name is picked by whether the current locale is English; an empty name
            // falls through to the normal chain.
            String merchantName = merchantData.getName(LocaleUtils.isEnglish());
            if (!merchantName.isEmpty()) {
                return merchantName;
            }
        }

        // otherwise business logic is as follows:
        // 1. if the uNum is the same as mine use "Me"
        // 2. try an app contact from the local contact database
        // 3. if that is not available try to use the passed contact name
        // 4. if that is not available use the phone number
        if (SessionManager.getPhoneNum().contentEquals(getPhoneNum())) {
            return ctx.getString(StringIds2.member_me);
        }
        // A contact found here wins even when its name is empty, unlike getPayboxShortDisplayName,
        // which skips empty contact names.
        PbContact contact = PbContactProvider.ContactManager.getContact(phoneNum);
        if (contact != null) {
            return contact.getName();
        }
        // Example: with no merchant, not the session user, no contact and a null or empty server
        // name, the result is phoneNum.
        return name.contentEquals("") ? phoneNum : name;
    }

    public String getPaidAmount(PayGroup paygroup) {
        return CurrencyFormatter.formatAmountWithCurrency(paidAmount, paygroup.getCurrency());
    }

    public String getPartiStatus() {
        return partiStatus;
    }

    /**
     * Raw server name with null turned into empty, without any merchant or contact lookup.
     */
    public String getPayBoxName() {
        return name == null ? "" : name;
    }

    /**
     * Shorter chain than getName, with no merchant lookup: the session user gets the localized
     * "me" text, then a non-empty contact name is used, then a non-empty server name, then the
     * phone number.
     */
    public String getPayboxShortDisplayName(Context ctx) {
        if (SessionManager.getPhoneNum().contentEquals(getPhoneNum())) {
            return ctx.getString(StringIds2.member_me);
        }
        String memberName = null;
        PbContact contact = PbContactProvider.ContactManager.getContact(phoneNum);
        if (contact != null) {
            memberName = contact.getName();
        }
        if (TextUtils.isEmpty(memberName)) {
            memberName = name;
        }

        if (TextUtils.isEmpty(memberName)) {
            memberName = getPhoneNum();
        }
        return memberName;
    }

    public boolean getPayingCash() {
        return approved;
    }

    /**
     * Returns the first pending action, or null when the list is empty; unlike isAnythingPending
     * it needs pendingStatus to be non-null.
     */
    public String getPendingAction() {
        return pendingStatus.size() > 0 ? pendingStatus.get(0) : null;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    /**
     * A null URL becomes an empty string, so callers always get a string.
     */
    public String getPicture() {
        return pictureUrl == null ? "" : pictureUrl;
    }

    /**
     * A switch on a String throws on null, so partiStatus must be set before this call; any
     * unknown value is shown with the attending text.
     */
    public String getPrintablePartiStatus(Context context) {
        switch (partiStatus) {
            case PARTICIPANT_STATUS_ATTENDING: return context.getString(StringIds2.parti_status_attending);
            case PARTICIPANT_STATUS_MAYBE: return context.getString(StringIds2.parti_status_maybe);
            case PARTICIPANT_STATUS_NO_REG: return context.getString(StringIds2.parti_status_no_reg);
            case PARTICIPANT_STATUS_LEFT: return context.getString(StringIds2.parti_status_left);
            case PARTICIPANT_STATUS_REJECTED: return context.getString(StringIds2.parti_status_rejected);
            case PARTICIPANT_STATUS_KICKED: return context.getString(StringIds2.parti_status_kicked);
            default: return context.getString(StringIds2.parti_status_attending);
        }
    }

    /**
     * Derived from id, so it tells members apart only after setPaygroup has combined the group id
     * and the phone number.
     */
    @Override public long getStableId() {
        return id.hashCode();
    }

    public String getStatus() {
        return partiStatus;
    }

    public String getUid() {
        return uId;
    }

    public boolean hasBirthday() {
        return birthday != null;
    }

    /**
     * Only the server pay status counts here and cash approval is ignored; isPaid gives the
     * combined check.
     */
    public boolean hasPaid() {
        return StringUtils.equalsNonNull(payStatus, PAID_STATUS_YES);
    }

    public boolean isAnythingPending() {
        return pendingStatus != null && !pendingStatus.isEmpty();
    }

    public boolean isLeaveFlag(@LeaveFlag String flag) {
        return StringUtils.equalsNonNull(leaveFlag, flag);
    }

    /**
     * Compares the session's phone number with this member's; getName and
     * getPayboxShortDisplayName open with the same test.
     */
    public boolean isMe() {
        return SessionManager.getPhoneNum().contentEquals(getPhoneNum());
    }

    public boolean isNoRegFlag() {
        return noRegFlag;
    }

    /**
     * Example: payStatus "not" with approved true gives false for PAYMENT_TYPE_PAYBOX and true for
     * PAYMENT_TYPE_CASH and PAYMENT_TYPE_ANY; any other type value gives false.
     */
    public boolean isPaid(@PaymentType int paymentType) {
        switch (paymentType) {
            case PAYMENT_TYPE_PAYBOX:
                return StringUtils.equalsNonNull(payStatus, PAID_STATUS_YES);
            case PAYMENT_TYPE_CASH:
                return approved;
            case PAYMENT_TYPE_ANY:
                return StringUtils.equalsNonNull(payStatus, PAID_STATUS_YES) || approved;
            default:
                return false;
        }
    }

    public boolean isPartiStatus(@ParticipantStatus String searchStatus) {
        return StringUtils.equalsNonNull(searchStatus, partiStatus);
    }

    /**
     * The query is lowercased once and a single leading zero is removed, so "0501" is searched as
     * "501"; names are compared lowercased.
     */
    public boolean isQueryMatch(String searchQuery) {
        searchQuery = searchQuery.toLowerCase();
        if (searchQuery.startsWith("0")) {
            searchQuery = searchQuery.replaceFirst("0", "");
        }
        // Matches are tried in order on the phone number, the server name and then the local
        // contact name; the contact database is read only when the first two miss.
        if (phoneNum.contains(searchQuery)) {
            return true;
        }
        if (name != null && name.toLowerCase().contains(searchQuery)) {
            return true;
        }
        PbContact contact = PbContactProvider.ContactManager.getContact(phoneNum);
        if (contact != null) {
            String localName = contact.getName();
            if (localName != null && localName.toLowerCase().contains(searchQuery)) {
                return true;
            }
        }
        return false;
    }

    public boolean isUnregistered() {
        return (isPartiStatus(PARTICIPANT_STATUS_NO_REG));
    }

    public void setPartiStatus(@ParticipantStatus String partiStatus) {
        this.partiStatus = partiStatus;
    }

    /**
     * Derives id by concatenation, so group "g1" with phone "0501" gives "g10501".
     */
    public void setPaygroup(String paygroupId) {
        groupId = paygroupId;
        id = groupId + phoneNum;
    }

    public void setPayingCash(boolean paying) {
        this.approved = paying;
    }

    /**
     * Source-retention markers with no members; they document which constants a field or parameter
     * takes but enforce nothing and are not kept in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PaidStatus {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface ParticipantStatus {}

    @Retention(RetentionPolicy.SOURCE)
    @interface PaymentType {}

    @Retention(RetentionPolicy.SOURCE)
    @interface LeaveFlag {}

    /**
     * Same chain as getName(Context), but the caller supplies the limits and the localized "me"
     * text, so no Context is needed.
     */
    public String getName(Limits limits, String localized_me) {
        String name = this.name != null ? this.name : "";
        MerchantConf.MerchantData merchantData = limits.getMerchantData(phoneNum);

        // short-circuit if Merchant name exists
        if (merchantData != null) {
            String merchantName = merchantData.getName(LocaleUtils.isEnglish());
            if (!merchantName.isEmpty()) {
                return merchantName;
            }
        }

        // otherwise, business logic is as follows:
        // 1. if the uNum is the same as mine use "Me"
        // 2. try an app contact from the local contact database
        // 3. if that is not available try to use the passed contact name
        // 4. if that is not available use the phone number
        if (SessionManager.getPhoneNum().contentEquals(getPhoneNum())) {
            return localized_me;
        }
        PbContact contact = PbContactProvider.ContactManager.getContact(phoneNum);
        if (contact != null) {
            return contact.getName();
        }
        return name.contentEquals("") ? phoneNum : name;
    }
}
