/*
 * Models one payment group for the home list, holding server fields and "local" fields derived for
 * the session user. Member and pof lookups mostly go through GroupRepository keyed by the group
 * id, while a few methods read the members list held on the object itself. A p2p group stores two
 * phone numbers joined by "_" in p2pId1, and per-member values such as balance and hidden are
 * picked by position: 0 for the first number, 1 for the second. resolveStatusBeforeSavingToDB
 * fills type, promotionsJSON and the local fields before storage, and getGroupPromotions and the
 * archive and zero-balance checks read them back. Amounts are formatted through CurrencyFormatter
 * with the group's currency.
 */
package com.welbebex.core.types.paygroup;

import android.content.Context;

import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupParcel;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupRequest;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.home.HomeItem;
import com.welbebex.core.types.home.HomeItemType;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.types.p2p.P2PBoolean;
import com.welbebex.core.types.p2p.P2PDouble;
import com.welbebex.core.types.paygroup.meta.PayGroupMetaData;
import com.welbebex.core.utils.ext.actions.CentsFeatureChecker;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.ext.actions.GroupRepository;
import com.welbebex.core.utils.ext.actions.NumberFormatter;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.gson.GsonProvider;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

import org.joda.time.DateTime;

public class PayGroup implements HomeItem {
    /**
     * Order flags: 0 means none, 1 not paid, 2 not approved; setOrderFlag stores one of them as a
     * plain long.
     */
    public final static long ORDER_FLAG_NONE = 0L;
    public final static long ORDER_FLAG_NOT_PAID = ORDER_FLAG_NONE + 1L;
    public final static long ORDER_FLAG_NOT_APPROVED = ORDER_FLAG_NONE + 2L;

    public String id = "";

    public int feedNum;
    public int groupViewType;
    public long badgeCount;

    public PayGroupBackData backData;
    public ArrayList<PayGroupMember> members;
    public ArrayList<PofMember> pofMembers;
    /**
     * Filled from the "feed" key of the JSON; getRawFeedItems returns it as is, while
     * getTransactionsForFeed and getPendingTransactions read feed items from the Room database
     * instead.
     */
    @SerializedName("feed") public ArrayList<FeedItem> tempFeedItems;
    public ArrayList<BotData> botData;
    public ArrayList<RemotePayOptionIdentifiable> payOptions;
    public RemotePayOptionIdentifiable payOptionsOther;
    public boolean payOptionsEnable;
    public boolean payOptionsOtherAmount;
    public double totPofCollected;
    public int totPofUsers;
    /**
     * Boxed copies of the two p2p balances, set by resolveStatusBeforeSavingToDB for p2p groups
     * when the session user is in members; hasAvailableBalanceForArchive and isMineBalanceZero
     * compare them with zero.
     */
    public Double localp2pBalanceMine;
    public Double localp2pBalanceHis;
    /**
     * JSON text of promotions, written by resolveStatusBeforeSavingToDB and parsed back by
     * getGroupPromotions.
     */
    public String promotionsJSON;
    @SerializedName("promotions")
    public GroupPromotion[] promotions;

    public static final String GROUP_STATUS_ACTIVE = "active";
    public static final String GROUP_STATUS_ARCHIVED = "archived";

    public String status;
    public String name;
    public PayGroupMetaData meta;
    /**
     * p2pHidden and p2pBalance hold member0 and member1, matched to the first and second phone
     * number in p2pId1 by getP2PUserIndex.
     */
    public P2PBoolean p2pHidden;
    public P2PDouble p2pBalance;
    public P2PDouble p2pTotCollected;
    public P2PDouble p2pTotRedeemed;
    public P2PBoolean p2pRedeemed;
    public String type;
    public String currency;
    public double totCollected;
    public double totRedeemed;
    public double balance;
    public DateTime lmDate;
    /**
     * These local fields describe the session user and are filled by
     * resolveStatusBeforeSavingToDB; localIsMaybe is stored as 1 or 0 rather than a boolean.
     */
    public String localUserStatus;
    public boolean localPayStatus;
    public boolean localIsManager;
    public int localIsMaybe;
    public boolean localIsHidden;
    public double localBalance;
    public int localFeedReadNum;
    public boolean localIsPublic;
    public DateTime localDueDate;
    public long orderFlag;
    public Boolean redeemed;

    /**
     * Read as two phone numbers joined by "_", such as "111_222", by getFriendPhoneNumP2P and
     * getP2PUserIndex.
     */
    public String p2pId1;
    public String p2pId2;
    /**
     * Special flag marking a group as everyone muted, which is returned in the muted property.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    @SerializedName("muted") public boolean isMutedForEveryone;

    public boolean isBotActive;

    /**
     * The count comes from PayGroupProcessor for this group id and the given member and overwrites
     * badgeCount, which getBadgeCount and getBadgeCountInt then read.
     */
    public void recalculateBadgeCount(PayGroupMember member) {
        this.badgeCount = PayGroupProcessor.onProcessBadgeCount(id, member);
    }

    /**
     * Writes through GroupRepository under this group's id; the members list on this object is not
     * changed.
     */
    public void updateMemberAndSave(PayGroupMember memberItem) {
        GroupRepository.saveMember(getId(), memberItem);
    }

    /**
     * Replaces stored options position by position: the new option at index i replaces the old one
     * only if i is within the current list and the new object is a RemotePayOptionIdentifiable.
     * The list never grows, so with 2 stored and 3 new options the third is dropped, and with
     * payOptions null nothing is replaced. The required amount and enable flag are copied in every
     * case.
     */
    public void updatePayOptions(PayGroupParcel payGroup) {
        for (int i = 0; i < payGroup.getPayOptions().size(); i++) {
            PayOption newPayOption = payGroup.getPayOptions().get(i);
            if (payOptions != null) {
                if (i < payOptions.size() && newPayOption instanceof RemotePayOptionIdentifiable) {
                    payOptions.set(i, (RemotePayOptionIdentifiable) newPayOption);
                }
            }
        }
        getMeta().setRequiredAmount(payGroup.getAmount());
        payOptionsEnable = payGroup.isPayOptionsEnable();
    }

    public String getParticipance(PayGroupMember member) {
        return member.partiStatus;
    }

    /**
     * A null member gives false; otherwise the member's partiStatus must equal status exactly.
     */
    public boolean isParticipance(PayGroupMember member, String status) {
        if (null == member) {
            return false;
        }

        return getParticipance(member).contentEquals(status);
    }

    /**
     * Counts only members whose status is "attending" or "noReg"; every other status adds nothing.
     * This form takes the list from the caller, while the instance form below reads a copy from
     * GroupRepository.
     */
    public static int getPaidOrAttendingOrNoRegCount(ArrayList<PayGroupMember> members) {
        int ret = 0;
        for (PayGroupMember member : members) {
            switch (member.getPartiStatus()) {
                case "attending":
                case "noReg":
                    ret++;
                    break;
            }
        }
        return ret;
    }

    public int getPaidOrAttendingOrNoRegCount() {
        int ret = 0;
        for (PayGroupMember member : GroupRepository.getMembersCopy(getId())) {
            switch (member.getPartiStatus()) {
                case "attending":
                case "noReg":
                    ret++;
                    break;
            }
        }
        return ret;
    }

    /**
     * A member counts once if hasPaid or getPayingCash is true, then each pof member adds one
     * payer and a null pof list adds nothing. For example 3 paying members and 2 pof members give
     * 5.
     */
    public static int getTotalPayers(ArrayList<PayGroupMember> members, ArrayList<PofMember> poMembers) {
        int ret = 0;
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).hasPaid() || members.get(i).getPayingCash()) {
                ret++;
            }
        }
        if (null != poMembers) {
            ret += poMembers.size();
        }
        return ret;
    }

    /**
     * Same count as the static form but on GroupRepository's member copy; pof members are added
     * only when includePof is true, and getTotalPayers() passes false.
     */
    public int getTotalPayers(boolean includePof) {
        int ret = 0;
        ArrayList<PayGroupMember> members = GroupRepository.getMembersCopy(getId());
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).hasPaid() || members.get(i).getPayingCash()) {
                ret++;
            }
        }
        if (includePof) {
            ret += GroupRepository.getPofMembers2(getId()).size();
        }
        return ret;
    }

    public long getBadgeCount() {
        return badgeCount;
    }

    public String getId() {
        return this.id;
    }

    /**
     * intValue keeps only the low 32 bits, so a count above Integer.MAX_VALUE would wrap.
     */
    public int getBadgeCountInt() {
        return ((Long) (badgeCount)).intValue();
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Splits p2pId1 at "_" and returns the token that isn't the session phone number: if the first
     * token matches, the second is returned, otherwise the first. With "111_222" and session 111
     * it gives 222, with any other number 111. Anything other than exactly two tokens gives "".
     */
    public String getFriendPhoneNumP2P() {
        String userPhoneNum = SessionManager.getPhoneNum();

        StringTokenizer st = new StringTokenizer(p2pId1, "_");
        if (st.countTokens() == 2) {
            String num1 = st.nextToken();
            String num2 = st.nextToken();

            if (num1.contentEquals(userPhoneNum)) {
                return num2;
            }
            return num1;
        }
        return "";
    }

    public void setOrderFlag(long orderFlag) {
        this.orderFlag = orderFlag;
    }

    /**
     * Divides the group's total required amount by GroupRepository's member count minus one. With
     * useceeling false a remainder rounds up to the next whole number: 100 with 4 members is 100
     * over 3, remainder 1, so (int)33.33 + 1 = 34. With true the exact quotient 33.333... is
     * returned.
     */
    public double getAmountForEachMember(boolean useceeling) {
        double ret = 0;
        double reqAmnt = meta.getTotalRequiredAmount();

        int payersCount = (int) GroupRepository.getMemberCount2(this.getId());
        payersCount = payersCount - 1;
        if (useceeling == false) {
            if (reqAmnt % (double) payersCount > 0) {
                ret = (double) ((int) (reqAmnt / (double) payersCount) + 1);
            } else
                ret = reqAmnt / (double) payersCount;
        } else
            ret = reqAmnt / (double) payersCount;

        return ret;
    }

    public String getAmountWithCurrencySymbolForEachMember(Context context) {
        // When cents are enabled for pay groups the exact quotient is shown; otherwise the share
        // is rounded up to a whole number.
        boolean useCeiling = CentsFeatureChecker.isCentsEnabled(context, CentsFeatureChecker.CentsFeature.CentsPayGroup);
        boolean rtl = LanguageUtils.isLayoutRtl(context);
        return CurrencyFormatter.formatWithCurrency(getAmountForEachMember(useCeiling), currency, rtl);
    }

    /**
     * For a p2p group the session user's own balance is formatted; if p2pId1 doesn't split into
     * two numbers the index is -1 and the group balance is used instead, while getCurrentBalance
     * gives 0 in that case.
     */
    public String getCurrentBalanceFormatted() {
        boolean rtl = LanguageUtils.isRtl();

        if (isP2PGroup()) {
            int index = getP2PUserIndex(SessionManager.getPhoneNum());
            if (index != -1) {
                return formatWithCurrency(getBalanceP2P(index), rtl);
            }
        }
        return formatWithCurrency(balance, rtl);
    }

    /**
     * Returns the first option whose server id matches by StringUtils.equalsNonNull; null when
     * there are no options or no match.
     */
    public RemotePayOptionIdentifiable getPayOption(String serverId) {
        if (payOptions == null) {
            return null;
        }
        for (int i = 0; i < payOptions.size(); i++) {
            if (StringUtils.equalsNonNull(payOptions.get(i).getServerId(), serverId)) {
                return payOptions.get(i);
            }
        }
        return null;
    }

    public double getCurrentBalance() {
        if (isP2PGroup())
            return getP2PMyBalance();
        return balance;
    }

    public BigDecimal getCurrentBalanceBigDecimal() {
        // DECIMAL64 keeps 16 significant digits, then the value is set to 2 decimals with
        // HALF_DOWN, so an exact tie goes down: 10.125 becomes 10.12, while 10.126 becomes 10.13.
        return new BigDecimal(getCurrentBalance(), MathContext.DECIMAL64).setScale(2, RoundingMode.HALF_DOWN);
    }

    public String getCurrencySymbol() {
        return CurrencyFormatter.getCurrencySymbol(currency);
    }

    /**
     * A null rtl is treated as left-to-right.
     */
    public String formatWithCurrency(double balanceToFormat, Boolean rtl) {
        if (rtl == null) {
            rtl = false;
        }
        return CurrencyFormatter.formatWithCurrency(balanceToFormat, currency, rtl);
    }

    /**
     * Returns 0 when the number equals the first token of p2pId1 and 1 for any other number, so
     * the second token is not compared; -1 only when p2pId1 doesn't hold exactly two tokens.
     */
    private int getP2PUserIndex(String userPhoneNum) {
        int index = -1;
        StringTokenizer st = new StringTokenizer(p2pId1, "_");
        if (st.countTokens() == 2) {
            String num1 = st.nextToken();
            st.nextToken();

            if (num1.contentEquals(userPhoneNum)) {
                index = 0;
            } else {
                index = 1;
            }
        }
        return index;
    }

    /**
     * Finds the friend's slot from getFriendPhoneNumP2P and reads that side of p2pBalance; index
     * -1 gives 0.
     */
    public double getP2PFriendsBalance() {
        int index = getP2PUserIndex(getFriendPhoneNumP2P());
        double number;
        switch (index) {
            case 0:
                number = p2pBalance.member0;
                break;
            case 1:
                number = p2pBalance.member1;
                break;
            default:
                number = 0;
                break;
        }
        return number;
    }

    /**
     * Same lookup with the session phone number; index -1 gives 0.
     */
    public double getP2PMyBalance() {
        int index = getP2PUserIndex(SessionManager.getPhoneNum());
        double number;
        switch (index) {
            case 0:
                number = p2pBalance.member0;
                break;
            case 1:
                number = p2pBalance.member1;
                break;
            default:
                number = 0;
                break;
        }
        return number;
    }

    /**
     * Both totals are formatted left-to-right whatever the layout direction.
     */
    public String getTotalCollected() {
        return formatWithCurrency(totCollected, false);
    }

    public String getTotalRedeemed() {
        return formatWithCurrency(totRedeemed, false);
    }

    public double getTotCollected() {
        return totCollected;
    }

    public double getTotRedeemed() {
        return totRedeemed;
    }

    public double getTotalCollectedAmount() {
        return totCollected;
    }

    public double getWebPaymentsAmountTotal() {
        return totPofCollected;
    }

    public int getWebPaymentsGuestsTotal() {
        return totPofUsers;
    }

    /**
     * Boxed form kept as a Double where resolveStatusBeforeSavingToDB stores it; index -1 gives
     * 0.0.
     */
    private Double getBalanceP2P(int index) {
        switch (index) {
            case 0:
                return p2pBalance.member0;
            case 1:
                return p2pBalance.member1;
            default:
                return 0.0;
        }
    }

    /**
     * Null when managers is null or empty; otherwise the first entry, the same one getManagerName
     * reads.
     */
    public PayManager getFirstManager() {
        if (null != this.managers && !this.managers.isEmpty()) {
            return this.managers.get(0);
        }
        return null;
    }

    public ArrayList<PayManager> managers;

    public ArrayList<PayManager> getManagers() {
        return managers;
    }

    /**
     * Looks the member up by both the session uid and the session phone number through
     * GroupRepository.
     */
    public PayGroupMember getCurrentMember() {
        return GroupRepository.getMember(getId(), SessionManager.getUid(), SessionManager.getPhoneNum());
    }

    /**
     * Looks the member up by phone only; no member means not paid.
     */
    public boolean hasPaid(String phoneNum) {
        PayGroupMember member = getMember(null, phoneNum);
        if (null == member) {
            return false;
        } else {
            return member.hasPaid();
        }
    }

    /**
     * Either an id match or a phone match is enough; both compare with StringUtils.equalsNonNull.
     */
    public boolean isManager(String userId, String phoneNumber) {
        for (PayManager mngr : managers) {
            boolean privateNumberMatch = false;
            boolean phoneNumberMatch = false;
            phoneNumberMatch = StringUtils.equalsNonNull(mngr.id, userId);
            privateNumberMatch = StringUtils.equalsNonNull(mngr.phoneNum, phoneNumber);
            if (phoneNumberMatch || privateNumberMatch) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches on phone number only, by exact content comparison.
     */
    public boolean isManager(String phoneNum) {
        for (PayManager mngr : managers) {
            boolean match = mngr.phoneNum.contentEquals(phoneNum);
            if (match) {
                return match;
            }
        }
        return false;
    }

    /**
     * No member gives false; otherwise true only for status "maybe".
     */
    public boolean isMaybe(String phoneNum) {
        PayGroupMember member = getMember(null, phoneNum);
        if (null == member) {
            return false;
        } else {
            return member.isPartiStatus("maybe");
        }
    }

    public boolean isKicked(String phoneNum) {
        PayGroupMember member = getMember(null, phoneNum);
        return member.isPartiStatus("kicked");
    }

    public boolean isLeft(String phoneNum) {
        PayGroupMember member = getMember(null, phoneNum);
        return member.isPartiStatus("left");
    }

    public boolean isRejected(String phoneNum) {
        PayGroupMember member = getMember(null, phoneNum);
        return member.isPartiStatus("rejected");
    }

    /**
     * Callers in this class pass null for memberId together with a phone number.
     */
    public PayGroupMember getMember(String memberId, String phoneNum) {
        return GroupRepository.getMember(getId(), memberId, phoneNum);
    }

    /**
     * Searches the members list deserialized onto this object, not GroupRepository, skipping null
     * entries; null when the list is absent or no phone matches. resolveStatusBeforeSavingToDB
     * uses it.
     */
    public PayGroupMember getMemberPreExtracted(String phoneNum) {
        if (members != null) {
            for (PayGroupMember member : this.members) {
                if (member != null) {
                    if (member.phoneNum.contentEquals(phoneNum)) {
                        return member;
                    }
                }
            }
        }
        return null;
    }

    public ArrayList<PayGroupMember> extractMembers() {
        return this.members;
    }

    public ArrayList<PofMember> extractPofMembers() {
        return this.pofMembers;
    }

    /**
     * Returns the first entry only.
     */
    public BotData getBotData() {
        return botData.get(0);
    }

    public PayGroupMetaData getMeta() {
        return meta;
    }

    public ArrayList<PayGroupMember> getAttendingMembers() {
        return GroupRepository.getAttendingMembers2(getId());
    }

    /**
     * Filters the members list held on this object, whereas getAttendingMembers asks
     * GroupRepository.
     */
    public ArrayList<PayGroupMember> getAttendingMembersRaw() {
        ArrayList<PayGroupMember> members = new ArrayList<PayGroupMember>();
        for (int i = 0; i < this.members.size(); i++) {
            PayGroupMember member = this.members.get(i);
            if (member.isPartiStatus("attending")) {
                members.add(member);
            }
        }
        return members;
    }

    /**
     * Throws a RuntimeException for any non-p2p group, then returns the first attending member
     * whose phone differs from the given member's, or null when none does.
     */
    public PayGroupMember getOtherMember(PayGroupMember member) {
        if (this.isP2PGroup() == false) {
            throw new RuntimeException("Shouldn't call this method on a non-p2p group");
        }

        ArrayList<PayGroupMember> members = getAttendingMembers();
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).phoneNum.contentEquals(member.phoneNum) == false) {
                return members.get(i);
            }
        }

        return null;
    }

    public boolean isP2PGroup() {
        return StringUtils.equalsNonNull(type, PayGroupBackData.GROUP_TYPE_P2P);
    }

    /**
     * groupViewType holds an ordinal of PayGroupRequest.GroupViewType, so reordering that enum
     * changes which stored values mean split bill.
     */
    public boolean isSplitBill() {
        return groupViewType == PayGroupRequest.GroupViewType.IS_SPLIT_BILL.ordinal();
    }

    /**
     * Parses promotionsJSON, so it reflects promotions only after resolveStatusBeforeSavingToDB
     * has serialized them.
     */
    public GroupPromotion[] getGroupPromotions() {
        return GsonProvider.getGson().fromJson(promotionsJSON, GroupPromotion[].class);
    }

    /**
     * Picks the hidden flag for the given number's slot; index -1 gives false.
     */
    public boolean isP2PHidden(String phoneNum) {
        int index = getP2PUserIndex(phoneNum);
        switch (index) {
            case 0:
                return this.p2pHidden.member0;

            case 1:
                return this.p2pHidden.member1;

            default:
                return false;
        }
    }

    public RemotePayOptionIdentifiable getCustomPaymentOption() {
        return payOptionsOther;
    }

    public boolean isCustomPaymentOptionEnabled() {
        return payOptionsOtherAmount;
    }

    public boolean isPaymentOptionsEnabled() {
        return payOptionsEnable;
    }

    public int getPayOptionsPaid() {
        return 0;
    }

    /**
     * Never returns null: a missing list becomes a new empty list, so callers can iterate
     * directly.
     */
    public ArrayList<? extends PayOption> getPayOptions() {
        if (payOptions == null) {
            return new ArrayList<PayOption>();
        }
        return payOptions;
    }

    public DateTime getLastModified() {
        return lmDate;
    }

    public String getName() {
        return name;
    }

    public int getTotalPayers() {
        return getTotalPayers(false);
    }

    public String getRequiredAmountFormatted(boolean rtl) {
        return CurrencyFormatter.formatWithCurrency(meta.getRequiredAmount(), currency, rtl);
    }

    /**
     * With options disabled the required amount is formatted with the given rtl. Otherwise the
     * option amounts are scanned for maximum, minimum and distinct values: several options sharing
     * one amount, or a single option, show that amount; no options give null; any other mix shows
     * a range from maximum to minimum. These option branches always format left-to-right.
     */
    public String getRequiredAmountFormattedCheckOptions(boolean rtl) {
        String ret;
        if (false == isPaymentOptionsEnabled()) {
            ret = CurrencyFormatter.formatWithCurrency(meta.getRequiredAmount(), currency, rtl);
        } else {
            ArrayList<PayOption> payOpsCopy = new ArrayList<PayOption>(getPayOptions());
            HashSet<Double> colMaxSet = new HashSet<Double>();
            double maxAmount = -Double.MAX_VALUE;
            double minAmount = Double.MAX_VALUE;
            double amount = -1;
            for (int i = 0; i < payOpsCopy.size(); i++) {
                PayOption option = payOpsCopy.get(i);
                amount = option.getAmount();
                colMaxSet.add(amount);
                if (amount > maxAmount) {
                    maxAmount = amount;
                }

                if (amount < minAmount) {
                    minAmount = amount;
                }
            }
            // amount holds the last option's amount, which in both of these branches is the only
            // value present.
            if (colMaxSet.size() == 1 && payOpsCopy.size() > 1) {
                ret = CurrencyFormatter.formatStringWithCurrency(NumberFormatter.formatNumber(amount), this.getCurrency(), false);
            } else if (payOpsCopy.size() == 1) {
                ret = CurrencyFormatter.formatStringWithCurrency(NumberFormatter.formatNumber(amount), this.getCurrency(), false);
            } else if (payOpsCopy.size() == 0) {
                ret = null;
            } else {
                // Options 50, 100 and 100 give two distinct values, so the text is 100 - 50 with
                // the currency, led by U+202A, the Unicode left-to-right embedding mark, to keep
                // that order in right-to-left text.
                ret = "\u202a" + CurrencyFormatter.formatStringWithCurrency(NumberFormatter.formatNumber(maxAmount), this.getCurrency(), false) + " - " + CurrencyFormatter.formatStringWithCurrency(NumberFormatter.formatNumber(minAmount), this.getCurrency(), false);
            }
        }

        return ret;
    }

    /* GETTERS & SETTERS */

    public String getCurrency() {
        return currency;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<FeedItem> getRawFeedItems() {
        return this.tempFeedItems;
    }

    /**
     * For p2p the session user's slot must be positive, and index -1 falls through to true. Other
     * groups need a positive group balance.
     */
    public boolean hasAvailableBalance() {
        if (this.isP2PGroup()) {
            switch (getP2PUserIndex(SessionManager.getPhoneNum())) {
                case 0: {
                    return p2pBalance.member0 > 0;
                }
                case 1: {
                    return p2pBalance.member1 > 0;
                }
            }
            return true;
        } else {
            return balance > 0;
        }
    }

    /**
     * For p2p the result is true only when both stored local p2p balances are zero. Otherwise it
     * is false only when the session user is a manager and the group balance isn't zero;
     * non-managers get true.
     */
    public boolean hasAvailableBalanceForArchive() {
        if (isP2PGroup()) {
            return (localp2pBalanceMine == 0) && (localp2pBalanceHis == 0);
        } else {
            if (isManager(SessionManager.getPhoneNum())) {
                if (balance != 0) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Reads this group's feed items from Room synchronously and keeps those that concern userId or
     * phoneNum; a null result gives an empty list. Only the transaction and redeem callbacks add
     * to the result, so items of other kinds are left out.
     */
    public ArrayList<FeedItem> getTransactionsForFeed(String userId, String phoneNum) {
        final ArrayList<FeedItem> tmpList = new ArrayList<FeedItem>();
        List<FeedItem> list = AppDatabaseHelper.getDatabase().feedItemDao().getFeedItemsSync(getId());

        if (list == null) {
            return new ArrayList<FeedItem>();
        }

        for (final FeedItem item : list) {

            item.onFeedType(new FeedItem.OnFeedTypeListener() {
                @Override
                public void onTransaction() {
                    super.onTransaction();
                    boolean isUserOrPhone = item.isUserOrPhone(userId, phoneNum);
                    item.isTargetUserOrPhone(userId, phoneNum);
                    // A transaction counts when the item involves the user or phone and isn't a
                    // pof transaction. With pay amounts hidden it is kept only when the session
                    // user is a manager or phoneNum is the session user's own number.
                    if (isUserOrPhone && !item.isPofTrans()) {
                        if (meta.isHiddenPayAmounts()) {
                            String myPhone = SessionManager.getPhoneNum();
                            if (isManager(myPhone) || myPhone.equals(phoneNum)) {
                                tmpList.add(item);
                            }
                        } else {
                            tmpList.add(item);
                        }
                    }
                }

                @Override
                public void onRedeem() {
                    super.onRedeem();
                    // Redeems match on the item's target rather than its source, with the same
                    // hidden-amount rule.
                    boolean isTargetUserOrPhone = item.isTargetUserOrPhone(userId, phoneNum);
                    if (isTargetUserOrPhone) {
                        if (meta.isHiddenPayAmounts()) {
                            String myPhone = SessionManager.getPhoneNum();
                            if (isManager(myPhone) || myPhone.equals(phoneNum)) {
                                tmpList.add(item);
                            }
                        } else {
                            tmpList.add(item);
                        }
                    }
                }
            });
        }

        return tmpList;
    }

    /**
     * Reverses the database order in place, then keeps paid transactions and p2p requests still in
     * their initial status.
     */
    public ArrayList<FeedItem> getPendingTransactions() {
        List<FeedItem> list = AppDatabaseHelper.getDatabase().feedItemDao().getFeedItemsSync(getId());
        if (list == null) {
            list = new ArrayList<FeedItem>();
        }
        if (list.isEmpty() == false) {
            Collections.reverse(list);
        }
        final ArrayList<FeedItem> pendingItems = new ArrayList<FeedItem>();

        for (FeedItem item : list) {
            FeedItem finalI = item;
            item.onFeedType(new FeedItem.OnFeedTypeListener() {
                @Override
                public void onTransaction() {
                    super.onTransaction();
                    if (finalI.isPaid())
                        pendingItems.add(finalI);
                }
                @Override
                public void onRequestP2P() {
                    super.onRequestP2P();
                    if (finalI.isStatusInit())
                        pendingItems.add(finalI);
                }
            });
        }

        return pendingItems;
    }

    /**
     * Null when there is no backData.
     */
    public DateTime getCreationDate() {
        if (null != backData) {
            return backData.cDate;
        } else {
            return null;
        }
    }

    public boolean isActive() {
        return StringUtils.equalsNonNull(status, GROUP_STATUS_ACTIVE);
    }

    /**
     * Any status that doesn't equal "active" counts as archived.
     */
    public boolean isArchived() {
        return !isActive();
    }

    @Override
    public HomeItemType getItemType() {
        return HomeItemType.GROUP;
    }

    @Override
    public long getItemId() {
        // The id's String hashCode widened to long, so two different ids can share an item id.
        return this.id.hashCode();
    }

    public String getManagerName() {
        if (null != managers && false == managers.isEmpty()) {
            return managers.get(0).name;
        } else {
            return null;
        }
    }

    public boolean isBotActive() {
        return this.isBotActive;
    }

    /**
     * Compares the boxed local field set by resolveStatusBeforeSavingToDB with zero.
     */
    public boolean isMineBalanceZero() {
        return localp2pBalanceMine == 0;
    }

    public boolean isEveryoneMuted() {
        return isMutedForEveryone;
    }

    /**
     * Without a member for the session phone it returns false. With no mute options it falls back
     * to the limits defaults, which differ for managers and other users; otherwise it returns the
     * inverse of summarizePay.
     */
    public boolean getSummarizeState(Context context) {
        String myphone = SessionManager.getPhoneNum();
        PayGroupMember myMember = getMember(null, myphone);
        if (myMember != null) {
            PayGroupMember.MuteOptions options = myMember.getMuteOptions();
            if (options == null) { //If mutedProperty is null return default value for the group
                Limits limits = LimitsRepository.getLimits(context);
                if (isManager(myphone)) {
                    return limits.getSummarizePayManagerDef();
                }
                return limits.getSummarizePayUserDef();
            } else {
                return !options.summarizePay;
            }
        }
        return false;
    }

    /**
     * True only when the friend's member exists, is a pof member and has noRegFlag set.
     */
    public boolean isPofP2PGroup() {
        String puserPhoneNum = getFriendPhoneNumP2P();
        PayGroupMember puser = getMember(null, puserPhoneNum);
        return ((puser != null) && puser.isPof && puser.noRegFlag);
    }

    // Copies the current user's state into the local columns before the group is stored
    public void resolveStatusBeforeSavingToDB() throws PayBoxException {
        // type and promotionsJSON are set on every call, so backData must be present. The
        // member-based fields are filled only when the session phone is found in the members list
        // on this object; otherwise they keep their previous values.
        String myPhone = SessionManager.getPhoneNum();
        type = backData.type;
        PayGroupMember myMember = getMemberPreExtracted(myPhone);
        promotionsJSON = GsonProvider.getGson().toJson(promotions);
        if (myMember != null) {
            localUserStatus = myMember.getStatus();
            // A p2p group never marks the user as manager. localIsHidden uses the p2p hidden slot
            // for p2p and archive status otherwise; localBalance is the user's own p2p balance,
            // the group balance for managers, and 0 for other members.
            localIsManager = !isP2PGroup() && isManager(myPhone);
            localIsMaybe = StringUtils.equalsNonNull(localUserStatus, "maybe") ? 1 : 0;
            localIsHidden = isP2PGroup() ? isP2PHidden(myPhone) : !isActive();
            localBalance = isP2PGroup() ? getP2PMyBalance() : localIsManager ? getCurrentBalance() : 0.0;
            localPayStatus = myMember.hasPaid() || myMember.getPayingCash();
            localFeedReadNum = myMember.getFeedReadNum();
            localIsPublic = meta.isPublic();
            localDueDate = meta.getDueDate();
            if (isP2PGroup()) {
                localp2pBalanceMine = getBalanceP2P(getP2PUserIndex(myPhone));
                localp2pBalanceHis = getBalanceP2P(getP2PUserIndex(getFriendPhoneNumP2P()));
            }
        }
    }

    /**
     * Members are visible unless meta hides them, and managers matched by id or phone always see
     * them.
     */
    public boolean shouldShowMembers(String userId, String phoneNum) {
        return !meta.isHiddenMembers() || isManager(userId, phoneNum);
    }

    @Override
    public String toString() {
        return meta.getTitleHtml() + " - id:" + getId();
    }
}
