/*
 * Fills a RecyclerView of balance transaction notifications that have sticky date headers. The
 * adapter keeps the notification list, the day and week intervals and a selected id, and for each
 * row hands the current and following notification to ViewHolder.bind. bind chooses title,
 * subtitle, icon, amount color and sign from the notification type, then shows the optional
 * comment, confirmation and balance parts and wires the row click. Header titles and divider
 * visibility both use the notification's date title, so rows sharing a title form one group. The
 * activity, context and bank list are static fields shared by every holder, set by the constructor
 * before any row is bound.
 */
package com.welbebex.core.ui.userbalance;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.ColorIds;
import com.welbebex.core.DrawableIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.recycler.headers.StickyHeaderCallbacks;
import com.welbebex.core.types.CcData;
import com.welbebex.core.types.PbNotification;
import com.welbebex.core.types.limits.IsraeliBank;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.utils.IndexUtils;
import com.welbebex.core.utils.ext.display.AmountFormatter;
import com.welbebex.core.utils.ext.display.PayGroupTitles;
import com.welbebex.core.utils.ext.text.StringUtils;
import com.welbebex.core.utils.helpers.TimeProvider;
import com.welbebex.core.utils.helpers.payment.CcDataParser;

import d.i.m.t;
import d.i.m.x;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class UserBalanceTransactionsAdapter extends RecyclerView.Adapter<UserBalanceTransactionsAdapter.ViewHolder> implements StickyHeaderCallbacks<UserBalanceTransactionsAdapter.HeaderHolder> {

    private final Application application;
    /**
     * Static so the static ViewHolder can pass it to the click listener; each new adapter
     * overwrites it, so all holders use the most recently constructed adapter's activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static BaseActivity baseActivity;
    private final LayoutInflater layoutInflater;
    /**
     * Static because ViewHolder is a static nested class and reaches adapter state only through
     * static fields; it is used for nearly every string lookup in bind.
     */
    private static Context context;
    
    /**
     * Both intervals are rebuilt in initIntervals on construction and on each update, so the today
     * and this-week flags follow the clock at the last refresh, not at bind time.
     */
    private Interval dayInterval;
    private Interval weekInterval;

    /**
     * Notifications displayed by the adapter
     */
    private List<PbNotification> notifications;

    private final NotificationClickListener listener;

    /**
     * Compared by content with each notification id; while null, no row counts as selected and
     * every expandable part stays hidden.
     */
    private String selectedId;
    /**
     * Used when a withdrawal subtitle formats the bank account from a parsed payment method;
     * refreshed on every update.
     */
    private static ArrayList<IsraeliBank> israeliBanks;

    /**
     * Called only when a row's main content is tapped and that row has a comment, a confirmation
     * number or a balance to show.
     */
    public interface NotificationClickListener {
        void onItemClick(
                final BaseActivity activity,
                final PbNotification notification,
                final String currency,
                final boolean includeBalance);
    }

    /**
     * initIntervals must run before the first bind, which reads both intervals. Stable ids pair
     * with getItemId so RecyclerView can match rows across notifyDataSetChanged.
     */
    public UserBalanceTransactionsAdapter(
            BaseActivity mainActivity,
            List<PbNotification> notifications,
            NotificationClickListener listener) {
        this.application = mainActivity.getApplication();
        this.layoutInflater = mainActivity.getLayoutInflater();
        context = mainActivity.getBaseContext();
        this.notifications = notifications;
        israeliBanks = mainActivity.getConstants().getIsraeliBankList();
        baseActivity = mainActivity;
        initIntervals();
        this.listener = listener;
        setHasStableIds(true);
    }

    @Nullable
    private PbNotification getNotification(int position) {
        // Returns null outside 0..size-1; for the last row, position + 1 equals the size, so bind
        // receives a null next notification.
        return IndexUtils.isValidIndex(position, getItemCount()) ? notifications.get(position) : null;
    }

    /**
     * Creates header view holder
     * @param parent view group
     * @return HeaderHolder header holder
     */
    @Override
    public HeaderHolder createHeaderHolder(ViewGroup parent) {
        // attachToRoot is false so the inflated header is returned unattached and the caller
        // decides where it goes.
        return new HeaderHolder(layoutInflater.inflate(LayoutIds.transactionHeader, parent, false));
    }

    /**
     * Binds the header view holder with the date title of the item at the given position
     * @param viewholder header holder
     * @param position item position
     */
    @Override
    public void bindHeaderHolder(HeaderHolder viewholder, int position) {
        final String title = getHeaderTitle(position);
        viewholder.text.setText(title);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(LayoutIds.transactionItem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PbNotification notification = getNotification(position);
        // Looked ahead only to decide whether this row's divider shows, as the last row of its
        // date group.
        final PbNotification nextNotification = getNotification(position + 1);

        // The flags come from the intervals built in initIntervals and are passed to
        // getFormattedDay to choose the day label.
        final boolean isToday = dayInterval.c(notification.getDateTime());
        final boolean isThisWeek = weekInterval.c(notification.getDateTime());

        final boolean isSelectedItem = selectedId != null
                && selectedId.contentEquals(notification.getId());

        holder.bind(
                nextNotification,
                notification,
                isToday,
                isThisWeek,
                isSelectedItem,
                listener);
    }

    /**
     * Updates the contents of the adapter dataset with the new notifications list.
     */
    public void updateNotifications(BaseActivity mainActivity, List<PbNotification> notifications) {
        // The intervals and bank list are refreshed before notifyDataSetChanged so the rebound
        // rows use current values.
        this.notifications = notifications;
        israeliBanks = mainActivity.getConstants().getIsraeliBankList();
        initIntervals();
        notifyDataSetChanged();
    }

    @Override
    public String getHeaderTitle(int position) {
        // The position must be within the list, since getNotification returns null otherwise and
        // this dereferences the result.
        return getNotification(position).getUserBalanceDateTitle(application);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public long getItemId(int position) {
        // Derived from the notification id's hashCode, so the same notification keeps the same
        // item id across updates, as setHasStableIds requires.
        return notifications.get(position).getId().hashCode();
    }


    /**
     * Intervals used for formatting the day title of each item
     */
    private void initIntervals() {
        // The day interval starts at the value derived from now and the week interval ends there,
        // so the two intervals meet at that point.
        DateTime todayDateTime = TimeProvider.getNow().k0();
        dayInterval = new Interval(todayDateTime, todayDateTime.Y(1));
        weekInterval =  new Interval(todayDateTime.T(1), todayDateTime);
    }

    /**
     * View holder for a single transaction row
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(ViewIds.subtitle)
        TextView mSubtitle;

        @BindView(ViewIds.amount)
        AmountTextView2 mAmount;

        @BindView(ViewIds.icon)
        ImageView mIcon;

        @BindView(ViewIds.tranItemBalance)
        TextView mTranItemBalance;

        @BindView(ViewIds.comment)
        TextView mComment;

        @BindView(ViewIds.dayTitle)
        TextView mDayTitle;

        @BindView(ViewIds.confirmation)
        TextView mConfirmation;

        @BindView(ViewIds.balance)
        TextView mBalance;

        /**
         * Shown between rows of the same date group and made invisible (still taking space) on the
         * last row of a group.
         */
        @BindView(ViewIds.divider)
        View mDivider;

        @BindView(ViewIds.dropdown)
        View mDropdown;

        /**
         * Shown only for the selected row; bind hides it for every other row.
         */
        @BindView(ViewIds.expandable)
        View mExpandable;

        @BindView(ViewIds.commentIcon)
        ImageView mCommentIcon;

        @BindView(ViewIds.title)
        TextView mTitle;

        /**
         * Receives the row click listener and the spoken content description built at the end of
         * bind.
         */
        @BindView(ViewIds.contentMain)
        View mContentmain;

        /**
         * bind hides it first; only card and bank withdrawals and card group payments show it
         * again.
         */
        @BindView(ViewIds.businessDays)
        TextView mBusinessDays;

        final private Application application;
        
        final private Resources resources;
        final private CcDataParser ccDataParser;
        /**
         * The user's default currency, read once when the holder is created and used when a
         * notification has no pay group.
         */
        final private String currency;

        public ViewHolder(View itemView) {
            super(itemView);
            application = WelbeBexKit.getInstance(itemView.getContext());
            resources = application.getResources();
            currency = WelbeBexKit.getUserFunds().getCurrency();

            // Fills every @BindView field; it must run before bind, which uses them all.
            ButterKnife.bind(this, itemView);
            ccDataParser = new CcDataParser();
        }

        /**
         * Card withdrawal row: the positive pay amount is negated, so 50 is shown as -50 in the
         * outgoing color.
         */
        private void bindUserBalanceDown(final PbNotification notification, final String currency) {
            mTitle.setText(context.getString(StringIds.cardWithdrawTitle));

            // subtitle
            final String subTitle = context.getString(StringIds.withdrawDefaultSubtitle);
            mSubtitle.setText(subTitle);

            mAmount.setTextColor(resources.getColor(ColorIds.amountOutgoing));
            mAmount.setAmount(notification.getPayAmount() * -1, currency);
        }

        /**
         * With no method id, or one that parses to no card data, the subtitle shows the default
         * text or the bank template with an empty account.
         */
        private void bindWithdrawCompleted(final PbNotification notification,
                                           final String currency, @Nullable final String methodId) {
            // title
            mTitle.setText(StringIds.withdrawCompletedTitle);

            if (methodId != null) {
                final CcData ccData = ccDataParser.getCcData(methodId);
                final String bankAccountNumber = (ccData != null) ? ccData.getBankAccountNumber(israeliBanks) : "";
                // The placeholder is replaced only when the template contains this exact text;
                // otherwise the template is shown unchanged.
                final String subTitle = context.getString(StringIds.withdrawCompletedBankSubtitle)
                        .replace("[BANK] - [BRANCH] - [ACCOUNT]", bankAccountNumber);
                mSubtitle.setText(subTitle);
            }
            else {
                // subtitle
                final String subTitle = context.getString(StringIds.withdrawDefaultSubtitle);
                mSubtitle.setText(subTitle);
            }

            // amount
            mAmount.setTextColor(resources.getColor(ColorIds.amountWithdrawCompleted));
            mAmount.setAmount(notification.getPayAmount() * -1, currency);
        }

        /**
         * Sets only title and subtitle; the withdrawCreated case sets icon, business days and
         * amount afterward.
         */
        private void bindBankSubtitle(@Nullable final String methodId) {
            // title
            mTitle.setText(StringIds.bankWithdrawTitle);

            if (methodId != null) {
                final CcData ccData = ccDataParser.getCcData(methodId);
                final String bankAccountNumber = (ccData != null) ? ccData.getBankAccountNumber(israeliBanks) : "";
                final String subTitle = context.getString(StringIds.withdrawCreatedBankSubtitle)
                        .replace("[BANK] - [BRANCH] - [ACCOUNT]", bankAccountNumber);
                mSubtitle.setText(subTitle);
            }
            else {
                // subtitle
                final String subTitle = context.getString(StringIds.withdrawDefaultSubtitle);
                mSubtitle.setText(subTitle);
            }
        }

        /**
         * The card title is set only when method digits exist; otherwise the title stays as bind
         * set it from the pay group or group title.
         */
        private void bindCardSubtitle(@NonNull final PbNotification notification) {
            if (notification.getMethodDigits() != null) {
                mTitle.setText(StringIds.cardWithdrawTitle);
                // subtitle
                final String subTitle = context.getString(StringIds.withdrawCreatedCardSubtitle)
                        .replace("[C]", notification.getCardCompanyTitle(context))
                        .replace("[D]", notification.getMethodDigits());
                mSubtitle.setText(subTitle);
            }
            else {
                // subtitle
                final String subTitle = context.getString(StringIds.withdrawDefaultSubtitle);
                mSubtitle.setText(subTitle);
            }
        }

        /**
         * The notification dispatches to the listener by payment method; each callback sets the
         * subtitle and sometimes the icon, while the amount is always set after the dispatch.
         */
        private void bindGroupBalance(final PbNotification notification,
                                      final String currency, final boolean includeBalance) {
            notification.onMethodType(new PbNotification.MethodTypeListener() {
                @Override public void onBank() {
                    // The bank case changes only the subtitle and keeps the default icon set at
                    // the start of bind.
                    mSubtitle.setText(StringIds.groupPaymentFromBank);
                }

                @Override public void onCreditCard() {
                    String subTitle = context.getString(StringIds.groupPaymentFromCard)
                            .replace("[C]",
                                    notification.getCardCompanyTitle(context))
                            .replace("[D]",
                                    notification.getMethodDigits());
                    mSubtitle.setText(subTitle);
                    mIcon.setImageResource(DrawableIds.iconCard);

                    // Card group payments show the business-days note that bind hid at the start.
                    mBusinessDays.setVisibility(View.VISIBLE);
                    mBusinessDays.setText(StringIds.groupCardBusinessDays);
                }

                @Override public void onBalance() {
                    mSubtitle.setText(context.getString(StringIds.groupPaymentFromBalance));
                    mIcon.setImageResource(DrawableIds.iconBalance);
                }

                @Override public void onNone() {
                    // subtitle
                    final String subTitle = context.getString(StringIds.groupPaymentSubtitle);
                    mSubtitle.setText(subTitle);

                    mIcon.setImageResource(DrawableIds.iconDefault);
                }
            });
            mAmount.setTextColor(resources.getColor(ColorIds.amountOutgoing));
            mAmount.setAmount(notification.getPayAmount() * -1, currency);
        }

        /**
         * Incoming money uses the redeem amount as is, positive, in the incoming color.
         */
        private void bindIncoming(final PbNotification notification,
                                  final String currency, final boolean includeBalance) {
            // subtitle
            final String subTitle = context.getString(StringIds.incomingSubtitle);
            mSubtitle.setText(subTitle);

            mAmount.setTextColor(resources.getColor(ColorIds.amountIncoming));
            mAmount.setAmount(notification.getRedeemAmt(), currency);
        }

        /**
         * Uses the notification's amount field rather than the pay amount, shown positive.
         */
        private void bindUserBalanceUp(final PbNotification notification, final String currency) {
            // subtitle
            final String subTitle = context.getString(StringIds.incomingSubtitle);
            mSubtitle.setText(subTitle);
            mAmount.setTextColor(resources.getColor(ColorIds.amountIncoming));
            mAmount.setAmount(notification.getAmount(), currency);
        }

        /**
         * Because holders are recycled, bind first resets the divider, title, day title, icon and
         * business-days note; each type case then overrides only what it needs.
         */
        public void bind(
                @Nullable final PbNotification nextNotification,
                @NonNull final PbNotification notification,
                final boolean isToday,
                final boolean isThisWeek,
                final boolean isSelected,
                @NonNull final NotificationClickListener listener) {

            // Invisible when a next row exists with a different date title, ending this group;
            // visible otherwise, including on the very last row.
            mDivider.setVisibility(
                    (nextNotification != null && !nextNotification.getUserBalanceDateTitle(application)
                        .contentEquals(notification.getUserBalanceDateTitle(application))) ?
                    View.INVISIBLE
                    : View.VISIBLE);

            // A matching pay group supplies both the row title and the currency; without one the
            // notification's own group title and the default currency apply.
            final PayGroup payGroup = PayGroupProvider.getPayGroup(notification.getGroupId());

            // title
            mTitle.setText( payGroup == null ? notification.getGroupTitle() :
                    PayGroupTitles.getTitle(context, payGroup));

            // day title
            mDayTitle.setText(notification.getFormattedDay(context, isToday, isThisWeek));

            mIcon.setImageResource(DrawableIds.iconDefault);

            mBusinessDays.setVisibility(View.GONE);

            final String currency =
                    payGroup == null ? this.currency : payGroup.getCurrency();

            final String subType = notification.getSubType();
            // Any non-null subtype counts as including balance; the flag goes to the click
            // listener.
            final boolean includeBalance = (subType != null);

            // Types not listed get only the common title, day title, default icon and hidden
            // business days from above.
            switch (notification.getType()){
                case "incomingTransaction": {
                    bindIncoming(notification, currency, includeBalance);
                    mIcon.setImageResource(DrawableIds.iconBalance);
                    break;
                }
                case "userBalanceDown": {
                    bindUserBalanceDown(notification, currency);
                    mIcon.setImageResource(DrawableIds.iconCard);
                    mBusinessDays.setVisibility(View.VISIBLE);
                    mBusinessDays.setText(StringIds.cardWithdrawBusinessDays);
                    break;
                }
                case "groupBalanceUp": {
                    bindGroupBalance(notification, currency, includeBalance);
                    break;
                }
                case "userBalanceUp": {
                    bindUserBalanceUp(notification, currency);
                    mIcon.setImageResource(DrawableIds.iconBalance);
                    break;
                }
                case "withdrawCreated": {
                    // A null subtype, or a subtype of bank, takes the bank branch; only another
                    // non-null subtype takes the card branch.
                    if (subType != null && !notification.isSubtype("bank")) {
                        bindCardSubtitle(notification);
                        mIcon.setImageResource(DrawableIds.iconCard);
                        mBusinessDays.setVisibility(View.VISIBLE);
                        mBusinessDays.setText(StringIds.cardWithdrawBusinessDays);
                    }
                    else {
                        bindBankSubtitle(notification.getMethodId());
                        mIcon.setImageResource(DrawableIds.iconBank);
                        mBusinessDays.setVisibility(View.VISIBLE);
                        mBusinessDays.setText(StringIds.bankWithdrawBusinessDays);
                    }

                    mAmount.setTextColor(resources.getColor(ColorIds.amountWithdrawCreated));
                    mAmount.setAmount(notification.getPayAmount() * -1, currency);
                    break;
                }
                // Both rejected types share the same title, subtitle, icon and negated amount.
                case "withdrawRejectedbank":
                case "withdrawRejected":{
                    mTitle.setText(StringIds.withdrawRejectedTitle);
                    final String subTitle = context.getString(StringIds.withdrawRejectedSubtitle);
                    mSubtitle.setText(subTitle);

                    mAmount.setTextColor(resources.getColor(ColorIds.amountRejected));
                    mAmount.setAmount(notification.getPayAmount() * -1, currency);

                    mIcon.setImageResource(DrawableIds.iconBank);
                    break;
                }
                case "withdrawCompleted": {
                    bindWithdrawCompleted(notification, currency, notification.getMethodId());
                    mIcon.setImageResource(DrawableIds.iconBank);
                    break;
                }
            }

            // A selected row that is not yet visible has its alpha set to 0 and the animator below
            // configured; an unselected row is hidden.
            if (isSelected) {
                if (mExpandable.getVisibility() != View.VISIBLE) {
                    mExpandable.setAlpha(0);
                    final x showAnimatorCompat =
                            t.c(mExpandable);
                    showAnimatorCompat.a(1);
                    showAnimatorCompat.k(200);
                    showAnimatorCompat.g(100);
                    showAnimatorCompat.m();
                    mExpandable.setVisibility(View.VISIBLE);
                }
            } else {
                mExpandable.setVisibility(View.GONE);
            }
            mExpandable.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            mExpandable.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(final View v) {
                }
            });

            final String comment = notification.getComment();
            final String confirmationNum = notification.getConfirmationNum();

            // The comment and confirmation parts are shown only when their text is non-empty.
            final boolean withComment = !StringUtils.isEmpty(comment);
            final boolean withConfirmation = !StringUtils.isEmpty(confirmationNum);

            if (withComment) {
                mComment.setVisibility(View.VISIBLE);
                mCommentIcon.setVisibility(View.VISIBLE);
                mComment.setText(StringUtils.normalize(comment));
            } else {
                mComment.setVisibility(View.GONE);
                // The comment icon becomes INVISIBLE rather than GONE, so it keeps its space in
                // the layout while hidden.
                mCommentIcon.setVisibility(View.INVISIBLE);
            }

            if (withConfirmation) {
                mConfirmation.setVisibility(View.VISIBLE);
                //  confirmation num
                mConfirmation.setText(application.getString(StringIds.confirmationNumberTemplate)
                        .replace("[X]", confirmationNum));
            }
            else {
                mConfirmation.setVisibility(View.GONE);
            }

            // A null balance hides both balance views as INVISIBLE, keeping their space; a value
            // shows both.
            final Double balance = notification.getBalance();
            final boolean withBalance = balance != null;

            if (withBalance) {
                mBalance.setVisibility(View.VISIBLE);
                mBalance.setText(application.getString(StringIds.balanceTemplate)
                        .replace("[X]",
                                AmountFormatter.formatAmount(balance, currency)));
            } else {
                mBalance.setVisibility(View.INVISIBLE);
            }

            if (withBalance) {
                mTranItemBalance.setVisibility(View.VISIBLE);
                // This view uses the localized formatter with the context, while mBalance above
                // uses the plain one, so the two may render the same balance differently.
                mTranItemBalance.setText(context.getString(StringIds.tranItemBalanceTemplate)
                        .replace("[X]",
                                AmountFormatter.formatLocalizedAmount(context, balance, currency)));
            }
            else {
                mTranItemBalance.setVisibility(View.INVISIBLE);
            }

            // A row with nothing extra to show gets no click listener; setting null also removes a
            // listener left by an earlier binding of this recycled holder.
            if (!withComment && !withConfirmation && !withBalance) {
                // Looks up the same id that fills mContentmain, so the listener goes on that same
                // view.
                itemView.findViewById(ViewIds.contentMain).setOnClickListener(null);
            }
            else {
                itemView.findViewById(ViewIds.contentMain).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        listener.onItemClick(baseActivity, notification, currency, includeBalance);
                    }
                });
            }

            // Built from the texts already set above, so it must come last; the result is prefix,
            // day title, title, subtitle, amount label, amount and suffix, separated by spaces.
            final StringBuilder contentDescription = new StringBuilder();
            contentDescription.append(context.getResources().getString(StringIds.descriptionPrefix)).append(" ");
            contentDescription.append(mDayTitle.getText()).append(" ");
            contentDescription.append(mTitle.getText()).append(" ");
            contentDescription.append(mSubtitle.getText()).append(" ");
            contentDescription.append(context.getResources().getString(StringIds.descriptionAmountLabel)).append(" ");
            contentDescription.append(mAmount.getText()).append(" ");
            contentDescription.append(context.getString(StringIds.descriptionSuffix));
            mContentmain.setContentDescription(contentDescription);
        }
    }

    /**
     * Holds the sticky header's text; ButterKnife fills it on construction and bindHeaderHolder
     * sets the date title.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {

        @BindView(ViewIds.headerText)
        public TextView text;

        public HeaderHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
