/*
 * Shows the user's ways to pay as radio rows and records the chosen one in a SelectionState
 * supplied by the caller. reloadItems builds the list: an optional balance row first, then
 * whatever the payment method repository allows for the user's currency, then an add-card row
 * last. onBindViewHolder picks a bind method by item type; each one sets texts and visibility and
 * installs a radio listener. That listener writes a card id, the text "missing", or null for the
 * balance into the state. Tapping a row clears the enclosing RadioGroup and checks that row's
 * radio, so one choice stays checked across the recycled rows.
 */
package com.welbebex.core.ui.transactions.payment.billing;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.ColorRes;
import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.config.FeatureConfigLoader;
import com.welbebex.core.exception.exceptions.NoPaymentMethodsException;
import com.welbebex.core.kit.sdk.UserBalance;
import com.welbebex.core.kit.sdk.UserBalanceModel;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.CcData;
import com.welbebex.core.types.limits.fees.PayWithBankFee;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.billing.add.card.AddCreditCardActivity;
import com.welbebex.core.ui.transactions.payment.billing.items.AddCardItem;
import com.welbebex.core.ui.transactions.payment.billing.items.BillingItem;
import com.welbebex.core.ui.transactions.payment.billing.items.OtherBillingItem;
import com.welbebex.core.ui.transactions.payment.billing.items.PayWithBankFeeItem;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.payment.PaymentMethodRepository;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PaymentMethodSelectionAdapter extends RecyclerView.Adapter<PaymentMethodSelectionAdapter.InternalViewHolder>
{
    private final LayoutInflater layoutInflater;
    private ArrayList<BillingItem> items;
    private final Resources resources;
    // 1 when the balance covers the minimum amount, -1 when it does not
    private int balanceRadioState;
    /**
     * The activity is held weakly, so the listeners below get null from get() once it has been
     * collected.
     */
    private final WeakReference<BaseActivity> activityRef;
    /**
     * Set false when the repository throws NoPaymentMethodsException. The balance and add-card
     * rows can still be listed.
     */
    private boolean hasPaymentMethods;
    private final SelectionState selectionState;

    /**
     * Stable ids are switched on before the first load, so the ids come from each item's
     * getStableId. The first reload passes false because nothing is observing the adapter yet.
     */
    PaymentMethodSelectionAdapter(BaseActivity activity, SelectionState selectionState)
    {
        activityRef = new WeakReference<>(activity);
        this.selectionState = selectionState;
        setHasStableIds(true);
        resources       = activity.getResources();
        layoutInflater  = LayoutInflater.from(activity);
        reloadItems(false);
    }

    private void bindMissingMethod(final InternalViewHolder holder, final OtherBillingItem item)
    {
        holder.mIconImageView.setImageResource(ResourceIdsA.missingMethodIcon);
        holder.mPayTitle.setText(StringIds2.missingMethodTitle);

        holder.mTitle.setVisibility(View.GONE);
        holder.mSubtitle.setVisibility(View.GONE);

        // The literal "missing" is the selection id for this row. Any other id, or null for the
        // balance, leaves it unchecked.
        final String selectedId = selectionState.getSelectedId();
        if(selectedId != null && selectedId.contentEquals("missing"))
        {
            holder.mRadioButton.setChecked(true);
        }
        else
        {
            holder.mRadioButton.setChecked(false);
        }
    }

    private void bindCard(final InternalViewHolder holder, final CcData card)
    {
        holder.mMethod.setVisibility(View.VISIBLE);
        holder.mTitle.setVisibility(View.GONE);
        holder.mIconImageView.setVisibility(View.VISIBLE);
        holder.mSubtitle.setVisibility(View.VISIBLE);
        // The "[C]" placeholder becomes the card company name and "[X]" below becomes the raw
        // digits string.
        holder.mPayTitle.setText(resources.getString(StringIds2.cardPayTitle)
            .replace("[C]", resources.getString(card.getCompanyResourceId())));
        holder.mSubtitle.setText(resources.getString(StringIds2.cardDigitsSubtitle).replace("[X]", card.getDigitsRaw()));
        holder.mIconImageView.setImageResource(card.getIconResource());
        holder.mIconImageView.setVisibility(View.VISIBLE);
        holder.mDivider.setVisibility(View.VISIBLE);

        final String selectedId = selectionState.getSelectedId();
        if(selectedId != null && selectedId.contentEquals(card.getId()))
        {
            holder.mRadioButton.setChecked(true);
        }
        else
        {
            holder.mRadioButton.setChecked(false);
        }

        // Only a check writes the state. Unchecking does nothing, because the row checked next
        // records its own id.
        holder.mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
            {
                if(isChecked)
                {
                    selectionState.setSelectedId(card.getId());
                }
            }
        });
        holder.mRadioButton.setEnabled(true);
    }

    private void bindPayByBank(final InternalViewHolder holder, final PayWithBankFeeItem item)
    {
        holder.mIconImageView.setImageResource(ResourceIdsA.payByBankIcon);

        // A null fee strips both placeholders. Otherwise each placeholder is filled only when its
        // part is positive. For example, feeFix 0 and feePerc 1.5 turn "[F]" into "" and "[P]"
        // into "1.5%".
        final PayWithBankFee fee = item.getFee();
        String payText = holder.mPayTitle.getContext().getString(StringIds2.payByBankTitle);
        if(fee != null)
        {
            if(fee.feeFix > 0)
            {
                final UserBalance userFunds = WelbeBexKit.getUserFunds();
                payText = payText.replace("[F]", CurrencyFormatter.formatAmountWithCurrency(fee.feeFix,
                                                                                            userFunds.getCurrency()));
            }
            else
            {
                payText = payText.replace("[F]", "");
            }

            if(fee.feePerc > 0)
            {
                payText = payText.replace("[P]", String.valueOf(fee.feePerc) + "%");
            }
            else
            {
                payText = payText.replace("[P]", "");
            }
        }
        else
        {
            payText = payText.replace("[F]", "").replace("[P]", "");
        }
        holder.mPayTitle.setText(payText);

        holder.mTitle.setVisibility(View.GONE);
        holder.mSubtitle.setVisibility(View.GONE);

        holder.mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView,
                                         final boolean isChecked)
            {
                if(isChecked)
                {
                    // The radio is unchecked at once, so pay-by-bank never becomes the selection.
                    // The nested call arrives with false and skips this branch. Only the dialog
                    // and the analytics event result.
                    buttonView.setChecked(false);
                    ErrorDialog.showErrorDialog((Activity) activityRef.get(), StringIds2.payByBankDialogTitle,
                                                StringIds2.payByBankDialogMessage);
                    AnalyticsTracker.track(activityRef.get(), AnalyticsEvent.PayByBank);
                }
            }
        });
    }

    private void bindAddCard(final InternalViewHolder holder, final AddCardItem item)
    {
        // The add-card row hides the whole method block and shows just the coloured title, which
        // opens the add-card screen when clicked.
        holder.mMethod.setVisibility(View.GONE);
        holder.mTitle.setVisibility(View.VISIBLE);
        holder.mTitle.setText(item.getTitle());
        holder.mTitle.setTextColor(item.getTextColor());

        holder.mTitle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                AddCreditCardActivity.start(activityRef.get(), false);
            }
        });
    }

    private void bindBalance(final InternalViewHolder holder)
    {
        holder.mMethod.setVisibility(View.VISIBLE);
        holder.mTitle.setVisibility(View.GONE);
        holder.mSubtitle.setVisibility(View.VISIBLE);

        final UserBalanceModel userFunds = WelbeBexKit.getUserFunds();
        // Missing funds are an error while a session exists. With no session the row is left as
        // the recycled holder had it.
        if(userFunds == null)
        {
            if(SessionManager.hasSession())
            {
                throw new IllegalStateException("user funds is null, although used is logged in");
            }
            else
            {
                return;
            }
        }

        final String balanceString = CurrencyFormatter.formatAmountWithCurrency(userFunds.getUserBalance(),
                                                                                userFunds.getCurrency());
        final String balanceSubtitle = StringUtils.replaceTagX(
            layoutInflater.getContext().getString(StringIds2.balanceSubtitle), balanceString);
        holder.mIconImageView.setVisibility(View.GONE);
        holder.mDivider.setVisibility(View.GONE);
        holder.mPayTitle.setText(StringIds2.balancePayTitle);
        holder.mSubtitle.setText(balanceSubtitle);

        final String selectedId = selectionState.getSelectedId();
        // A state of -1 shows a disabled, unchecked radio. A state of 1 enables it and checks it
        // when the selected id is null. For any other value, including the initial 0, the radio is
        // not touched.
        switch(balanceRadioState)
        {
            case -1:
                holder.mRadioButton.setVisibility(View.VISIBLE);
                holder.mRadioButton.setChecked(false);
                holder.mRadioButton.setEnabled(false);
                break;
            case 1:
                holder.mRadioButton.setVisibility(View.VISIBLE);
                holder.mRadioButton.setEnabled(true);
                holder.mRadioButton.setChecked(selectedId == null);
            default:
        }

        holder.mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
            {
                if(isChecked)
                {
                    // A null id is how the balance is recorded as the choice. bindBalance reads
                    // the same null back to check this row.
                    selectionState.setSelectedId(null);
                }
            }
        });
    }

    boolean hasPaymentMethods()
    {
        return hasPaymentMethods;
    }

    public BillingItem getItem(final int position)
    {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(final InternalViewHolder holder, final int position)
    {
        BillingItem item = getItem(position);
        // The old listener is removed before binding, so the setChecked calls in the bind methods
        // do not fire the previous item's listener and overwrite the selection.
        holder.mRadioButton.setOnCheckedChangeListener(null);

        if(item instanceof UserBalanceModel)
        {
            bindBalance(holder);
        }
        else if(item instanceof CcData)
        {
            bindCard(holder, (CcData)item);
        }
        else if(item instanceof AddCardItem)
        {
            bindAddCard(holder, (AddCardItem)item);
        }
        else if(item instanceof PayWithBankFeeItem)
        {
            bindPayByBank(holder, (PayWithBankFeeItem)item);
        }
        else if(item instanceof OtherBillingItem)
        {
            bindMissingMethod(holder, (OtherBillingItem)item);
        }

        // Tapping anywhere on the method block acts like tapping its radio.
        holder.mMethod.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // walk up to the enclosing RadioGroup so that only this method ends up checked
                View p = (View) v.getParent();
                while(!(p instanceof RadioGroup))
                {
                    p = (View) p.getParent();
                }

                ((RadioGroup)p).clearCheck();
                // A disabled radio, such as a balance below the minimum, stays unchecked even
                // after the group is cleared.
                RadioButton rb = holder.mRadioButton;
                if(rb.isEnabled())
                {
                    rb.setChecked(true);
                }
            }
        });
    }

    @Override
    public InternalViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        return new InternalViewHolder(layoutInflater.inflate(LayoutIds.paymentMethodItem, parent, false));
    }

    /**
     * The list is replaced on every call. If funds are missing with no session, the method returns
     * early with an empty list and getItemCount reports 0.
     */
    void reloadItems(final boolean notify)
    {
        items = new ArrayList<>();

        final UserBalanceModel userFunds = WelbeBexKit.getUserFunds();
        if(userFunds == null)
        {
            if(SessionManager.hasSession())
            {
                throw new IllegalStateException("user funds is null, although used is logged in");
            }
            else
            {
                return;
            }
        }

        try
        {
            PaymentMethodRepository repo = new PaymentMethodRepository();
            items.addAll(repo.getAllowedForPayment(userFunds.getCurrency()));

            // The repository's items are added before this flag is set. The exception path
            // therefore adds no repository items.
            hasPaymentMethods = true;
        }
        catch(NoPaymentMethodsException e)
        {
            hasPaymentMethods = false;
        }

        if(FeatureConfigLoader.sConfiguration.userBalance.isEnabled())
        {
            // The balance row enables its radio only when the balance reaches the state's minimum.
            // A balance of 20 against a minimum of 25 gives -1, which disables it. It is inserted
            // at index 0 so it always heads the list.
            balanceRadioState = userFunds.getUserBalance() >= selectionState.getMinimumBalance() ? 1 : -1;
            items.add(0, userFunds);
        }

        // The add-card entry is appended after everything else, so it is always the last row.
        items.add(new AddCardItem(StringIds2.addCardTitle, resources.getColor(ColorRes.addCardText)));

        // Callers that change the list while the view is showing pass true so the RecyclerView
        // redraws every row.
        if(notify)
        {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount()
    {
        return items==null ? 0 : items.size();
    }

    @Override
    public long getItemId(final int position)
    {
        // RecyclerView uses these ids to match rows across reloads, so two items returning the
        // same stable id would be treated as one.
        return getItem(position).getStableId();
    }

    /**
     * The adapter stores only ids in this state: a card id, "missing", or null for the balance. It
     * reads the minimum to decide whether the balance can be chosen.
     */
    public interface SelectionState
    {
        double getMinimumBalance();
        void setSelectedId(String id);
        String getSelectedId();
    }

    class InternalViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(ViewIds.method) RelativeLayout mMethod;
        @BindView(ViewIds.title) TextView mTitle;
        @BindView(ViewIds.radioButton) AppCompatRadioButton mRadioButton;
        @BindView(ViewIds.payTitle) TextView mPayTitle;
        @BindView(ViewIds.subtitle) TextView mSubtitle;
        @BindView(ViewIds.iconImageView) ImageView mIconImageView;
        @BindView(ViewIds.divider) View mDivider;

        InternalViewHolder(final View itemView)
        {
            super(itemView);
            // The @BindView fields are filled here. They are ready before onBindViewHolder touches
            // them.
            ButterKnife.bind(this, itemView);
        }
    }
}
