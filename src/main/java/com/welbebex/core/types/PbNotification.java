/*
 * Holds one activity-feed item read by Gson, with _id mapped to id, and shown on the home screen
 * as a last-activity entry. After the fields are filled, resolveData must run: it derives show,
 * bold, isAlert and isTransaction from type and from the session's phone number and uid. The tab
 * filters sort items by comparing type and methodType with the constants here. getFeedStatus turns
 * feedStatus and isAutoCancel into a RedeemType, and onMethodType passes methodType to a listener
 * callback. The date helpers all read ts and expect it to be set.
 */
package com.welbebex.core.types;

import android.app.Application;
import android.content.Context;
import android.text.format.DateUtils;

import com.welbebex.core.StringIds2;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.home.HomeItem;
import com.welbebex.core.types.home.HomeItemType;
import com.welbebex.core.utils.dimens.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class PbNotification implements HomeItem {

    /**
     * Values of the type field, checked by resolveData and the tab filters.
     */
    public static final String TYPE_GROUP_PAYMENT = "groupBalanceUp";
    public static final String TYPE_GROUP_REDEEM = "groupBalanceDown";
    public static final String TYPE_GROUP_INVITATION = "groupInvitation";
    public static final String TYPE_GROUP_CASH_APPROVED = "approved";
    public static final String TYPE_GROUP_CASH_DISAPPROVED = "disapproved";
    public static final String TYPE_GROUP_LEAVE_REQUEST = "leaveGroupRequest";
    public static final String TYPE_GROUP_LEAVE_APPROVED = "approveToLeave";
    public static final String TYPE_GROUP_MEMBER_KICKED = "kick";
    public static final String TYPE_GROUP_REDEEM_INCOMING = "incomingTransaction";
    public static final String TYPE_GROUP_ARCHIVED = "groupArchived";
    public static final String TYPE_GROUP_REMINDER = "reminder";

    public static final String TYPE_BALANCE_CREDIT = "userBalanceUp";
    public static final String TYPE_WITHDRAW_CREATED = "withdrawCreated";
    public static final String TYPE_WITHDRAW_REJECTED = "withdrawRejected";
    public static final String TYPE_WITHDRAW_COMPLETED = "withdrawCompleted";
    public static final String TYPE_WITHDRAW_REJECTED_BANK = "withdrawRejectedbank";
    /**
     * Still handled by resolveData and counted in isForSentTab.
     */
    @Deprecated public static final String TYPE_WITHDRAW_DEPRECATED = "userBalanceDown";

    /**
     * Values of subType, compared by isSubtype.
     */
    public static final String SUBTYPE_GROUP_REQUEST = "groupPayRequest";
    public static final String SUBTYPE_CARD = "card";
    public static final String SUBTYPE_BANK = "bank";
    public static final String SUBTYPE_P2P_REQUEST = "p2pPayRequest";
    public static final String SUBTYPE_P2P_PAY = "p2pPay";
    public static final String SUBTYPE_P2P_REDEEM = "p2pRedeem";

    /**
     * Values of feedStatus, matched by RedeemType.fromString.
     */
    public static final String REDEEM_TYPE_RECEIVER_GET_REDEEM = "pay";
    public static final String REDEEM_TYPE_PAYER_CANCELLED = "canceled";
    public static final String REDEEM_TYPE_RECEIVER_DECLINED = "rejected";
    /**
     * Equals the payer-cancelled text, so fromString("canceled") returns PAYER_CANCELLED, which is
     * declared first. The 72-hour status is reached only through isAutoCancel in getFeedStatus.
     */
    public static final String REDEEM_TYPE_RECEIVER_NOT_RESPOND_IN_72HOURS = "canceled";

    public boolean isAlert;
    /**
     * Set by resolveData to 1 to display the item or 0 to hide it.
     */
    public Integer show;
    @SerializedName("_id")
    public String id;
    public DateTime ts;
    public String type;
    /**
     * Set to 0 or 1 by resolveData and to 0 by unBold; isBold treats any nonzero value as bold.
     */
    public Integer bold;
    public String groupId;
    public String groupTitle;
    public String memberNum;
    public String managerNum;
    public String managerUid;
    public Double paidAmt;
    public Double totalRedeemAmt;
    public Double userBalance;
    public Double balance;
    public List<String> redeemedMembersNums;
    public Double reqAmt;
    public Double redeemAmt;
    public Double amt;
    public String memberUid;
    public String payerNum;
    public String payerUid;
    public List<String> redeemedMembersUids;
    public String subType;
    public String feedStatus;
    public String text;

    public String comment;
    public String confirmationcode;
    public String cardCompany;
    public String methodType;
    public String methodId;
    /**
     * Pipe-separated text, split by getBankDigits.
     */
    public String methodDigits;
    public boolean isTransaction;

    public Boolean isAutoCancel;

    public String deepLinkParams;

    public boolean isGift = false;

    /**
     * Treats a missing amount as 0, unlike getPayAmount, which can return null.
     */
    public double getAmount() {
        return amt != null ? amt : 0;
    }

    public String getCardCompanyTitle(Context context){
        return context.getString(CcData.getCompanyResourceId(cardCompany));
    }

    public DateTime getDateTime() {
        return ts;
    }

    public Double getPayAmount() {
        return amt;
    }

    /**
     * Checks run in this order: a null feedStatus gives RECEIVER_GET_REDEEM whatever isAutoCancel
     * holds. Next, an auto-cancel flag gives the 72-hour status. Otherwise the text is mapped by
     * fromString, which returns null for unknown values.
     */
    public RedeemType getFeedStatus() {
        if (feedStatus != null) {
            if (isAutoCancel() != null && isAutoCancel()) {
                return RedeemType.RECEIVER_NOT_RESPOND_IN_72HOURS;
            } else {
                return RedeemType.fromString(feedStatus);
            }
        }

        return RedeemType.RECEIVER_GET_REDEEM;
    }

    public Double getRedeemAmt() {
        return redeemAmt;
    }

    public String[] getBankDigits(){
        // The pipe is escaped because split takes a regex, where | means alternation; "12|345"
        // gives ["12","345"].
        return methodDigits != null ? methodDigits.split("\\|") : null;
    }

    public String getComment() {
        return comment;
    }

    public String getConfirmationNum() {
        return confirmationcode;
    }

    public Boolean isAutoCancel() {
        return isAutoCancel;
    }

    public String getTextRaw() {
        return text;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    /**
     * Returns userBalance, not the separate balance field.
     */
    public Double getBalance() {
        return userBalance;
    }

    /**
     * For a non-empty methodType, onMethodType calls exactly one of onCreditCard, onBank or
     * onBalance; with no method type it calls onNone.
     */
    public interface MethodTypeListener {
        void onBank();

        void onCreditCard();

        void onBalance();

        void onNone();
    }

    public String getDateStrForHomeLastActivities() {
        return ts.toString("dd.MM.yy");
    }

    /**
     * A payment amount is shown negated, otherwise the redeem amount as it is: amt 50 gives -50,
     * and amt null with redeemAmt 30 gives 30.
     */
    public Double getAmountForHomeLastActivities() {
        Double sum = getPayAmount();
        Double redeem = getRedeemAmt();

        return sum != null
                ? sum * -1d
                : redeem;
    }

    /**
     * Items from today show the localized "today" string; older ones show dd/MM/yyyy in the device
     * locale.
     */
    public String getFormattedDate(Context context) {
        if (DateUtils.isToday(ts.getMillis())) {
            return context.getString(StringIds2.today);
        } else {
            return ts.toLocalDateTime().toString("dd/MM/yyyy", Locale.getDefault());
        }
    }

    public void setAutoCancel(Boolean autoCancel) {
        isAutoCancel = autoCancel;
    }

    public void setFeedStatus(String feedStatus) {
        this.feedStatus = feedStatus;
    }

    @Override
    public long getItemId() {
        // Built from the timestamp, so two items with the same ts share an id.
        return ts.getMillis();
    }

    public void unBold() {
        this.bold = 0;
    }

    public String getUserBalanceDateTitle(Application context) {
        return ts.toLocalDateTime().toString("MMMM yyyy", Locale.getDefault());
    }

    public String getFormattedDay(Context context, boolean isTwoLines, boolean showMinutes) {
        return ts.toString("dd.MM.yyyy");
    }


    @Override
    public HomeItemType getItemType() {
        return HomeItemType.LAST_ACTIVITY;
    }

    /**
     * Any card method is excluded first; among the rest, only completed withdrawals are excluded.
     * A withdrawCompleted item paid by bank therefore gives false.
     */
    public boolean isForBalanceTab() {
        if (isMethodType(TranMethodType.CARD.type)) { // credit card of any type
            return false;
        }
        return !isType(TYPE_WITHDRAW_COMPLETED);            // not completed withdraw

    }

    /**
     * True only for group payments, the deprecated withdraw type and created withdrawals; every
     * other type, including the listed withdraw outcomes, gives false.
     */
    public boolean isForSentTab() {
        if (isType(TYPE_GROUP_PAYMENT) || isType(TYPE_WITHDRAW_DEPRECATED)) {
            return true;
        }

        if (isType(TYPE_WITHDRAW_COMPLETED)) {
            return false;
        }

        if (isType(TYPE_WITHDRAW_CREATED)) {
            return true;
        } else if (isType(TYPE_WITHDRAW_REJECTED)) {
            return false;
        } else if (isType(TYPE_WITHDRAW_REJECTED_BANK)) {
            return false;
        }

        return false;
    }

    /**
     * True only for the two rejected-withdraw types and incoming group redeems.
     */
    public boolean isForReceivedTab() {
        if (isType(TYPE_WITHDRAW_REJECTED)) {
            return true;
        }

        if (isType(TYPE_WITHDRAW_REJECTED_BANK)) {
            return true;
        }

        if (isType(TYPE_GROUP_REDEEM_INCOMING)) {
            return true;
        }

        return false;
    }

    public boolean isForAllTab() {
        return !isType(TYPE_WITHDRAW_COMPLETED); // Only one you don't wanna add
    }

    public boolean isGift() {
        return isGift;
    }

    private boolean isMethodType(String type) {
        return StringUtils.equalsNonNull(methodType, type);
    }

    public boolean isSubtype(String subType) {
        return StringUtils.equalsNonNull(subType, this.subType);
    }

    private boolean isType(String type) {
        return StringUtils.equalsNonNull(this.type, type);
    }

    public void onMethodType(MethodTypeListener listener) {
        if (methodType != null && !methodType.isEmpty()) {
            // Upper-casing maps "card" to CARD. A value that names no constant makes valueOf throw
            // IllegalArgumentException, not fall through to onNone.
            TranMethodType tranMethodType = TranMethodType.valueOf(methodType.toUpperCase());
            switch (tranMethodType) {
                case CARD:
                    listener.onCreditCard();
                    break;
                case BANK:
                    listener.onBank();
                    break;
                case BALANCE:
                    listener.onBalance();
                    break;
                default:
                    break;
            }
            return;
        }
        listener.onNone();
    }

    /**
     * A match in either list counts: uids are checked first, then phone numbers.
     */
    private boolean isRedeemed(String memberUid, String memberNum) {
        if (redeemedMembersUids != null) {
            for (String uid : redeemedMembersUids) {
                if (uid.contentEquals(memberUid)) {
                    return true;
                }
            }
        }


        if (redeemedMembersNums != null) {
            for (String num : redeemedMembersNums) {
                if (num.contentEquals(memberNum)) {
                    return true;
                }
            }
        }

        return false;

    }

    /**
     * A match on uid or on number is enough.
     */
    public boolean isManager(String managerUid, String managerNum) {
        return StringUtils.equalsNonNull(managerUid, this.managerUid)
                || StringUtils.equalsNonNull(managerNum, this.managerNum);
    }

    public boolean isBold() {
        return bold != 0;
    }

    public String getMethodId () {
        return methodId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public String getMemberUid() {
        return memberUid;
    }

    public String getMethodDigits() {
        return methodDigits;
    }


    /**
     * Resets show to 1 and bold to 0, then adjusts them for known types; unknown types stay
     * visible and not bold. isAlert and isTransaction are only ever set to true here and never
     * cleared. type must be non-null, since a switch on a null String throws NullPointerException.
     */
    public void resolveData() {
        final String myNum = SessionManager.getPhoneNum(), myUid = SessionManager.getUid();
        final boolean isSelfSender;
        // With no manager data at all, the current user is never treated as the sender.
        if (managerNum != null || managerUid != null) {
            isSelfSender = isManager(myUid, myNum);
        } else {
            isSelfSender = false;
        }

        show = 1;
        bold = 0;
        switch (type) {
            // Notification
            case TYPE_GROUP_INVITATION:
            case TYPE_GROUP_REMINDER:
            case TYPE_GROUP_LEAVE_APPROVED:
            case TYPE_GROUP_ARCHIVED:
            case TYPE_GROUP_CASH_DISAPPROVED:
            case TYPE_GROUP_CASH_APPROVED:
            case TYPE_GROUP_LEAVE_REQUEST: {
                bold = 1;
                isAlert = true;
                break;
            }
            // Balance
            case TYPE_BALANCE_CREDIT:
            case TYPE_WITHDRAW_CREATED:
            case TYPE_WITHDRAW_COMPLETED:
            case TYPE_WITHDRAW_REJECTED:
            case TYPE_WITHDRAW_REJECTED_BANK:
            case TYPE_WITHDRAW_DEPRECATED: {
                bold = 1;
                isTransaction = true;
                break;
            }
            // Payment
            case TYPE_GROUP_PAYMENT: {
                bold = 0;
                // Shown only when the current user is the payer, matched by number or by uid.
                show = StringUtils.equalsNonNull(payerNum, myNum) || StringUtils.equalsNonNull(payerUid, myUid) ? 1 : 0;
                isTransaction = true;
                break;
            }
            // Member kicked
            case TYPE_GROUP_MEMBER_KICKED: {
                show = 0;
                isAlert = true;
                break;
            }
            // Notification with transaction inside
            case TYPE_GROUP_REDEEM_INCOMING: {
                // Bold unless the current user is the manager who sent it.
                bold = isSelfSender ? 0 : 1;
                isTransaction = true;
                break;
            }
            // Redeem
            case TYPE_GROUP_REDEEM: {
                bold = 1;
                isAlert = true;

                // hide it when I am the manager and the only redeemer
                final boolean i_am_redeemer = isRedeemed(myUid, myNum);
                if (i_am_redeemer) {
                    boolean only_me_redeemed = isOnlyOneRedeemed();
                    if (isSelfSender && only_me_redeemed) {
                        show = 0;
                    }
                }
                break;
            }
        }
    }

    /**
     * True when either list has exactly one entry, checked separately per list.
     */
    private boolean isOnlyOneRedeemed() {
        return (redeemedMembersUids != null && redeemedMembersUids.size() == 1)
                || (redeemedMembersNums != null && redeemedMembersNums.size() == 1);
    }

    /**
     * Returns true only when the title actually changes, so callers can tell whether anything
     * needs refreshing.
     */
    public boolean setGroupTitle(final String title) {
        if (StringUtils.equalsNonNull(title, groupTitle)) {
            return false;
        }
        this.groupTitle = title;
        return true;
    }

    public enum TranMethodType {
        CARD("card"),
        BANK("bank"),
        BALANCE("balance");

        public String type;

        TranMethodType(String type) {
            this.type = type;
        }
    }



    public enum RedeemType {
        PAYER_CANCELLED(REDEEM_TYPE_PAYER_CANCELLED),
        RECEIVER_DECLINED(REDEEM_TYPE_RECEIVER_DECLINED),
        RECEIVER_NOT_RESPOND_IN_72HOURS(REDEEM_TYPE_RECEIVER_NOT_RESPOND_IN_72HOURS),
        RECEIVER_GET_REDEEM(REDEEM_TYPE_RECEIVER_GET_REDEEM);

        public String type;

        /**
         * Compares without regard to case, returns the first match in declaration order, and
         * returns null when nothing matches.
         */
        public static RedeemType fromString(String type){
            RedeemType[] redeemTypes = RedeemType.values();
            for (RedeemType status : redeemTypes) {
                if (status.getTypeValue().equalsIgnoreCase(type)){
                    return status;
                }
            }

            return null;
        }

        RedeemType(String type){
            this.type = type;
        }

        public String getTypeValue(){
            return type;
        }

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface NotificationType { }

    @Retention(RetentionPolicy.SOURCE)
    @interface NotificationSubType { }

}
