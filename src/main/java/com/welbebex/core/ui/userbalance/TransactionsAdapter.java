/*
 * Shows a list of PbNotification items as transaction rows in a RecyclerView. The constructor
 * keeps the activity and its base context in static fields. The formatter, each view holder and
 * the click handlers all read them, so the adapter built most recently supplies the context for
 * all of them. onBindViewHolder looks up the item, marks whether its time falls inside the two
 * stored intervals, and calls bind. bind builds display data with TransactionItemFactory and fills
 * icons, texts, amount, chat button, click handler and accessibility text. updateTransactions
 * swaps in a new list, recomputes the intervals and redraws every row.
 */
package com.welbebex.core.ui.userbalance;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.DimenIds;
import com.welbebex.core.DrawableIds;
import com.welbebex.core.FontIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.kit.sdk.UserBalanceModel;
import com.welbebex.core.types.PbNotification;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.p2p.P2PGroupActivity;
import com.welbebex.core.ui.transactions.details.TransactionDetailsParams;
import com.welbebex.core.ui.transactions.details.TransactionItemFactory;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.utils.RangeUtils;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.misc2.DateUtils2;

import java.util.List;

import org.json.JSONObject;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public final class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.TransactionViewHolder> {
    /**
     * This is null until the first adapter is constructed. Code that reads it through getContext
     * falls back to zero sizes, null fonts or null strings in that case.
     */
    private static Context sContext;
    /**
     * This is the only instance, because the constructor is private. formatBalance takes it as an
     * argument.
     */
    public static final TransactionFormatter formatter = new TransactionFormatter();
    private final LayoutInflater inflater;
    private final OnItemClickListener itemClickListener;
    private final int layoutMode;
    /**
     * The list is held by reference, not copied. Changes the caller makes appear when rows are
     * next bound.
     */
    private List<? extends PbNotification> transactions;
    private static BaseActivity sActivity;
    /**
     * Both intervals are computed in updateIntervals at construction and on each
     * updateTransactions call. The row flags therefore reflect the time of the last refresh, not
     * the time a row is drawn.
     */
    private Interval todayInterval;
    private Interval yesterdayInterval;

    public static final class TransactionFormatter {
        private TransactionFormatter() {
        }

        public static final CharSequence formatBalance(TransactionFormatter transactionFormatter, String str) {
            return transactionFormatter.buildBalance(str);
        }

        /**
         * Reads three text sizes and two fonts from the shared static context and passes them with
         * the raw balance string to StringUtils.formatCurrency. When no context is set, each size
         * becomes 0 and each font becomes null instead of failing.
         */
        private final CharSequence buildBalance(String str) {
            Typeface typeface;
            Typeface typeface2;
            Resources resources;
            Resources resources2;
            Resources resources3;
            Context context = TransactionsAdapter.getContext();
            int dimensionPixelSize = (context == null || (resources3 = context.getResources()) == null) ? 0 : resources3.getDimensionPixelSize(DimenIds.tran_item_balance_size);
            Context context2 = TransactionsAdapter.getContext();
            int dimensionPixelSize2 = (context2 == null || (resources2 = context2.getResources()) == null) ? 0 : resources2.getDimensionPixelSize(DimenIds.tran_item_balance_secondary_size);
            Context context3 = TransactionsAdapter.getContext();
            int dimensionPixelSize3 = (context3 == null || (resources = context3.getResources()) == null) ? 0 : resources.getDimensionPixelSize(DimenIds.tran_item_balance_tertiary_size);
            Context context4 = TransactionsAdapter.getContext();
            if (context4 != null) {
                typeface = ResourcesCompat.getFont(context4, FontIds.balance_primary_font);
            } else {
                typeface = null;
            }
            Context context5 = TransactionsAdapter.getContext();
            if (context5 != null) {
                typeface2 = ResourcesCompat.getFont(context5, FontIds.balance_secondary_font);
            } else {
                typeface2 = null;
            }
            return StringUtils.formatCurrency(str, dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize3, typeface, typeface2);
        }
    }

    /**
     * Each holder fixes a fallback currency when it is created: the user's funds currency, or ""
     * when there are no funds or no currency.
     */
    public static final class TransactionViewHolder extends RecyclerView.ViewHolder {
        private final String currency;

        public TransactionViewHolder(View view) {
            super(view);
            UserBalanceModel userFunds;
            String currency;
            String str = "";
            if ((userFunds = WelbeBexKit.getUserFunds()) != null && (currency = userFunds.getCurrency()) != null) {
                str = currency;
            }
            this.currency = str;
        }

        // rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * The first flag is the "today" result and the second is the "yesterday" result; both are
         * passed on to getFormattedDay. The final int argument is not read. Holders are recycled
         * between rows, so every branch below sets each view both ways, such as visible or gone,
         * shown or hidden, or a given icon. That way no state from an earlier item is left behind.
         */
        public final void bind(final PbNotification pbNotification, boolean z, boolean z2, final OnItemClickListener onItemClickListener, int i) {
            final String groupId = pbNotification != null ? pbNotification.getGroupId() : null;
            // A group currency, when the item's group is found, overrides the holder's fallback
            // currency.
            PayGroup payGroup = PayGroupProvider.getPayGroup(groupId);
            String str = this.currency;
            if (payGroup != null) {
                str = payGroup.getCurrency();
            }
            String str2 = str;
            BaseActivity activity = TransactionsAdapter.getActivity();
            // This is null when either the activity or the notification is missing. Every later
            // use checks for null and shows empty text or a zero icon resource.
            final TransactionDetailsParams create = (activity == null || pbNotification == null) ? null : TransactionItemFactory.create(activity, pbNotification, str2);
            // Wallet items show only the wallet icon. The visibility values 8 and 0 are View.GONE
            // and View.VISIBLE. The else branch below shows the general icon and the image view,
            // and hides the wallet icon.
            if (create != null && create.isWallet()) {
                View view = this.itemView;
                ((ImageView) view.findViewById(ViewIds.tran_item_icon_wallet)).setBackgroundResource(create.getTranListItemImageResId());
                View view2 = this.itemView;
                ImageView imageView = (ImageView) view2.findViewById(ViewIds.tran_item_paybox_img);
                imageView.setVisibility(8);
                View view3 = this.itemView;
                ImageView imageView2 = (ImageView) view3.findViewById(ViewIds.tran_item_icon);
                imageView2.setVisibility(8);
                View view4 = this.itemView;
                ImageView imageView3 = (ImageView) view4.findViewById(ViewIds.tran_item_icon_wallet);
                imageView3.setVisibility(0);
            } else {
                View view5 = this.itemView;
                ((ImageView) view5.findViewById(ViewIds.tran_item_icon)).setBackgroundResource(create != null ? create.getTranListItemImageResId() : 0);
                View view6 = this.itemView;
                ImageView imageView4 = (ImageView) view6.findViewById(ViewIds.tran_item_paybox_img);
                imageView4.setVisibility(0);
                View view7 = this.itemView;
                ImageView imageView5 = (ImageView) view7.findViewById(ViewIds.tran_item_icon);
                imageView5.setVisibility(0);
                View view8 = this.itemView;
                ImageView imageView6 = (ImageView) view8.findViewById(ViewIds.tran_item_icon_wallet);
                imageView6.setVisibility(8);
            }
            View view9 = this.itemView;
            TextView textView = (TextView) view9.findViewById(ViewIds.tran_item_date);
            // The date text is set before the accessibility text is built further down, which
            // reads it back from this view.
            textView.setText(pbNotification != null ? pbNotification.getFormattedDay(TransactionsAdapter.getContext(), z, z2) : null);
            View view10 = this.itemView;
            TextView textView2 = (TextView) view10.findViewById(ViewIds.tran_item_desc);
            textView2.setText(create != null ? create.getItemListHeader() : null);
            View view11 = this.itemView;
            TextView textView3 = (TextView) view11.findViewById(ViewIds.tran_item_balance);
            textView3.setVisibility(0);
            View view12 = this.itemView;
            TextView textView4 = (TextView) view12.findViewById(ViewIds.tran_item_balance);
            String balance = create != null ? create.getBalance() : null;
            // This is left empty when there is no balance. Otherwise the text is styled through
            // the shared formatter.
            textView4.setText(balance != null ? TransactionFormatter.formatBalance(TransactionsAdapter.formatter, balance) : null);
            View view13 = this.itemView;
            AmountTextView2 amountTextView2 = (AmountTextView2) view13.findViewById(ViewIds.tran_item_amount);
            String amount = create != null ? create.getAmount() : null;
            Context context = TransactionsAdapter.getContext();
            Resources resources;
            Resources resources2;
            // The two sizes go to AmountTextView2 as its main and small text sizes. Each becomes 0
            // without a context.
            int dimensionPixelSize = (context == null || (resources = context.getResources()) == null) ? 0 : resources.getDimensionPixelSize(DimenIds.tran_item_amount_size);
            Context context2 = TransactionsAdapter.getContext();
            amountTextView2.setAmountWithSizes(amount, dimensionPixelSize, (context2 == null || (resources2 = context2.getResources()) == null) ? 0 : resources2.getDimensionPixelSize(DimenIds.tran_item_amount_small_size));
            View view14 = this.itemView;
            ((AmountTextView2) view14.findViewById(ViewIds.tran_item_amount)).setCurrency(create != null ? create.getCurrency() : null);
            String amountText;
            // A missing details object or amount counts as 0.0. Text that is present but not
            // numeric makes Double.parseDouble throw NumberFormatException.
            double parseDouble = (create == null || (amountText = create.getAmount()) == null) ? 0.0d : Double.parseDouble(amountText);
            // A strictly negative amount picks the negative sign icon, so "-12.50" gets the
            // negative icon and "0" or "7" get the positive one. The sign view may be absent in
            // some layouts, hence the null checks.
            if (parseDouble < 0) {
                View view15 = this.itemView;
                TextView textView5 = (TextView) view15.findViewById(ViewIds.tran_item_amount_sign);
                if (textView5 != null) {
                    textView5.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_tran_amount_negative, 0);
                }
            } else {
                View view16 = this.itemView;
                TextView textView6 = (TextView) view16.findViewById(ViewIds.tran_item_amount_sign);
                if (textView6 != null) {
                    textView6.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_tran_amount_positive, 0);
                }
            }
            // The chat button appears only when the details say chat is available. Otherwise it
            // becomes View.INVISIBLE (4), which keeps its space in the layout. The listener opens
            // the group chat for this item's group id after logging an analytics event.
            if (create != null && create.isChatAvailable()) {
                View view17 = this.itemView;
                ImageView imageView7 = (ImageView) view17.findViewById(ViewIds.tran_item_chat);
                imageView7.setVisibility(0);
                View view18 = this.itemView;
                ((ImageView) view18.findViewById(ViewIds.tran_item_chat)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view19) {
                        try {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("Entry Point", "My History Screen");
                            AnalyticsTracker.trackEvent(TransactionsAdapter.getActivity(), jSONObject, AnalyticsEvent.MyHistoryViewChatScreen);
                            Activity activity2 = TransactionsAdapter.getActivity();
                            if (activity2 != null) {
                                activity2.startActivity(P2PGroupActivity.createIntent(TransactionsAdapter.getActivity(), groupId, null, 0));
                            }
                        } catch (Throwable thrown) {
                            // JSONObject.put declares the checked JSONException, and onClick
                            // cannot declare it. rethrow lets the original throwable pass out
                            // unchanged instead of wrapping it.
                            throw rethrow(thrown);
                        }
                    }
                });
            } else {
                View view19 = this.itemView;
                ImageView imageView8 = (ImageView) view19.findViewById(ViewIds.tran_item_chat);
                imageView8.setVisibility(4);
            }
            View view20 = this.itemView;
            ((ConstraintLayout) view20.findViewById(ViewIds.tran_item_cl)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view21) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        TransactionDetailsParams transactionDetailsParams2 = create;
                        jSONObject.put("Name Of Transaction", transactionDetailsParams2 != null ? transactionDetailsParams2.getEventTag() : null);
                        AnalyticsTracker.trackEvent(TransactionsAdapter.getActivity(), jSONObject, AnalyticsEvent.MyHistoryClickOnHistoryTile);
                        onItemClickListener.onItemClick(TransactionsAdapter.getActivity(), create, groupId);
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }
            });
            // The spoken description joins these parts with spaces: prefix, date, description,
            // balance label, balance, amount label, amount text and suffix. It reads texts back
            // from views set earlier in this method, so it must stay after all of those setText
            // calls.
            StringBuilder sb = new StringBuilder();
            Context context3 = TransactionsAdapter.getContext();
            Resources resources3;
            StringBuilder append = sb.append((context3 == null || (resources3 = context3.getResources()) == null) ? null : resources3.getString(StringIds2.tran_item_cd_prefix)).append(" ");
            View view21 = this.itemView;
            TextView textView7 = (TextView) view21.findViewById(ViewIds.tran_item_date);
            StringBuilder append2 = append.append(textView7.getText().toString()).append(" ");
            View view22 = this.itemView;
            TextView textView8 = (TextView) view22.findViewById(ViewIds.tran_item_desc);
            StringBuilder append3 = append2.append(textView8.getText().toString()).append(" ");
            View view23 = this.itemView;
            TextView textView9 = (TextView) view23.findViewById(ViewIds.tran_item_balance_text);
            StringBuilder append4 = append3.append(textView9.getText().toString()).append(" ");
            View view24 = this.itemView;
            TextView textView10 = (TextView) view24.findViewById(ViewIds.tran_item_balance);
            StringBuilder append5 = append4.append(textView10.getText().toString()).append(" ");
            Context context4 = TransactionsAdapter.getContext();
            Resources resources4;
            StringBuilder append6 = append5.append((context4 == null || (resources4 = context4.getResources()) == null) ? null : resources4.getString(StringIds2.tran_item_cd_amount)).append(" ");
            View view25 = this.itemView;
            AmountTextView2 amountTextView22 = (AmountTextView2) view25.findViewById(ViewIds.tran_item_amount);
            StringBuilder append7 = append6.append(amountTextView22.getText().toString()).append(" ");
            Context context5 = TransactionsAdapter.getContext();
            StringBuilder append8 = append7.append(context5 != null ? context5.getString(StringIds2.tran_item_cd_suffix) : null);
            View view26 = this.itemView;
            ConstraintLayout constraintLayout = (ConstraintLayout) view26.findViewById(ViewIds.tran_item_cl);
            constraintLayout.setContentDescription(append8);
        }
    }

    /**
     * This returns whichever activity the most recently built adapter stored, or null before any
     * adapter exists.
     */
    public static final BaseActivity getActivity() {
        return sActivity;
    }

    public static final Context getContext() {
        return sContext;
    }

    /**
     * This returns null when RangeUtils rejects the index for the current item count. bind accepts
     * a null item.
     */
    private final PbNotification getTransactionAt(int i) {
        if (RangeUtils.isInRange(i, getItemCount())) {
            return this.transactions.get(i);
        }
        return null;
    }

    /**
     * todayInterval runs from the start point to X(1) of it, and yesterdayInterval runs from T(1)
     * of it to the start point. Both use the same base time, so the two intervals meet at that
     * instant.
     */
    private final void updateIntervals() {
        DateTime time = DateUtils2.now().j0();
        this.todayInterval = new Interval(time, time.X(1));
        this.yesterdayInterval = new Interval(time.T(1), time);
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder transactionViewHolder, int i) {
        PbNotification transactionAt = getTransactionAt(i);
        Interval today = this.todayInterval;
        // Each flag is false when its interval has not been set.
        boolean c = today != null ? today.c(transactionAt != null ? transactionAt.getDateTime() : null) : false;
        Interval yesterday = this.yesterdayInterval;
        boolean c2 = yesterday != null ? yesterday.c(transactionAt != null ? transactionAt.getDateTime() : null) : false;
        transactionViewHolder.bind(transactionAt, c, c2, this.itemClickListener, this.layoutMode);
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(LayoutIds.transaction_list_item, viewGroup, false);
        return new TransactionViewHolder(inflate);
    }

    /**
     * The activity argument is not used. The list replaces the old one, the intervals are
     * recomputed, and then every row is redrawn.
     */
    public final void updateTransactions(BaseActivity baseActivity, List<? extends PbNotification> list) {
        this.transactions = list;
        updateIntervals();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.transactions.size();
    }

    @Override
    public long getItemId(int i) {
        // Stable ids come from the hash of the notification id, so items with equal ids get the
        // same item id.
        return this.transactions.get(i).getId().hashCode();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseActivity baseActivity, TransactionDetailsParams transactionDetailsParams, String str);
    }

    /**
     * Setting the static context and activity here changes them for every existing adapter and for
     * the shared formatter. The intervals are computed before the first bind, and stable ids are
     * turned on before the adapter is attached.
     */
    public TransactionsAdapter(BaseActivity baseActivity, List<? extends PbNotification> list, OnItemClickListener onItemClickListener, int i) {
        super();
        this.transactions = list;
        this.layoutMode = i;
        LayoutInflater layoutInflater = baseActivity.getLayoutInflater();
        this.inflater = layoutInflater;
        sContext = baseActivity.getBaseContext();
        sActivity = baseActivity;
        updateIntervals();
        this.itemClickListener = onItemClickListener;
        setHasStableIds(true);
    }
}
