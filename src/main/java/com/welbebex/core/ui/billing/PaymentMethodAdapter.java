/*
 * Feeds a RecyclerView with saved payment methods and add-method headers. The class of the item at
 * a position picks the row kind: CcData entries are view type 0 and use the full payment row
 * layout, MethodTypeItem headers are type 1 and use the type layout. onCreateViewHolder inflates
 * the layout, onBindViewHolder binds the holder's views and fills them, and row clicks are passed
 * to the supplied PaymentMethodListener. The display mode picks payment or withdrawal wording for
 * titles. The bank list and owner name are read at construction into static fields shared by every
 * holder.
 */
package com.welbebex.core.ui.billing;

import com.welbebex.core.ViewIds;
import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.StringIds2;
import com.welbebex.core.feedback.DebouncedClickListener;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.CcData;
import com.welbebex.core.types.limits.IsraeliBank;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.ext.account.LanguageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder> {

    /**
     * A null list reports zero rows; getItemId and getItemViewType index into the list directly,
     * which is sound because RecyclerView only asks for positions below getItemCount.
     */
    private ArrayList<? extends StableItem> items;
    private final LayoutInflater inflater;
    /**
     * Held weakly so the adapter alone does not keep the activity reachable; bindItem gets
     * whatever get returns at bind time.
     */
    private final WeakReference<BaseActivity> activityRef;
    private final PaymentMethodListener listener;
    /**
     * Static because ViewHolder is a static nested class and reads it directly; each constructor
     * overwrites it, so every adapter sees the most recently loaded bank list.
     */
    private static ArrayList<IsraeliBank> israeliBanks;
    /**
     * Signed-in user's name, passed to CcData.getOwnerName when bank titles are built.
     */
    private static String ownerName;
    /**
     * 0 selects payment wording and 1 withdrawal wording in bindItem; other values match neither
     * case there.
     */
    private final int displayMode;

    /**
     * SessionManager.getUser() must return a user here, since getName is called on the result
     * directly.
     */
    public PaymentMethodAdapter(BaseActivity activity, ArrayList<? extends StableItem> items, PaymentMethodListener listener, int displayMode) {
        this.items=items;
        this.israeliBanks = activity.getConstants().getIsraeliBankList();
        this.inflater = activity.getLayoutInflater();
        this.activityRef = new WeakReference<>(activity);
        this.listener  = listener;
        this.ownerName=SessionManager.getUser().getName();
        this.displayMode = displayMode;
        // With stable ids on, RecyclerView uses getItemId to keep row identity across
        // notifyDataSetChanged.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(final PaymentMethodAdapter.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Binding runs on every bind, so a recycled holder's fields are refreshed from its own
        // itemView before they are filled.
        holder.bindViews();
        switch (viewType) {
            case 0:
                // Payment rows hand all filling and click setup to bindItem along with the current
                // display mode.
                holder.bindItem(activityRef.get(), items.get(position), listener, this.displayMode);
                break;
            case 1:
                // Returns early when the bound layout gives no header title view to fill.
                if(holder.mPaymentTitle==null){
                    return;
                }
                final MethodTypeItem item = (MethodTypeItem) items.get(position);
                // Type 1 shows the add-card label and 2 the add-bank label; other values leave the
                // text as it is.
                switch (item.getType()){
                    case 1:
                        holder.mPaymentTitle.setText(StringIds2.add_payment_card);
                        break;
                    case 2:
                        holder.mPaymentTitle.setText(StringIds2.add_payment_bank);
                        break;
                }

                // Each bind replaces any earlier listener, and because item is final the click
                // reports the type of the header bound at that time.
                holder.mPaymentTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTypeClicked(item.getType());
                    }
                });
                break;
        }
    }


    @Override
    public PaymentMethodAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(LayoutIds.item_payment_method, parent, false);
                break;
            case 1:
                view = inflater.inflate(LayoutIds.item_payment_method_type, parent, false);
                break;
            default:
                view = null;
        }

        PaymentMethodAdapter.ViewHolder vh = new PaymentMethodAdapter.ViewHolder(view);
        return vh;
    }

    /**
     * The list is stored, not copied, and every row is redrawn.
     */
    public void setItems(ArrayList<? extends StableItem> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the item's own id; RecyclerView consults it because setHasStableIds(true) was
     * called.
     */
    @Override public long getItemId(int position) {
        return items.get(position).getStableId();
    }

    @Override
    public int getItemViewType(int position) {
        StableItem item = items.get(position);
        if(item instanceof CcData){
            return 0;
        }
        if(item instanceof MethodTypeItem){
            return 1;
        }
       return -1;
    }


    /**
     * Holds one row's views, filled by bindViews; bindItem and onBindViewHolder check them for
     * null before use.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final Application application;

        @BindView(ViewIds.paymentMethodsList_item_title)
        TextView mTitle;

        @BindView(ViewIds.paymentMethodsList_item_type_title)
        TextView mPaymentTitle;

        @BindView(ViewIds.paymentMethodsList_item_subtitle)
        TextView mSubtitle;

        @BindView(ViewIds.paymentMethodsList_item_icon)
        ImageView mIconImageView;

        @BindView(ViewIds.paymentMethodsList_item_default_withdrawal)
        ImageView mDefaultWithdrawal;
        @BindView(ViewIds.paymentMethodsList_item_default_payment)
        ImageView mDefaultPayment;
        @BindView(ViewIds.paymentMethodsList_item_default_description)
        TextView mDefaultMethodDescription;
        public ViewHolder(View view) {
            super(view);
            application = WelbeBexKit.getInstance(view.getContext());
            application.getResources();
            // Tagging the row view with its holder lets code that has only the view get back to
            // the holder.
            view.setTag(this);
        }

        /**
         * Fills a payment row: default badges and description, title direction and text, subtitle
         * and icon, then a click that reports the entry. type is the adapter's display mode.
         * Nothing changes if any of the six views is missing.
         */
        public void bindItem(final Activity activity, final StableItem item,
                             final PaymentMethodListener listener, final int type) {
            if (mTitle == null || mDefaultMethodDescription == null || mDefaultPayment == null ||
             mDefaultWithdrawal == null || mSubtitle == null || mIconImageView == null) {
                return;
            }

            if (item instanceof CcData) {
                final CcData ccData = (CcData) item;

                // The description is written in up to three steps, and the last matching one wins:
                // payment default alone shows the payment text, withdrawal default alone the
                // withdrawal text, and both flags end on the combined text set below.
                if (ccData.isDefaultForPayment()) {
                    mDefaultMethodDescription.setText(activity.getText(StringIds2.default_for_payment));
                    mDefaultMethodDescription.setVisibility(View.VISIBLE);
                    mDefaultPayment.setVisibility(View.VISIBLE);
                } else {
                    mDefaultPayment.setVisibility(View.GONE);
                }

                if (ccData.isDefaultForWithdrawal()) {
                    mDefaultMethodDescription.setText(activity.getText(StringIds2.default_for_withdrawal));
                    mDefaultMethodDescription.setVisibility(View.VISIBLE);
                    mDefaultWithdrawal.setVisibility(View.VISIBLE);
                } else {
                    mDefaultWithdrawal.setVisibility(View.GONE);
                }

                // Example: with both flags true, the text is set to payment, then withdrawal, then
                // this combined string, and both badges stay visible.
                if (ccData.isDefaultForWithdrawal() && ccData.isDefaultForPayment()) {
                    mDefaultMethodDescription.setText(activity.getText(StringIds2.default_for_payment_and_withdrawal));
                }

                // With neither flag the description is hidden; if either flag is set, it was made
                // visible above.
                if (!ccData.isDefaultForWithdrawal() && !ccData.isDefaultForPayment()) {
                    mDefaultMethodDescription.setVisibility(View.GONE);
                }

                // The title's text direction follows the activity's layout direction, so
                // mixed-script titles read the same way as the screen.
                if (LanguageUtils.isLayoutLtr(activity)){
                    mTitle.setTextDirection(View.TEXT_DIRECTION_LTR);
                } else {
                    mTitle.setTextDirection(View.TEXT_DIRECTION_RTL);
                }

                // Bank entries get an owner-based title, the account number as subtitle and a
                // fixed bank icon; cards get a company-based title, their last digits and a
                // per-card icon.
                if (ccData.isBank()) {
                    String subTitle = ccData.getBankAccountNumber(israeliBanks);
                    switch(type){
                        case 0:
                            // The [M] token in the resource template is replaced with the owner
                            // name that getOwnerName returns when given the signed-in user's name.
                            mTitle.setText( activity.getString(StringIds2.bank_account_owner).replace("[M]",ccData.getOwnerName(
                                    ownerName)));
                            break;
                        case 1:
                            mTitle.setText( activity.getString(StringIds2.withdrawal_bank_account_owner).replace("[M]",ccData.getOwnerName(
                                    ownerName)));
                            break;
                    }

                    mSubtitle.setText(subTitle);
                    mIconImageView.setImageResource(ResourceIdsA.ic_bank_account);
                } else {
                    switch(type){
                        case 0:
                            // [C] is replaced with the card company's string resource, so both the
                            // template and the company name come from resources for the current
                            // locale.
                            mTitle.setText(activity.getResources().getString(StringIds2.card_company)
                                    .replace( "[C]",activity.getResources().getString(ccData.getCompanyResourceId())));
                            break;
                        case 1:
                            mTitle.setText(activity.getResources().getString(StringIds2.withdrawal_card_company)
                                    .replace( "[C]",activity.getResources().getString(ccData.getCompanyResourceId())));
                            break;
                    }

                    // Only the [X] token changes; for a template containing [X] and raw digits
                    // 1234, that token becomes 1234.
                    String last4 = activity.getResources().getString(StringIds2.card_last_digits)
                            .replace("[X]", ccData.getDigitsRaw());
                    mSubtitle.setText(last4);

                    mIconImageView.setImageResource(ccData.getIconResource());
                }

                // Each bind replaces the row's click listener; onDebouncedClick passes this row's
                // entry to the adapter's listener.
                itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick() {
                        listener.onCardSelected(ccData);
                    }
                });

            } else {
                mTitle.setText("Add Something");
                mTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTypeClicked(((MethodTypeItem) item).getType());
                    }
                });
            }
        }


        /**
         * Looks up the annotated view fields from itemView and assigns them; onBindViewHolder
         * calls this before every bind.
         */
        public void bindViews() {
            ButterKnife.bind(this, itemView);
        }
    }
}
