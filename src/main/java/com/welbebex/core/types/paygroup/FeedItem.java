/*
 * Represents one entry of a pay group's activity feed, filled from JSON through the Gson key names
 * and carrying its details in a nested FeedData. Callers render it in one of two ways: getFullText
 * switches on feedType to a private builder that picks a bold subject name, a localized action
 * string and an amount that may be blanked, while onFeedType calls one OnFeedTypeInterface
 * callback. Ownership checks compare the source fields (uId, phoneNum) or the target fields
 * (targetUserId, targetUserNum) with the session user. Group data, members and the block list are
 * read from static providers and stores.
 */
package com.welbebex.core.types.paygroup;

import android.app.Application;
import android.content.Context;
import android.text.format.DateUtils;

import com.welbebex.core.StringIds2;
import com.welbebex.core.db.providers.PayGroupMemberProvider;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.db.providers.PofMemberProvider;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.PofUserData;
import com.welbebex.core.utils.StringListStore;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.ext.actions.GroupRepository;
import com.welbebex.core.utils.misc2.DateUtils2;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class FeedItem {

    /**
     * Values of subType that onFeedType routes to onShare and onPurchased for message items.
     */
    private static final String SUBTYPE_SHARE = "share";
    private static final String SUBTYPE_PURCHASE = "purchase";
    /**
     * A single space put in place of an amount when it must not be shown, so the spacing of the
     * surrounding template stays intact.
     */
    private static final String HIDDEN_AMOUNT = " ";
    /**
     * Quote character that getTextWithQuotes wraps around the message text.
     */
    public final static String QUOTE = "\"";
    /**
     * Values that isStatus and the isApproved, isCancelled, isRejected, isStatusInit and isPaid
     * helpers compare status against; STATUS_NONE is what getStatusRaw returns when status is
     * null.
     */
    public static final String STATUS_APPROVED = "approved";
    public static final String STATUS_CANCELLED = "canceled";
    public static final String STATUS_INIT = "init";
    public static final String STATUS_NONE = "";
    public static final String STATUS_PAID = "paid";
    public static final String STATUS_REJECTED = "rejected";
    /**
     * Holds one of the FeedType constants; getFullText and onFeedType switch on it, so it must be
     * non-null before either is called.
     */
    public String feedType;
    public String status;
    /**
     * Source user's id and phone, read from the JSON keys named in the annotations; isUserOrPhone
     * treats a match on either one as the same user.
     */
    @SerializedName("iId")
    public String uId;
    @SerializedName("iNum")
    public String phoneNum;
    public int giftCategoryId;
    /**
     * Target user's phone and id, matched the same way by isTargetUserOrPhone.
     */
    public String targetUserNum;
    public String targetUserId;
    public String paygroup;
    /**
     * subType splits message items in onFeedType; viewType is returned unchanged by getViewType.
     */
    public String subType, viewType;
    @SerializedName("_id")
    public String id;
    public String relatedFeed;
    /**
     * Initialised here so the data accessors work before setData is called.
     */
    public FeedData data = new FeedData();
    /**
     * Every date and time formatter dereferences this, so it must be set before any of them runs.
     */
    public DateTime time;

    /**
     * Builds a message item for text the local user just sent, stamped with the session's id and
     * phone so isFromMe is true for it; it has no id, status or relatedFeed.
     */
    public static FeedItem buildTemporaryChatFeedItem(String textMessage, long initiationTimeInMillis, String groupId) {
        FeedItem feedItem = new FeedItem();
        feedItem.time = DateUtils2.fromMillis(initiationTimeInMillis);
        feedItem.feedType = FeedType.MESSAGE;
        feedItem.phoneNum = SessionManager.getPhoneNum();
        feedItem.uId = SessionManager.getUid();
        feedItem.paygroup = groupId;
        feedItem.data.text = textMessage;
        return feedItem;
    }

    /**
     * onRight places the symbol after the number; getOnRight supplies it from the layout
     * direction.
     */
    private String addCurrencySymbolToAmount(double amount, String currencyCode, boolean onRight) {
        return CurrencyFormatter.formatWithCurrency(amount, currencyCode, onRight);
    }

    private String getApprovalText(Context context, boolean isChatModeActive, boolean isGroupApprovedBefore, String groupName, PayGroupMember targetMember, String targetMemberName) {
        // Names the target member when one is given, otherwise the group.
        String approvalMemberName = StringUtils.bold((targetMember != null) ? targetMemberName : groupName);
        String mainText;
        String approvalActionText;
        // A positive amount uses the amount template; zero or a negative amount falls back to the
        // action text, so data.action must then be non-null and one of the FeedAction values.
        if (getAmount() > 0) {
            approvalActionText = context.getString(StringIds2.feed_approval_amount);
            // The amount is blanked when the group was approved before and chat mode is off; the
            // template's "[X] [C]" pair is replaced as a whole by the formatted amount with its
            // currency.
            String amount = (isGroupApprovedBefore && !isChatModeActive) ? HIDDEN_AMOUNT : getTransactionAmountDisplay();
            approvalActionText = approvalActionText.replace("[X] [C]", amount);
            mainText = approvalMemberName + " " + approvalActionText;
        } else {
            approvalActionText = context.getString(getFeedActionResId());
            mainText = approvalMemberName + " " + approvalActionText;
        }
        return mainText;
    }

    private String getMemberText(Context context, boolean isApprovalEnabled, boolean isChatModeActive, String groupName, PayGroupMember sourceMember, String sourceMemberName, PayGroupMember targetMember, String targetMemberName) {
        // For a kick the member of interest is the target; for other actions it is the source.
        PayGroupMember memberToUse = isFeedAction(FeedData.FeedAction.KICKED) ? targetMember : sourceMember;
        // The person's name is shown when approvals are off, in chat mode, or when that member is
        // the local user; otherwise the group name stands in. Example: approvals on, chat off,
        // another member joined gives the group name.
        String name = (!isApprovalEnabled || isChatModeActive || ((memberToUse != null) && memberToUse.isMe())) ? (isFeedAction(FeedData.FeedAction.KICKED) ? targetMemberName : sourceMemberName) : groupName;

        name = StringUtils.bold(name) + " " + context.getString(getFeedActionResId());
        return name;
    }

    private String getMetaDataText(Context context, String groupName) {
        // Chooses the by-me wording when the local user made the change, and prefixes the bold
        // name only when one is given.
        String actionTextToReplaceGroupName = (isFromMe()) ? (String) context.getText(StringIds2.feed_metadata_changed_by_me) : (String) context.getText(StringIds2.feed_metadata_changed);
        if (!StringUtils.isEmptyOrNull(groupName))
            actionTextToReplaceGroupName = StringUtils.bold(groupName) + " " + actionTextToReplaceGroupName;
        return actionTextToReplaceGroupName;
    }

    private boolean getOnRight() {
        // Right-to-left languages put the currency symbol on the right.
        return !LanguageUtils.isLtr();
    }

    private String getP2PRequestText(Context context, String groupName) {
        // Uses the request amount (reqAmount), not the transaction amount; trim removes any spaces
        // left at the ends of the joined text.
        String action = isFromMe() ? context.getString(StringIds2.feed_request_by_me) : context.getString(StringIds2.feed_request);
        String amount = getRequestAmountDisplay();
        return (StringUtils.bold(groupName) + " " + action + " " + amount).trim();
    }

    private String getRedeemText(Context context, boolean isApprovalsEnabled, boolean isChatModeActive, boolean isGroupApprovedBefore, String groupName, PayGroupMember targetMember, String targetName, String paygroupCurrency) {
        // The group name replaces the target's name when approvals are on, chat mode is off and
        // the local user did not make the redeem; it is also used when there is no target member.
        boolean showGroupName = isApprovalsEnabled && !isChatModeActive && !isFromMe();
        String subjectName = (targetMember != null && !showGroupName) ? targetName : groupName;

        subjectName = StringUtils.bold(subjectName);
        // Same blanking rule as for approvals, but the amount is formatted in the currency passed
        // in instead of getCurrency.
        String amount = (isGroupApprovedBefore && !isChatModeActive) ? HIDDEN_AMOUNT : getTransactionAmountDisplay(paygroupCurrency);

        // A separate template is used when the local user is the recipient; both fill [M] with the
        // subject and [X] with the amount.
        String actionString = (targetMember != null && targetMember.isMe()) ? context.getString(StringIds2.feed_redeem_to_me) : context.getString(StringIds2.feed_redeem);
        actionString = actionString.replace("[M]", subjectName);
        actionString = actionString.replace("[X]", amount);
        return actionString;
    }

    private String getTransactionText(Context context, boolean isApprovalsEnabled, boolean isChatModeActive, boolean isGroupApprovedBefore, String groupName, PayGroupMember sourceMember, String sourceMemberName, PayGroupMember targetMember, String targetMemberName, String paygroupCurrency) {
        // Subject priority: the group name when approvals hide individuals, else the target, else
        // the source, else the group. Example: approvals off, no target, source present gives the
        // source's name.
        boolean showGroupName = isApprovalsEnabled && !isChatModeActive && !isFromMe();
        String subjectName = (showGroupName) ? groupName :
                (targetMember != null) ? targetMemberName : (sourceMember != null) ? sourceMemberName : groupName;
        subjectName = StringUtils.bold(subjectName);
        String transactionActionString = context.getString(StringIds2.feed_transaction);
        // The amount is shown in chat mode or when the group was not approved before; otherwise
        // HIDDEN_AMOUNT takes its place.
        if (isChatModeActive || !isGroupApprovedBefore) {
            transactionActionString = transactionActionString.replace("[M]", subjectName);
            transactionActionString = transactionActionString.replace("[X]", getTransactionAmountDisplay(paygroupCurrency));
        } else {
            transactionActionString = transactionActionString.replace("[M]", subjectName);
            transactionActionString = transactionActionString.replace("[X]", HIDDEN_AMOUNT);
        }
        return transactionActionString;

    }


    /**
     * Decides whether the item counts as a payment by the given user: a redeem counts for its
     * target, every other type for its source. Example: a transaction sent to that user by someone
     * else returns false.
     */
    public boolean considerAs(String uId, String phoneNum) {
        boolean isFromLocalUser = isUserOrPhone(uId, phoneNum);
        boolean isTargetForLocalUser = isTargetUserOrPhone(uId, phoneNum);
        boolean isValidForPayment =
                (isType(FeedType.REDEEM) && isTargetForLocalUser) ||
                        (!isType(FeedType.REDEEM) && isFromLocalUser); /* All transactions done by local user */

        return isValidForPayment;
    }

    public boolean considerAsMine() {
        // Applies considerAs to the session user's id and phone.
        boolean result = considerAs(SessionManager.getUid(), SessionManager.getPhoneNum());
        return result;
    }


    /**
     * Amount of a transaction, redeem or approval; getApprovalText treats only positive values as
     * an amount to show.
     */
    public double getAmount() {
        return data.amount;
    }

    /**
     * Prefers the item's own currency and falls back to the cached group's currency when it is
     * empty; if the group is not found, the empty or null value is returned as it is.
     */
    public String getCurrency() {
        String currency = data.currency;
        if (StringUtils.isEmptyOrNull(currency)) {
            PayGroup payGroup = PayGroupProvider.getPayGroup(paygroup);
            if (payGroup != null) {
                currency = payGroup.getCurrency();
            }
        }
        return currency;
    }

    /**
     * @return associated feed data
     */
    public FeedData getData() {
        return data;
    }

    public String getDataTitle() {
        return data.title;
    }

    public DateTime getDate() {
        return time;
    }

    /**
     * Returns the localized today or yesterday label, else the date as day/month/year in the
     * default locale.
     */
    public String getDateFormatted(Context context) {

        String title;
        long timeInMillis = time.getMillis();

        if (DateUtils.isToday(timeInMillis)) {
            title = context.getString(StringIds2.today);
        } else {
            // Yesterday is the calendar day containing now minus 24 hours, from its start up to 24
            // hours later, with the end excluded. Example: at 10:00 on the 5th the window runs
            // from 00:00 on the 4th to 00:00 on the 5th.
            long oneDayMillis = TimeUnit.HOURS.toMillis(24);
            DateTime yesterday = new DateTime().minus(oneDayMillis); //minus days
            Interval yesterdayTodayInterval = new Interval(yesterday.withTimeAtStartOfDay().getMillis(), yesterday.withTimeAtStartOfDay().getMillis() + oneDayMillis);
            if (yesterdayTodayInterval.contains(timeInMillis)) {
                title = context.getString(StringIds2.yesterday);
            } else { // Any other date
                title = time.toLocalDateTime().toString("dd/MM/yyyy", Locale.getDefault());
            }
        }
        return title;
    }

    /**
     * @param withRelativeDate Conditional true if relative date required to include
     * @return formatted DateTime string
     */
    public String getDateTimeFormatted(Application context, boolean withRelativeDate) {
        String title;
        long timeInMillis = time.getMillis();

        // Only the today label depends on withRelativeDate; the yesterday label is still returned
        // when it is false, and other dates also get the 24-hour time.
        if (withRelativeDate && DateUtils.isToday(timeInMillis)) {
            title = context.getString(StringIds2.today);
        } else {
            long oneDayMillis = TimeUnit.HOURS.toMillis(24);
            DateTime yesterday = new DateTime().minus(oneDayMillis); //minus days
            Interval yesterdayTodayInterval = new Interval(yesterday.withTimeAtStartOfDay().getMillis(), yesterday.withTimeAtStartOfDay().getMillis() + oneDayMillis);
            if (yesterdayTodayInterval.contains(timeInMillis)) {
                title = context.getString(StringIds2.yesterday);
            } else { // Any other date
                title = time.toLocalDateTime().toString("dd/MM/yyyy, HH:mm", Locale.getDefault());
            }
        }
        return title;
    }

    public String getFeedAction() {
        return data.action;
    }

    /**
     * Maps data.action to a string resource id; an action outside FeedAction leaves 0. A null
     * action throws NullPointerException, because a Java switch on a String calls its hashCode.
     */
    public int getFeedActionResId() {
        String action = getFeedAction();
        int actionText = 0;
        switch (action) {
            case FeedData.FeedAction.APPROVE:
                actionText = StringIds2.feed_action_approve;
                break;
            case FeedData.FeedAction.DISAPPROVE:
                actionText = StringIds2.feed_action_disapprove;
                break;
            case FeedData.FeedAction.JOINED:
                actionText = StringIds2.feed_action_joined;
                break;
            case FeedData.FeedAction.KICKED:
                actionText = StringIds2.feed_action_kicked;
                break;
            case FeedData.FeedAction.LEFT:
                actionText = StringIds2.feed_action_left;
                break;
        }
        return actionText;
    }

    public String getFeedType() {
        return feedType;
    }

    /**
     * @return Feed Form ID
     */
    public String getFormId() {
        return data.formId;
    }

    /**
     * Dispatches on feedType to the matching text builder; REFUND and any other unlisted type
     * leave the result null, and a null feedType throws on the switch.
     */
    public String getFullText(Context context, boolean isApprovalEnabled, boolean isChatModeActive, boolean isGroupApprovedBefore, String groupName, PayGroupMember sourceMember, String sourceMemberName, PayGroupMember targetMember, String targetMemberName, String currencyOfTransaction) {
        String feedText = null;
        switch (this.feedType) {
            case FeedType.TRANSACTION:
                feedText = getTransactionText(context, isApprovalEnabled, isChatModeActive, isGroupApprovedBefore, groupName,
                        sourceMember, sourceMemberName, targetMember, targetMemberName, currencyOfTransaction);
                break;
            case FeedType.REDEEM:
                feedText = getRedeemText(context, isApprovalEnabled, isChatModeActive, isGroupApprovedBefore, groupName, targetMember, targetMemberName, currencyOfTransaction);
                break;
            case FeedType.IMAGE:
                feedText = context.getString(StringIds2.feed_image);
                break;
            case FeedType.APPROVAL:
                feedText = getApprovalText(context, isChatModeActive, isGroupApprovedBefore, groupName, targetMember, targetMemberName);
                break;
            case FeedType.MESSAGE:
                // Messages without a sender name show the bare text; otherwise the bold name is
                // prefixed.
                feedText = (sourceMemberName == null) ? getText() : (StringUtils.bold(sourceMemberName) + " " + getText());
                break;
            case FeedType.MEMBERS:
                feedText = getMemberText(context, isApprovalEnabled, isChatModeActive, groupName, sourceMember,
                        sourceMemberName, targetMember, targetMemberName);
                break;
            case FeedType.METADATA:
                // When approvals are on, the group name stands in for changes made by other
                // members.
                String memberName = (isApprovalEnabled && !isFromMe()) ? groupName : sourceMemberName;
                feedText = getMetaDataText(context, memberName);
                break;
            case FeedType.P2P_REQUEST:
                // With approvals on, requests always show the group name, even the local user's
                // own.
                feedText = getP2PRequestText(context, isApprovalEnabled ? groupName : sourceMemberName);
                break;
        }
        return feedText;
    }

    public int getGiftCategoryId() {
        return giftCategoryId;
    }

    public String getGroupId() {
        return paygroup;
    }

    public String getId() {
        return id;
    }

    public String getImageURL() {
        return data.imgPath;
    }

    public String getLink() {
        return data.link;
    }

    /**
     * Looks up the source member by group, uId and phoneNum; getTargetMember does the same with
     * the target fields.
     */
    public PayGroupMember getMember() {
        return GroupRepository.getMember(paygroup, uId, phoneNum);
    }

    public String getMerchantId() {
        return data.merchantId;
    }

    /**
     * Bundles the group member and the PofMember found for the data.pofUser fields with the stored
     * name; each lookup's result is passed to PofUserData as returned.
     */
    public PofUserData getPofUserData() {
        PayGroupMember pofPayGroupMember = PayGroupMemberProvider.getGroupMember(paygroup, data.pofUserUid, data.pofUserPhoneNum);
        PofMember pofMember = PofMemberProvider.getGroupMember(paygroup, data.pofUserUid);
        return new PofUserData(pofPayGroupMember, pofMember, data.pofUserName);
    }

    public double getPrice() {
        return data.price;
    }

    public String getRelatedFeedId() {
        return relatedFeed;
    }

    public double getRequestAmount() {
        return data.reqAmount;
    }

    /**
     * Formats reqAmount in getCurrency's currency, with the symbol side taken from getOnRight.
     */
    public String getRequestAmountDisplay() {
        return addCurrencySymbolToAmount(
                data.reqAmount,
                getCurrency(),
                getOnRight()
        );
    }

    public String getShareLink() {
        return data.shareLink;
    }

    public String getStatusRaw() {
        // Never null: a missing status reads as STATUS_NONE.
        return (status == null) ? FeedItem.STATUS_NONE : status;
    }

    public PayGroupMember getTargetMember() {
        return GroupRepository.getMember(paygroup, targetUserId, targetUserNum);
    }

    public String getText() {
        return data.text;
    }

    public String getTextWithQuotes() {
        // A null text is appended as the literal word null, as StringBuilder does.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(QUOTE).append(getText()).append(QUOTE);
        return stringBuilder.toString();
    }

    public String getTimeFormatted() {
        // Hours and minutes in 24-hour form, taken from the local date-time of time.
        return time.toLocalDateTime().toString("HH:mm", Locale.getDefault());
    }

    public long getTimeStamp() {
        return time.getMillis();
    }

    /**
     * Uses getCurrency, which may fall back to the group's currency; the overload below takes the
     * currency from the caller.
     */
    public String getTransactionAmountDisplay() {
        String paygroupCurrency = getCurrency();
        return getTransactionAmountDisplay(paygroupCurrency);
    }

    public String getUid() {
        return uId;
    }

    /**
     * Replaces the whole payload; every data accessor reads from the object set here.
     */
    public void setData(FeedData data) {
        this.data = data;
    }

    public void setPaygroup(String paygroup) {
        this.paygroup = paygroup;
    }

    /**
     * The transaction and redeem builders call this overload so that the currency the caller
     * passes wins over getCurrency.
     */
    public String getTransactionAmountDisplay(String currency) {
        return addCurrencySymbolToAmount(
                getAmount(),
                currency,
                getOnRight()
        );
    }

    public String getViewType() {
        return viewType;
    }

    public boolean isABotMessage() {
        return data.isABotMessage;
    }

    public boolean isAnyTransaction() {
        // Redeem, transaction, P2P request and approval count as transactions; refund, message,
        // image, members and metadata do not.
        boolean isTransaction = isType(FeedType.REDEEM);
        isTransaction = isTransaction || isType(FeedType.TRANSACTION);
        isTransaction = isTransaction || isType(FeedType.P2P_REQUEST);
        isTransaction = isTransaction || isType(FeedType.APPROVAL);
        return isTransaction;
    }

    public boolean isApproved() {
        return isStatus(STATUS_APPROVED);
    }

    public boolean isBlockedForNow() {
        // Blocked ids live in the shared StringListStore that onBlock adds to, keyed by the feed
        // id.
        boolean result = StringListStore.contains(getId());
        return result;
    }

    public boolean isCancelled() {
        return isStatus(STATUS_CANCELLED);
    }

    public boolean isFeedAction(String action) {
        boolean result = StringUtils.equalsNonNull(data.action, action);
        return result;
    }

    public boolean isFromManager() {
        boolean result;
        // Expects the group to be available from PayGroupProvider with at least one manager; only
        // the first manager is compared, by id or phone.
        PayGroup payGroup = PayGroupProvider.getPayGroup(getGroupId());
        PayManager payManager = payGroup.getManagers().get(0);
        result = isUserOrPhone(
                payManager.id,
                payManager.phoneNum
        );
        result = result && !isPofTrans(); /* source is pay manager and it is not a POF transaction */
        return result;
    }

    public boolean isFromMe() {
        // Compares the source fields with the session user's id and phone.
        boolean result = isUserOrPhone(
                SessionManager.getUid(),
                SessionManager.getPhoneNum()
        );
        return result;
    }

    /**
     * Same test as isStatus(STATUS_PAID).
     */
    public boolean isPaid() {
        return (StringUtils.equalsNonNull(status, FeedItem.STATUS_PAID));
    }

    public boolean isPofTrans() {
        return data.isPofTrans;
    }

    public boolean isRejected() {
        return isStatus(STATUS_REJECTED);
    }

    public boolean isStatus(String status1) {
        return StringUtils.equalsNonNull(status, status1);
    }

    public boolean isStatusInit() {
        return isStatus(STATUS_INIT);
    }

    public boolean isTargetUserOrPhone(String testId, String testPhone) {
        // A match on either phone or id is enough; the parameters come in id, phone order, though
        // the phone is checked first.
        boolean result = StringUtils.equalsNonNull(targetUserNum, testPhone) ||
                StringUtils.equalsNonNull(targetUserId, testId);
        return result;
    }

    public boolean isToMe() {
        boolean result = isTargetUserOrPhone(
                SessionManager.getUid(),
                SessionManager.getPhoneNum()
        );
        return result;
    }

    public boolean isType(String type) {
        return StringUtils.equalsNonNull(feedType, type);
    }

    public boolean isUserOrPhone(String testId, String testPhone) {
        boolean result = StringUtils.equalsNonNull(phoneNum, testPhone) ||
                StringUtils.equalsNonNull(uId, testId);
        return result;
    }

    public void onBlock() {
        // Adds the id to the store that isBlockedForNow reads.
        StringListStore.add(getId());
    }

    public void onFeedType(OnFeedTypeInterface listener) {
        // Calls exactly one listener method; unknown types, REFUND included, go to
        // onSomethingUnsupported. A null feedType throws on the switch, as in getFullText.
        switch (feedType) {
            case FeedType.TRANSACTION:
                listener.onTransaction();
                break;
            case FeedType.REDEEM:
                listener.onRedeem();
                break;
            case FeedType.IMAGE:
                listener.onImage();
                break;
            case FeedType.APPROVAL:
                listener.onApproval();
                break;
            case FeedType.MESSAGE:
                // Message items are split by subType into share, purchase, or a plain message for
                // any other subType.
                if (StringUtils.equalsNonNull(subType, SUBTYPE_SHARE))
                    listener.onShare();
                else if (StringUtils.equalsNonNull(subType, SUBTYPE_PURCHASE))
                    listener.onPurchased();
                else
                    listener.onMessage();
                break;
            case FeedType.MEMBERS:
                listener.onMembers();
                break;
            case FeedType.METADATA:
                listener.onMetaData();
                break;
            case FeedType.P2P_REQUEST:
                listener.onRequestP2P();
                break;
            default:
                listener.onSomethingUnsupported();
                break;
        }
    }

    /**
     * Callback set for onFeedType, with one method for each feed category it recognizes.
     */
    public interface OnFeedTypeInterface {
        void onSomethingUnsupported();

        void onTransaction();

        void onRedeem();

        void onApproval();

        void onMembers();

        void onMetaData();

        void onMessage();

        void onImage();

        void onShare();

        void onPurchased();

        void onRequestP2P();
    }

    /**
     * Empty implementations of every callback, so a subclass overrides only what it needs; the
     * protected constructor means instances come from subclasses or from this package.
     */
    public static class OnFeedTypeListener implements OnFeedTypeInterface {
        protected OnFeedTypeListener() {
        }

        @Override
        public void onSomethingUnsupported() {

        }

        @Override
        public void onTransaction() {

        }

        @Override
        public void onRedeem() {

        }

        @Override
        public void onApproval() {

        }

        @Override
        public void onMembers() {

        }

        @Override
        public void onMetaData() {

        }

        @Override
        public void onMessage() {

        }

        @Override
        public void onImage() {

        }

        @Override
        public void onShare() {

        }

        @Override
        public void onPurchased() {

        }

        @Override
        public void onRequestP2P() {

        }
    }

    /**
     * Feed Data
     */
    public class FeedData {
        /**
         * Package-private payload read through FeedItem's accessors; amount is used for
         * transactions, redeems and approvals, reqAmount for P2P requests. As an inner class, each
         * instance belongs to an enclosing FeedItem.
         */
        String text;
        String title;
        String link;
        String imgPath;
        String shareLink;
        double price;
        boolean isABotMessage;
        String merchantId;
        String pofUserUid;
        String pofUserPhoneNum;
        String pofUserName;
        double amount;
        String currency;
        double reqAmount;
        boolean isPofTrans;
        String action;
        String formId;
        /**
         * Exposed only through getConfirmationKey.
         */
        String confirmationKey;

        public String getConfirmationKey() {
            return confirmationKey;
        }

        /**
         * Values of data.action that isFeedAction compares against and getFeedActionResId maps to
         * text.
         */
        public class FeedAction {
            public static final String JOINED = "joined";
            public static final String LEFT = "left";
            public static final String APPROVE = "approve";
            public static final String DISAPPROVE = "disapprove";
            public static final String KICKED = "kicked";
        }


    }

    @Retention(RetentionPolicy.SOURCE)
    @interface StatusP2P {
    }

    /**
     * Values of feedType; REFUND has no text builder or callback of its own.
     */
    public static class FeedType {
        public static final String TRANSACTION = "trans";
        public static final String REDEEM = "redeem";
        public static final String APPROVAL = "approval";
        public static final String IMAGE = "img";
        public static final String REFUND = "refund";
        public static final String MESSAGE = "msg";
        public static final String MEMBERS = "members";
        public static final String METADATA = "metadata";
        public static final String P2P_REQUEST = "p2pRequest";
    }

    /**
     * Values of viewType as returned by getViewType.
     */
    public static class ViewType {
        public static final String REFUND = "refund";
        public static final String DONATION = "donation";
        public static final String GIFT = "gift";
    }
}
