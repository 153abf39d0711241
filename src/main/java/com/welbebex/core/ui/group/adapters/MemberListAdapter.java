/*
 * Shows a group's member list in a RecyclerView, mixing section headers with rows for regular
 * members, bots and PofMember entries. Each item's runtime class picks its view type.
 * onCreateViewHolder inflates either the section layout for type 4 or the shared member row layout
 * for every other type. onBindViewHolder gathers per-kind values and hands them to bindMemberRow,
 * applying the group's hidden-member and hidden-amount rules relative to the signed-in phone
 * number. The viewer's manager flag is computed once in the constructor, and an optional listener
 * is told when the list switches between empty and non-empty.
 */
package com.welbebex.core.ui.group.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.ColorRes;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.view.ContactNameBinder;
import com.welbebex.core.feedback.DebouncedClickListener;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.BotData;
import com.welbebex.core.types.paygroup.GroupPromotion;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.types.paygroup.PofMember;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.ProfileViewActivity;
import com.welbebex.core.ui.group.adapters.stableid.StableIdentity;
import com.welbebex.core.ui.group.adapters.stableid.StableStringItem;
import com.welbebex.core.ui.group.details.GroupReinviteHelper;
import com.welbebex.core.ui.group.notify.ReminderNotifier;
import com.welbebex.core.ui.group.view.GroupMemberView;
import com.welbebex.core.ui.promotion.PromotionValidDialogActivity;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.ext.actions.NumberFormatter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Held weakly so the adapter does not keep the activity alive. Every use calls get(), which
     * returns null once the activity has been collected.
     */
    private final WeakReference<BaseActivity> activityRef;
    /**
     * Items of mixed kinds in display order. Each item's stable id becomes its RecyclerView item
     * id.
     */
    private ArrayList<StableIdentity> members;
    private LayoutInflater inflater;
    private EmptyStateListener emptyStateListener = null;
    private ContactNameBinder memberFormatter;
    private String searchQuery;
    private PayGroup group;
    /**
     * Static, so it is shared by all instances and overwritten by whichever constructor ran last.
     */
    private static String hiddenMemberLabel;
    /**
     * Whether the signed-in phone number manages the group. It is computed only in the
     * constructor, so setGroup does not refresh it.
     */
    private boolean isManager;

    public interface EmptyStateListener {
        void onEmptyStateChanged(boolean empty, boolean isFiltered);
    }

    protected static class SectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.section_text)
        TextView mText;
        public SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    protected static class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.member_name)
        TextView mName;
        @BindView(ViewIds.member_subtitle)
        TextView mSubtitle;
        @BindView(ViewIds.member_money)
        PbTextView mMoney;
        @BindView(ViewIds.group_member_view)
        GroupMemberView mMember;
        @BindView(ViewIds.member_reminder_button)
        ImageView mReminderButton;
        @BindView(ViewIds.member_list_item)
        ViewGroup mListItem;

        public MemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public MemberListAdapter(final BaseActivity activity, final PayGroup group, ArrayList<StableIdentity> membs, EmptyStateListener emptyStateListener) {
        hiddenMemberLabel = activity.getString(StringIds2.hidden_member_name);
        inflater = LayoutInflater.from(activity);
        activityRef = new WeakReference<>(activity);
        isManager = group.isManager(SessionManager.getPhoneNum());
        this.group = group;
        // setMembers only stores the list and notifies. The empty-state check runs below, after
        // the listener is assigned.
        setMembers(membs);
        this.emptyStateListener = emptyStateListener;
        // Ids come from getItemId, which lets RecyclerView keep views matched to items across
        // notifyDataSetChanged.
        setHasStableIds(true);
        updateEmptyState();
    }

    /**
     * Last empty state reported. Because it starts false, a list that is empty at construction
     * triggers onEmptyStateChanged(true, ...).
     */
    private boolean wasEmpty = false;
    /**
     * Reports transitions only. Going from some items to zero sends true, going from zero back to
     * some sends false, and a repeated call in the same state sends nothing. isFiltered is true
     * whenever a non-empty search query is set. Only the constructor and setSearchQuery call this,
     * so setMembers alone never triggers a report.
     */
    private void updateEmptyState() {
        if (emptyStateListener != null) {
            String query = searchQuery;
            boolean isFiltered = !TextUtils.isEmpty(query);
            if (wasEmpty) {
                if (members.size() > 0) {
                    emptyStateListener.onEmptyStateChanged(false, isFiltered);
                    wasEmpty = false;
                }
            } else {
                if (members.size() == 0) {
                    emptyStateListener.onEmptyStateChanged(true, isFiltered);
                    wasEmpty = true;
                }
            }
        }
    }

    private String formatAmount(double value) {
        // Left-to-right languages get the number before the symbol; otherwise the symbol comes
        // first. Either way the two are separated by one space.
        if (LanguageUtils.isLtr()) {
            return NumberFormatter.formatNumber(value) + " " + group.getCurrencySymbol();
        }
        return group.getCurrencySymbol() + " " + NumberFormatter.formatNumber(value);
    }

    /**
     * Fills one member row from values the caller has already decided. The caller passes an empty
     * name, a null picture or a null amount where hiding rules apply.
     */
    private void bindMemberRow(MemberViewHolder holder, String name, boolean paid, boolean admin, String description, String pictureURL, Double amount, String phoneNum, String uid, boolean me) {
        if(TextUtils.isEmpty(name)) {
            holder.mName.setVisibility(View.GONE);
        } else {
            holder.mName.setVisibility(View.VISIBLE);
            holder.mName.setText(name);
        }
        if(TextUtils.isEmpty(description)) {
            holder.mSubtitle.setVisibility(View.GONE);
        } else {
            holder.mSubtitle.setVisibility(View.VISIBLE);
            holder.mSubtitle.setText(description);
        }
        // A split-bill admin row shows the admin subtitle in place of any description and shows no
        // money, whatever the amount.
        if(admin && group.isSplitBill()) {
            holder.mSubtitle.setVisibility(View.VISIBLE);
            holder.mSubtitle.setText(StringIds2.split_bill_admin);
            holder.mMoney.setVisibility(View.GONE);
        } else if(amount != null) {
            int moneyColor = paid ? holder.mMoney.getContext().getResources().getColor(ColorRes.paid_amount) : holder.mMoney.getContext().getResources().getColor(ColorRes.unpaid_amount);
            holder.mMoney.setVisibility(View.VISIBLE);
            holder.mMoney.setTextColor(moneyColor);
            holder.mMoney.setText(formatAmount(amount));
        }

        // Even when an amount was set above, a group that hides pay amounts blanks the text. The
        // exceptions are a managing viewer and the viewer's own row.
        if(group.getMeta().isHiddenPayAmounts() && !isManager && !me){
            holder.mMoney.setText("");
        }

        GroupMemberView.MemberData data = new GroupMemberView.MemberData(null, null, !paid, admin, group.getCurrencySymbol(), pictureURL);
        // The admin flag passed to MemberData above is replaced here by whether the group is a
        // split bill.
        data.isAdmin = group.isSplitBill();
        holder.mMember.setMember(data);

        // Only a managing viewer sees the reminder button, and only on other members' unpaid rows.
        if(!me && !paid && isManager) {
            holder.mReminderButton.setVisibility(View.VISIBLE);
            holder.mReminderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The member is looked up again at click time by uid and phone. A "noReg"
                    // status leads to a reinvite; any other status sends a reminder.
                    PayGroupMember member = group.getMember(uid, phoneNum);
                    if(member.isPartiStatus("noReg")) {
                        GroupReinviteHelper.reinvite(activityRef.get(), group.getId(), phoneNum, member.getStatus());
                    } else {
                        ReminderNotifier.remindMember(activityRef.get(), group.getId(), phoneNum, true);
                    }
                }
            });
        } else {
            // Hidden explicitly because row views are recycled between items.
            holder.mReminderButton.setVisibility(View.GONE);
        }
    }

    public int getMemberCount() {
        // A null list counts as zero items.
        return members != null ? members.size() : 0;
    }

    public StableIdentity getMember(int index) {
        return members.get(index);
    }

    public void setMembers(ArrayList<StableIdentity> membs) {
        this.members = membs;
        notifyDataSetChanged();
    }

    public void setGroup(PayGroup group) {
        this.group = group;
    }

    public void setSearchQuery(String query) {
        searchQuery = query;
        updateEmptyState();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getMemberCount();
    }

    @Override
    public long getItemId(int position) {
        // A null item gets the fixed id -3.
        return getMember(position) != null ? getMember(position).getStableId() : -3L;
    }

    @Override
    public int getItemViewType(int position) {
        StableIdentity item = getMember(position);
        if(item != null && item instanceof PayGroupMember) {
            return 0;
        } else if (item != null && item instanceof PofMember) {
            return 3;
        } else if (item != null && item instanceof BotData) {
            return 2;
        } else if(item != null && item instanceof StableStringItem) {
            return 4; // Section item
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StableIdentity item = getMember(position);
        // Section items take their own branch because they use SectionViewHolder, which the member
        // holder cast below would not fit.
        if(getItemViewType(position) == 4) {
            StableStringItem sectionItem = (StableStringItem) item;
            ((SectionViewHolder) holder).mText.setText(sectionItem.getName());
        } else {
            MemberViewHolder memberHolder = (MemberViewHolder) holder;
            switch (getItemViewType(position)) {
                case 0:
                    final PayGroupMember member = (PayGroupMember) item;
                    String picture = null;
                    // A new name binder is built on every bind of a regular member and stored in
                    // memberFormatter. It supplies the name and picture for this group, uid and
                    // phone number.
                    memberFormatter = new ContactNameBinder(activityRef.get().getString(StringIds2.contact_default_name), LimitsRepository.getLimits(activityRef.get())).load(group.getId(), member.getUid(), member.getPhoneNum());

                    picture = memberFormatter.getPicture2();

                    // A member for whom isPaid(1) is true shows the cash amount; others show their
                    // balance. The paid flag further down comes from isPaid(0) instead.
                    Double amount = member.isPaid(1) ? member.getCashAmount() : member.getMemberBalanceDouble();
                    String name = memberFormatter.getName();
                    boolean memberIsManager = group.isManager(member.getPhoneNum());
                    boolean me = SessionManager.getPhoneNum().equals(member.getPhoneNum());

                    String description = null;
                    // Subtitle precedence is manager, then kicked or left, then paying cash, so a
                    // manager who left still shows as manager.
                    if(memberIsManager) {
                        description = memberHolder.mSubtitle.getContext().getString(StringIds2.group_manager);
                    } else if(member.isPartiStatus("kicked") || member.isPartiStatus("left")) {
                        description = memberHolder.mSubtitle.getContext().getString(StringIds2.member_left);
                    } else if(member.getPayingCash()) {
                        if(!group.getMeta().isHiddenPayAmounts() || isManager) { //only show paying cash flag if manager or showing group pay amounts
                            description = memberHolder.mSubtitle.getContext().getString(StringIds2.paying_cash);
                        }
                    }

                    // In hidden-member groups, rows show the placeholder label and no picture. The
                    // exceptions are a managing viewer, a manager's row and the viewer's own row.
                    if(group.getMeta().isHiddenMembers() && !isManager && !group.isManager(member.getPhoneNum()) && !member.getPhoneNum().equals(SessionManager.getPhoneNum()) ) {
                        picture = null;
                        name = hiddenMemberLabel;
                    }

                    boolean paid = member.isPaid(0);
                    // When the group hides pay amounts, a non-managing viewer gets no amount for
                    // other members' rows.
                    if(!member.getPhoneNum().equals(SessionManager.getPhoneNum()) && group.getMeta().isHiddenPayAmounts() && !isManager) {
                        amount = null;
                    }

                    //in an enabled split bill the manager row shows no amount and counts as paid
                    if( memberIsManager && group.isSplitBill() && LimitsRepository.getLimits(activityRef.get()).isEnableSplitBill()) {
                        amount = null;
                        paid = true;
                    }

                    // member.getId() fills bindMemberRow's uid slot, which the reminder click uses
                    // to look the member up.
                    bindMemberRow(memberHolder, name, paid, memberIsManager, description, picture, amount, member.getPhoneNum(), member.getId(), me);

                    memberHolder.mListItem.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick() {
                            ProfileViewActivity.startProfile(activityRef.get(), group.getId(), member);
                        }
                    });

                    break;
                case 2:
                    final BotData bot = (BotData) item;
                    // A bot row is never paid or admin and has no subtitle, phone or uid, so it
                    // never gets a reminder button. Its total-paid string must parse as a double.
                    bindMemberRow(memberHolder, bot.getName(), false, false, null, bot.getPictureURL(), Double.parseDouble(bot.getTotalPaid(group)), null, null, false);
                    memberHolder.mListItem.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick() {
                            // Opens the group's first promotion, so a bot row needs the group to
                            // have at least one promotion.
                            GroupPromotion groupPromotion = group.getGroupPromotions()[0];
                            PromotionValidDialogActivity.startWithPromotion(activityRef.get(), groupPromotion);
                        }
                    });
                    break;
                case 3:
                    final PofMember pofMember = (PofMember) item;
                    String descriptionPof = memberHolder.mSubtitle.getContext().getString(StringIds2.pof_member_subtitle);

                    String pictureURLPof = null;
                    String namePof = pofMember.getName();

                    //member name is shown only to the manager when the group hides members
                    bindMemberRow(memberHolder, group.getMeta().isHiddenMembers() && !isManager ? "" : namePof, true, false, descriptionPof, pictureURLPof, !group.getMeta().isHiddenPayAmounts() || isManager ? pofMember.getAmount() : null, pofMember.getPhoneNum(), pofMember.getUid(), SessionManager.getPhoneNum().equals(pofMember.getPhoneNum()));
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type except 4 uses the member row layout, including type 1 for unknown items.
        if (viewType == 4) {
            final View sectionView = inflater.inflate(LayoutIds.item_member_section, parent, false);
            return new SectionViewHolder(sectionView);
        } else {
            final View memberView = inflater.inflate(LayoutIds.item_group_member, parent, false);
            return new MemberViewHolder(memberView);
        }
    }
}
