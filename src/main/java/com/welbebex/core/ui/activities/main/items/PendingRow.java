/*
 * Represents one pending home-list row. It is either a group the user still owes (groupId only) or
 * a single feed item in a person-to-person group (feedItemId plus groupId). Both constructors call
 * load, which reads the group, members, feed count and optional feed item through the provider and
 * repository classes, so construction does database work and may throw. Display text is built
 * later on demand from that loaded state. resolveAction must run before getAction, getActionLabel
 * or hasPaymentAction give a meaningful answer, since action stays null until then.
 */
package com.welbebex.core.ui.activities.main.items;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.welbebex.core.StringIds2;
import com.welbebex.core.db.providers.FeedCountProvider;
import com.welbebex.core.db.providers.FeedItemProvider;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.db.providers.PofMemberCountProvider;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.home.HomeItem;
import com.welbebex.core.types.home.HomeItemType;
import com.welbebex.core.types.limits.customConfig.MerchantConf;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.types.paygroup.PayManager;
import com.welbebex.core.ui.view.ContactNameBinder;
import com.welbebex.core.utils.FormatUtils;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.ext.actions.GroupRepository;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class PendingRow extends BaseRow implements HomeItem {

    private final String groupId;
    /**
     * Null for standalone rows. When set, load fetches the matching feed item, and getItemId and
     * getDate key off it.
     */
    private String feedItemId;
    private PayGroup group;
    private String groupName;
    private String participation;
    private int payerCount;
    private int attendeeCount;
    /**
     * Count read from FeedCountProvider once in load and not refreshed afterwards.
     */
    private long feedCount;
    private FeedItem feedItem;
    /**
     * HTML-parsed feed item text, parsed in load so getFeedText needs no Context; stays null
     * without a feed item.
     */
    private Spanned feedText;

    /**
     * Set by load only for person-to-person groups, from the contact binder. getIconUrl returns it
     * for those groups.
     */
    private String p2pText;
    private boolean selected;

    /**
     * Replaces the [A] token in the transaction label with the feed item's display amount, so it
     * needs a non-null feedItem.
     */
    private String buildTransactionLabel(Context context) {
        String amount = this.feedItem.getTransactionAmountDisplay();
        return context.getString(StringIds2.transactionAmountLabel).replace("[A]", amount);

    }

    /**
     * Fills every derived field once. The constructors call it after setting the ids, and the
     * getters later read these values without reloading.
     */
    private void load(Context context) throws Exception {
        group = PayGroupProvider.getPayGroup(groupId);
        groupName = GroupRepository.getGroupTitleById(context, this.groupId);

        // Participation is looked up for the session user's own member entry in this group.
        participation = group.getParticipance(group.getMember(SessionManager.getUid(), SessionManager.getPhoneNum()));
        ArrayList<PayGroupMember> members = GroupRepository.getMembersCopy(groupId);
        // Payers are counted over a copy of the member list together with the group's pof members.
        payerCount = PayGroup.getTotalPayers(members, GroupRepository.getPofMembers2(groupId));
        // Attendees are the members counted as paid, attending or no-registration, plus the pof
        // count from PofMemberCountProvider.
        attendeeCount = PayGroup.getPaidOrAttendingOrNoRegCount(members) + PofMemberCountProvider.getPofCount(groupId).intValue();

        feedCount = FeedCountProvider.getFeedCount(groupId);

        if (feedItemId != null) {
            feedItem = FeedItemProvider.getFeedItem(feedItemId);
            feedText = Html.fromHtml(feedItem.getText());
        }

        // For person-to-person groups, the binder resolves the friend by phone number with no
        // member id. Its picture value becomes p2pText.
        if (group.isP2PGroup()) {
            ContactNameBinder binder = new ContactNameBinder(context.getString(StringIds2.contactNameLabel),
                    LimitsRepository.getLimits(context));
            String phoneNum = group.getFriendPhoneNumP2P();
            binder.load(group.getId(), null, phoneNum);
            p2pText = binder.getPicture2();
        }
    }

    /**
     * Maps the feed item's type to a one-line summary and returns null when there is no feed item.
     * For example, a msg item returns its raw text, an img item the image label, and a trans item
     * marked gift the gift label.
     */
    private String buildFeedText(Context context) {
        String feedText = null;
        if (feedItem != null) {
            switch (feedItem.getFeedType()) {

                case "msg":
                    feedText = feedItem.getText();
                    break;
                case "img":
                    feedText = context.getString(StringIds2.imageFeedLabel);
                    break;

                // Request amounts replace the [A] token, just as transaction amounts do in
                // buildTransactionLabel.
                case "p2pRequest":
                    String amount = this.feedItem.getRequestAmountDisplay();
                    feedText = context.getString(StringIds2.p2pRequestAmountLabel).replace("[A]", amount);
                    break;
                // Transactions branch on view type first and then, for refunds, on the raw status.
                // Any unmatched value, or a null view type, falls back to the plain transaction
                // amount label.
                case "trans":
                    String status = feedItem.getViewType();
                    if (status != null) {
                        switch (status) {

                            case "gift":
                                feedText = context.getString(StringIds2.giftLabel);
                                break;
                            case "refund": {
                                String statusVal = feedItem.getStatusRaw();
                                switch (statusVal) {
                                    case "approved":
                                        feedText = FormatUtils.replaceWithString(context.getString(StringIds2.refundApprovedLabel),
                                                feedItem.getTransactionAmountDisplay());
                                        break;
                                    case "rejected":
                                    // Rejected and canceled refunds share the canceled label.
                                    case "canceled":
                                        feedText = FormatUtils.replaceWithString(context.getString(StringIds2.refundCanceledLabel),
                                                feedItem.getTransactionAmountDisplay());
                                        break;
                                    case "paid":
                                        feedText = FormatUtils.replaceWithString(context.getString(StringIds2.refundPaidLabel),
                                                feedItem.getTransactionAmountDisplay());
                                        break;
                                    default:
                                        feedText = buildTransactionLabel(context);
                                }
                            }
                            break;
                            default:
                                feedText = buildTransactionLabel(context);
                        }
                    } else {
                        feedText = buildTransactionLabel(context);
                    }
                    break;

                // Unknown types show the raw type name after a FeedType prefix rather than
                // returning null.
                default:
                    feedText = "FeedType: " + feedItem.getFeedType();
                    break;
            }
        }
        return feedText;
    }

    /**
     * Chooses the action from the group kind and the feed item type. In person-to-person groups, a
     * p2pRequest item means P2P_REQUEST and a trans item with view type gift means
     * P2P_RECEIVED_GIFT. Anything else, including a row with no feed item, means P2P_REDEEM. Other
     * groups get JOIN_GROUP when the local user status is maybe, and PAY_TO_GROUP otherwise.
     */
    public void resolveAction() {
        String feedItemType = "";
        if (feedItem != null) {
            feedItemType = feedItem.getFeedType();
        }
        if (group.isP2PGroup()) {
            if ("p2pRequest".equals(feedItemType)) {
                this.action = PendingAction.P2P_REQUEST;
            } else if ("trans".equals(feedItemType)) {
                // feedItem is non-null here because its type matched trans.
                if ("gift".equals(feedItem.getViewType())) {
                    this.action = PendingAction.P2P_RECEIVED_GIFT;
                } else
                    this.action = PendingAction.P2P_REDEEM;
            } else {
                this.action = PendingAction.P2P_REDEEM;
            }
        } else {

            if ("maybe".equals(group.localUserStatus))
                this.action = PendingAction.JOIN_GROUP;
            else
                this.action = PendingAction.PAY_TO_GROUP;

        }

    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * True for every action other than JOIN_GROUP, including while action is still null.
     */
    public boolean hasPaymentAction() {
        return !PendingAction.JOIN_GROUP.equals(action);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getFeedCount() {
        return this.feedCount;
    }

    public String getFeedItemId() {
        return this.feedItemId;
    }

    public FeedItem getFeedItem() {
        return this.feedItem;
    }

    @Override
    public long getItemId() {


        // Feed rows use the hash of the feed item id. Standalone rows use the group's creation
        // time in milliseconds, so two standalone rows for the same group share an id.
        return getFeedItemId() == null ? group.getCreationDate().getMillis() : getFeedItemId().hashCode();

    }

    @Override
    public HomeItemType getItemType() {
        return HomeItemType.PENDING_ITEM;
    }

    public Spanned getFeedText() {
        return this.feedText;
    }

    /**
     * Builds the pay prompt that names the group's first manager as its target. With no manager,
     * the target stays empty.
     */
    public String buildPaymentLabel(Context context) {

        String target = "";
        PayManager manager = group.getFirstManager();
        if (manager != null) {
            ContactNameBinder binder = new ContactNameBinder(context.getString(StringIds2.contactNameLabel),
                    LimitsRepository.getLimits(context));
            binder.load(this.group.getId(), manager.id, manager.phoneNum);
            target = binder.getName();
        }
        // Prefixes a left-to-right mark when the layout is left-to-right but the name starts with
        // a right-to-left character, so the name does not flip the direction of the line.
        if (!LanguageUtils.isLayoutRtl(context) && LanguageUtils.startsWithRtlChar(target))
            target = "\u200e" + target;


        // The amount form is used only when custom payment options are off and either a required
        // amount is set or payment options are enabled. Otherwise the label names just the target.
        if (!group.isCustomPaymentOptionEnabled() && (group.isCustomPaymentOptionEnabled()
                || group.getMeta().getRequiredAmount() != 0 || group.isPaymentOptionsEnabled())) {
            // Split bills, when the limits allow them, show each member's share; other groups show
            // the required amount.
            String secondParam = group.isSplitBill() && LimitsRepository.getLimits(context).isEnableSplitBill()
                    ? group.getAmountWithCurrencySymbolForEachMember(context) : group.getRequiredAmountFormattedCheckOptions(false);
            return FormatUtils.replaceXYStrings(
                    context.getResources().getString(StringIds2.paymentAmountLabel), target,
                    secondParam);
        }


        return FormatUtils.replaceWithString(
                context.getResources().getString(StringIds2.paymentLabel), target);
    }

    /**
     * For person-to-person groups the icon is the binder picture value taken in load; for other
     * groups it is the group meta icon URL.
     */
    public String getIconUrl() {
        if (group.isP2PGroup())
            return getP2pText();
        else
            return group.getMeta().getIconURL();
    }

    /**
     * Gives the date used for sorting and display: the feed item date when present, otherwise the
     * group's last modification time.
     */
    public DateTime getDate() {
        if(feedItem == null)return group.getLastModified();
        return feedItem.getDate();
    }

    public enum PendingAction {
        JOIN_GROUP, PAY_TO_GROUP, P2P_REQUEST, P2P_REDEEM, P2P_RECEIVED_GIFT
    }

    private PendingAction action;

    //standalone pending item
    public PendingRow(Context context, String groupId) throws Exception {

        this.groupId = groupId;
        this.selected = false;
        load(context);


    }

    public String formatDate() {
        return FormatUtils.formatDate(getDate());
    }

    public String formatShortDate() {
        return FormatUtils.formatDateOrTime(getDate(),"dd.MM.yy");
    }
    //feed pending item
    public PendingRow(Context context, String feedItemId, String groupId) throws Exception {

        // Both ids are set before load runs, because load needs feedItemId to fetch the feed item.
        this.groupId = groupId;
        this.feedItemId = feedItemId;
        this.selected = false;
        load(context);
    }

    public int getAttendeeCount() {
        return attendeeCount;
    }

    public String getStatusLabel(Context context) {
        return context.getResources().getString(StringIds2.pendingStatusLabel);
    }

    public PendingAction getAction() {
        return this.action;
    }

    public String getP2pText() {
        return p2pText;
    }

    public String getParticipation() {
        return participation;
    }

    public PayGroup getGroup() {
        return this.group;
    }

    public String getGroupName() {
        return this.groupName;
    }

    /**
     * Maps the resolved action to a label. P2P_REQUEST and PAY_TO_GROUP share the pay label, and
     * P2P_RECEIVED_GIFT uses the default label. resolveAction must run first, because switching on
     * a null enum throws.
     */
    public String getActionLabel(Context context) {
        switch (action) {
            case P2P_REQUEST:
                return context.getResources().getString(StringIds2.payActionLabel);
            case P2P_REDEEM:
                return context.getResources().getString(StringIds2.redeemActionLabel);
            case JOIN_GROUP:
                return context.getResources().getString(StringIds2.joinActionLabel);
            case PAY_TO_GROUP:
                return context.getResources().getString(StringIds2.payActionLabel);
            case P2P_RECEIVED_GIFT:
                return context.getResources().getString(StringIds2.defaultActionLabel);
        }
        return context.getResources().getString(StringIds2.defaultActionLabel);
    }

    public String getDisplayText(Context context) {
        if (group.isP2PGroup()) {
            return buildFeedText(context);
        } else {
            return buildPaymentLabel(context);
        }

    }

    /**
     * Returns null where no summary fits: received gifts, person-to-person items without text,
     * groups with no payers, and hidden-member groups the user does not manage.
     */
    public String getMemberSummary(Context context, String userPhone, String userToken) {

        if (group.isP2PGroup()) {

            if(action == PendingAction.P2P_RECEIVED_GIFT)  {
                return null;
            } else if(this.feedItem!=null && feedItem.getText()!=null && !feedItem.getText().isEmpty()) {
                return feedItem.getText();
            }else {
                return null;
            }
        }
        if (payerCount == 0) return null;
        if (group.getMeta().isHiddenMembers()) {
            if (!group.isManager(userPhone, userToken))
                return null;
        }
        String members = context.getResources().getString(StringIds2.paidMembersLabel);
        int totalMembers = group.getPaidOrAttendingOrNoRegCount();

        // In split bills the total excludes one member, so 3 payers among 5 counted members fill
        // the label with 3 and 4.
        return FormatUtils.replaceXY(members, payerCount, group.isSplitBill() ? totalMembers - 1 : totalMembers);

    }

    /**
     * Person-to-person groups prefer a non-empty merchant name for the friend's phone number,
     * picked by layout direction. Otherwise the stored group name is used.
     */
    public String getGroupDisplayName(Context context) {

        if(group.isP2PGroup()){
            MerchantConf.MerchantData merchantData = LimitsRepository.getLimits(context).getMerchantData(group.getFriendPhoneNumP2P());
            if(merchantData!=null) {
                String name = merchantData.getName(LanguageUtils.isLayoutLtr(context));
                if(!name.isEmpty()) return name;
            }
            return groupName;
        }
        return groupName;
    }

    public int getPayerCount() {
        return payerCount;
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
