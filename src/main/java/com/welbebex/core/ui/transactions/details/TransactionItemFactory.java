/*
 * Builds the parameters for the transaction details screen from one notification. The static
 * create switches on the notification's type string. The handled types are created, completed and
 * rejected withdrawals, outgoing group or member payments, and incoming transactions; every other
 * type returns null. Each branch chooses the texts, amount, labels, icon, share image, mail
 * subject and event tag, and passes them to the TransactionDetailsParams constructor. Two private
 * helpers supply the bank account label and, through MethodTypeLabelListener, the payment-method
 * label. Because create is static, it reaches those helpers through the singleton INSTANCE.
 */
package com.welbebex.core.ui.transactions.details;

import android.app.Activity;
import android.content.Context;

import com.welbebex.core.R;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.types.CcData;
import com.welbebex.core.types.PbNotification;
import com.welbebex.core.types.limits.Constants;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.FormatUtils;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.ext.actions.GroupRepository;
import com.welbebex.core.utils.payment.PaymentMethodRepository;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Ref;

public final class TransactionItemFactory {
    /**
     * Lets the static create reach the private instance helpers below.
     */
    public static final TransactionItemFactory INSTANCE = new TransactionItemFactory();

    private TransactionItemFactory() {
    }

    /**
     * Returns an empty string when the notification has no method id or the repository finds
     * nothing for it. Otherwise it returns the stored method's bank account number, resolved
     * against the bank list from the activity's constants.
     */
    private String getAccountLabel(PbNotification pbNotification, BaseActivity baseActivity) {
        if (pbNotification.methodId == null || new PaymentMethodRepository().findById(pbNotification.methodId) == null)
            return "";

        // Looked up again with the same id that the guard above just checked.
        CcData cc = new PaymentMethodRepository().findById(pbNotification.methodId);
        Constants constants = baseActivity.getConstants();
        return cc.getBankAccountNumber(constants.getIsraeliBankList());
    }

    private String getMethodLabel(PbNotification pbNotification, Context context) {
        // The listener's callbacks return void, so a mutable Kotlin box carries the label back to
        // this method.
        Ref.ObjectRef labelHolder = new Ref.ObjectRef();
        labelHolder.element = "";
        pbNotification.onMethodType(new MethodTypeLabelListener(labelHolder, context, pbNotification));
        // If no callback writes to the holder, the seeded empty string is returned.
        return (String) labelHolder.element;
    }

    /**
     * Returns null for any unhandled type; a null type is first turned into the empty string and
     * also ends up at the default case. When a notification's sub type is "bank", the activity
     * must be a BaseActivity, because it is cast for getAccountLabel.
     */
    public static TransactionDetailsParams create(Activity activity, PbNotification pbNotification, String currency) {
        CharSequence charSequence = pbNotification.subType;
        boolean hasSubType;
        // hasSubType is true only for a non-null, non-empty sub type. It switches the payment and
        // incoming texts between their member and group variants and is passed on to the params.
        if (charSequence != null) {
            hasSubType = charSequence.length() != 0;
        } else {
            hasSubType = false;
        }
        String confirmationNum = pbNotification.getConfirmationNum();
        if (confirmationNum == null) {
            confirmationNum = "";
        }
        String date = FormatUtils.formatDateAndTime(pbNotification.getDateTime());
        if (date == null) {
            date = "";
        }
        String groupTitle;
        // When the group is known to PayGroupProvider, its title comes from GroupRepository.
        // Otherwise the title carried in the notification is used. Either way, null becomes the
        // empty string.
        if (PayGroupProvider.getPayGroup(pbNotification.groupId) != null) {
            groupTitle = GroupRepository.getGroupTitleById(activity, pbNotification.groupId);
            if (groupTitle == null) {
                groupTitle = "";
            }
        } else {
            groupTitle = pbNotification.groupTitle;
            if (groupTitle == null) {
                groupTitle = "";
            }
        }
        Double userBalance = pbNotification.userBalance;
        String balance;
        // Formatted for the activity's locale in the given currency; a missing balance shows as an
        // empty string.
        if (userBalance != null) {
            balance = CurrencyFormatter.formatForLocale(activity, userBalance, currency);
        } else {
            balance = "";
        }
        PbNotification.RedeemType redeemType = pbNotification.getFeedStatus();
        // A missing feed status is treated as RECEIVER_GET_REDEEM, so the incoming branch always
        // has an ordinal to switch on.
        if (redeemType == null) {
            redeemType = PbNotification.RedeemType.RECEIVER_GET_REDEEM;
        }
        String type = pbNotification.type;
        if (type == null) {
            type = "";
        }
        // A string switch throws on null, which is why type was defaulted to the empty string
        // above. The two rejected types break out of the switch into the shared code at the end of
        // the method.
        switch (type) {
            case "withdrawRejected":
                break;
            case "withdrawCreated": {
                String title;
                // "card" and "bank" sub types pick their own strings; any other sub type leaves
                // the title, subtitle and description empty.
                if ("card".equals(pbNotification.subType)) {
                    title = activity.getText(R.string.scn_cc_withdraw_lbl).toString();
                } else if ("bank".equals(pbNotification.subType)) {
                    title = activity.getText(R.string.scn_bank_withdraw_lbl).toString();
                } else {
                    title = "";
                }
                String subtitle;
                if ("card".equals(pbNotification.subType)) {
                    subtitle = activity.getText(R.string.scn_details_cc_withdraw).toString();
                } else if ("bank".equals(pbNotification.subType)) {
                    subtitle = activity.getText(R.string.scn_details_bank_withdraw).toString();
                } else {
                    subtitle = "";
                }
                String description;
                if ("card".equals(pbNotification.subType)) {
                    description = activity.getText(R.string.scn_details_cc_withdraw_description).toString();
                } else if ("bank".equals(pbNotification.subType)) {
                    description = activity.getText(R.string.scn_bank_withdraw_description).toString();
                } else {
                    description = "";
                }
                // The amount's string form is prefixed with a minus sign, so withdrawals read as
                // money leaving the account.
                String amount = "-" + String.valueOf(pbNotification.getAmount());
                String fromLabel = activity.getString(R.string.share_img_from_lbl);
                String account;
                if ("card".equals(pbNotification.subType)) {
                    account = pbNotification.getMethodDigits() != null ? pbNotification.getMethodDigits() : "";
                } else if ("bank".equals(pbNotification.subType)) {
                    // This is where the BaseActivity cast happens; a null account label is
                    // normalized to empty.
                    account = INSTANCE.getAccountLabel(pbNotification, (BaseActivity) activity);
                    if (account == null) {
                        account = "";
                    }
                } else {
                    account = "";
                }
                // A null sub type, or one that isSubtype reports as "bank", gets the bank mail
                // subject. Any other non-null sub type, not only "card", gets the card subject.
                String mailSubject = pbNotification.subType != null && !pbNotification.isSubtype("bank")
                        ? activity.getString(R.string.share_scn_cc_withdraw_via_mail)
                        : activity.getString(R.string.share_scn_bank_withdraw_via_mail);
                // Any sub type other than "card", including null, is tagged as a bank withdrawal.
                String eventTag = "card".equals(pbNotification.subType) ? "Withdraw CC" : "Withdraw Bank";
                // the mask selects which arguments take the constructor's default values
                return new TransactionDetailsParams(R.drawable.ic_withdraw, title, subtitle, amount, currency, description,
                        fromLabel, "", confirmationNum, date, null, balance, null, account, null, false, null, false,
                        R.drawable.share_img_withdraw, mailSubject, eventTag, 250880, null);
            }
            case "groupBalanceUp": {
                String title;
                if (hasSubType) {
                    // A non-empty sub type means a payment to a member, otherwise a payment to the
                    // group. In both cases the group title is substituted into the template.
                    title = FormatUtils.replaceWithString(activity.getString(R.string.scn_trns_details_pay_member_title), groupTitle);
                } else {
                    title = FormatUtils.replaceWithString(activity.getString(R.string.scn_trns_details_pay_group_title), groupTitle);
                }
                String subtitle = hasSubType
                        ? FormatUtils.replaceWithString(activity.getString(R.string.scn_details_pay_member), groupTitle)
                        : FormatUtils.replaceWithString(activity.getString(R.string.scn_details_pay_group), groupTitle);
                String amount = "-" + String.valueOf(pbNotification.getAmount());
                String comment = pbNotification.comment;
                if (comment == null) {
                    comment = "";
                }
                String fromLabel = activity.getString(R.string.share_img_from_lbl);
                // For example, a card method yields the card template filled with the
                // notification's method digits.
                String methodLabel = INSTANCE.getMethodLabel(pbNotification, activity);
                // Gift payments get the gift wording in the share mail subject.
                String mailSubject = pbNotification.isGift
                        ? activity.getString(R.string.share_scn_pay_gift_via_mail)
                        : activity.getString(R.string.share_scn_pay_via_mail);
                String eventTag = hasSubType ? "Pay P2P" : "Pay P2G";
                return new TransactionDetailsParams(R.drawable.ic_pay, title, subtitle, amount, currency, "", fromLabel,
                        comment, confirmationNum, date, null, balance, methodLabel, null, null, false, null, hasSubType,
                        R.drawable.share_img_pay, mailSubject, eventTag, 123904, null);
            }
            case "withdrawRejectedbank":
                break;
            case "incomingTransaction": {
                String title;
                // The mapping array turns the RedeemType ordinal into cases 1 to 4, and any other
                // result throws NoWhenBranchMatchedException. Case 4 alone picks between the
                // member and group wording by hasSubType.
                switch (RedeemTypeMappings.$SwitchMap$com$welbebex$core$types$PbNotification$RedeemType[redeemType.ordinal()]) {
                    case 1:
                        title = FormatUtils.replaceWithString(activity.getString(R.string.scn_details_redeemed), groupTitle);
                        break;
                    case 2:
                        title = FormatUtils.replaceWithString(activity.getString(R.string.scn_details_redeem_processing), groupTitle);
                        break;
                    case 3:
                        title = FormatUtils.replaceWithString(activity.getString(R.string.scn_details_redeem_rejected), groupTitle);
                        break;
                    case 4:
                        if (hasSubType) {
                            title = FormatUtils.replaceWithString(activity.getString(R.string.scn_receive_member_title), groupTitle);
                            break;
                        }
                        title = FormatUtils.replaceWithString(activity.getString(R.string.scn_receive_group_title), groupTitle);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                String subtitle;
                // Follows the same case layout as the title, so each redeem state keeps a
                // consistent title and subtitle pair.
                switch (RedeemTypeMappings.$SwitchMap$com$welbebex$core$types$PbNotification$RedeemType$[redeemType.ordinal()]) {
                    case 1:
                        subtitle = FormatUtils.replaceWithString(activity.getString(R.string.scn_details_redeemed), groupTitle);
                        break;
                    case 2:
                        subtitle = FormatUtils.replaceWithString(activity.getString(R.string.scn_details_redeem_processing), groupTitle);
                        break;
                    case 3:
                        subtitle = FormatUtils.replaceWithString(activity.getString(R.string.scn_details_redeem_rejected), groupTitle);
                        break;
                    case 4:
                        if (hasSubType) {
                            subtitle = FormatUtils.replaceWithString(activity.getString(R.string.scn_details_receive_member), groupTitle);
                            break;
                        }
                        subtitle = FormatUtils.replaceWithString(activity.getString(R.string.scn_details_receive_group), groupTitle);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                String description;
                // Unlike the title and subtitle, the description for case 4 is the same for
                // members and groups.
                switch (RedeemTypeMappings.$SwitchMap$com$welbebex$core$types$PbNotification$RedeemType$$[redeemType.ordinal()]) {
                    case 1:
                        description = FormatUtils.replaceWithString(activity.getString(R.string.scn_redeemed_description), groupTitle);
                        break;
                    case 2:
                        description = FormatUtils.replaceWithString(activity.getString(R.string.scn_redeem_processing_description), groupTitle);
                        break;
                    case 3:
                        description = FormatUtils.replaceWithString(activity.getString(R.string.scn_redeem_rejected_description), groupTitle);
                        break;
                    case 4:
                        description = FormatUtils.replaceWithString(activity.getString(R.string.scn_receive_description), groupTitle);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // Incoming amounts come from redeemAmt and are not negated. doubleValue() on a
                // null redeemAmt would throw, so this branch needs one set.
                String amount = String.valueOf(pbNotification.redeemAmt.doubleValue());
                String comment = pbNotification.comment;
                if (comment == null) {
                    comment = "";
                }
                String toLabel;
                // Only case 1 shows the "to" label; every other redeem state leaves it empty.
                switch (RedeemTypeMappings.$SwitchMap$com$welbebex$core$types$PbNotification$RedeemType$$$[redeemType.ordinal()]) {
                    case 1:
                        toLabel = activity.getString(R.string.share_img_to_lbl);
                        break;
                    default:
                        toLabel = "";
                        break;
                }
                // Gift notifications get the gift wording in the share mail subject.
                String mailSubject = pbNotification.isGift
                        ? activity.getString(R.string.share_scn_redeem_gift_via_mail)
                        : activity.getString(R.string.share_scn_redeem_via_mail);
                // The event tag follows hasSubType, so a member transfer and a group transfer are
                // tagged differently.
                String eventTag = hasSubType ? "Receive P2P" : "Receive P2G";
                return new TransactionDetailsParams(R.drawable.ic_receive, title, subtitle, amount, currency, description,
                        toLabel, comment, confirmationNum, date, null, balance, null, null, null, false, null, hasSubType,
                        R.drawable.share_img_receive, mailSubject, eventTag, 128000, null);
            }
            // Completed withdrawals always use the bank title, subtitle, description, mail subject
            // and event tag. Only the account label still depends on the sub type.
            case "withdrawCompleted": {
                String title = activity.getText(R.string.scn_bank_withdraw_lbl).toString();
                String subtitle = activity.getText(R.string.scn_details_bank_withdraw_completed).toString();
                String description = activity.getText(R.string.scn_details_bank_withdraw_completed_description).toString();
                String amount = "-" + String.valueOf(pbNotification.getAmount());
                String account;
                if ("card".equals(pbNotification.subType)) {
                    account = pbNotification.getMethodDigits() != null ? pbNotification.getMethodDigits() : "";
                } else if ("bank".equals(pbNotification.subType)) {
                    // The BaseActivity cast applies here too when the sub type is "bank".
                    account = INSTANCE.getAccountLabel(pbNotification, (BaseActivity) activity);
                    if (account == null) {
                        account = "";
                    }
                } else {
                    account = "";
                }
                String mailSubject = activity.getString(R.string.share_scn_bank_withdraw_via_mail);
                return new TransactionDetailsParams(R.drawable.ic_withdraw, title, subtitle, amount, currency, description,
                        null, null, confirmationNum, date, null, balance, null, account, null, false, null, false,
                        R.drawable.share_img_withdraw, mailSubject, "Withdraw Bank", 251072, null);
            }
            // Unrecognized types produce no details and return null.
            default:
                return null;
        }
        // withdrawRejected and withdrawRejectedbank
        String title;
        // Card sub types get the abort wording, bank sub types the cancel wording, and anything
        // else empty strings.
        if ("card".equals(pbNotification.subType)) {
            title = activity.getText(R.string.abort_cc_withdraw_title).toString();
        } else if ("bank".equals(pbNotification.subType)) {
            title = activity.getText(R.string.cancel_bank_withdraw_title).toString();
        } else {
            title = "";
        }
        String subtitle;
        if ("card".equals(pbNotification.subType)) {
            subtitle = activity.getText(R.string.scn_details_cc_withdraw_rejected).toString();
        } else if ("bank".equals(pbNotification.subType)) {
            subtitle = activity.getText(R.string.scn_details_bank_withdraw_rejected).toString();
        } else {
            subtitle = "";
        }
        String description;
        if ("card".equals(pbNotification.subType)) {
            description = activity.getText(R.string.abort_cc_withdraw_description).toString();
        } else if ("bank".equals(pbNotification.subType)) {
            description = activity.getText(R.string.cancel_bank_withdraw_description).toString();
        } else {
            description = "";
        }
        // Unlike the other withdrawal branches, this amount is not prefixed with a minus sign.
        String amount = String.valueOf(pbNotification.getAmount());
        String checkedSubType = pbNotification.subType;
        if (checkedSubType != null) {
            // the results of these checks are not used
            if (!checkedSubType.equals("bank")) {
                checkedSubType.equals("card");
            }
        }
        String mailSubject = activity.getString(R.string.share_scn_bank_withdraw_via_mail);
        String eventTag;
        // For bank, the type chooses the tag: withdrawRejected gives "Cancel Withdraw" and
        // withdrawRejectedbank gives "Abort Withdraw". A card sub type always gets "Withdraw CC".
        if ("card".equals(pbNotification.subType)) {
            eventTag = "Withdraw CC";
        } else if ("bank".equals(pbNotification.subType)) {
            eventTag = "withdrawRejected".equals(pbNotification.type) ? "Cancel Withdraw" : "Abort Withdraw";
        } else {
            eventTag = "";
        }
        // Always uses the receive icon and share image, an empty account label and the bank
        // withdraw mail subject, whatever the sub type.
        return new TransactionDetailsParams(R.drawable.ic_receive, title, subtitle, amount, currency, description, null,
                null, confirmationNum, date, null, balance, null, "", null, false, null, false,
                R.drawable.share_img_receive, mailSubject, eventTag, 251072, null);
    }
}
