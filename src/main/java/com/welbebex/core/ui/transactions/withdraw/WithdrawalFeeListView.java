/*
 * Builds the selectable withdrawal fee rows inside a view's fee container from the activity's
 * limits. populateFees caches the user's currency symbol in a static field and clears the
 * container. It then adds an optional credit card row followed by each active bank fee row. Every
 * row is inflated by addFeeView, which fills its icon and texts by dispatching on the fee's
 * concrete type and forwards row clicks to the caller's FeeSelectionListener.
 */
package com.welbebex.core.ui.transactions.withdraw;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.DrawableIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.types.limits.fees.AbsFee;
import com.welbebex.core.types.limits.fees.BankWithdrawFee;
import com.welbebex.core.types.limits.fees.CCWithdrawFee;
import com.welbebex.core.types.limits.fees.OnFeeTypListener;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dimens.StringUtils;

import java.util.ArrayList;

public class WithdrawalFeeListView {

    public interface FeeSelectionListener {
        void onFeeSelected(AbsFee absFee);
    }

    /**
     * Set on each populateFees call and read later inside the per-type callbacks that format the
     * amount text.
     */
    private static String currencySymbol;

    public static void populateFees(BaseActivity activity, View view, boolean allowCreditCardInternational, FeeSelectionListener feeSelectionListener) {
        currencySymbol = WelbeBexKit.getUserFunds().getCurrencySymbol();
        if (view == null) return;

        LinearLayout feeWrapper = (LinearLayout) view.findViewById(ViewIds.fee_wrapper);
        // Removing the old rows first keeps repeated calls from stacking duplicate fee rows.
        feeWrapper.removeAllViews();

        Limits limits = activity.getLimits();
        ArrayList<BankWithdrawFee> bankFees = limits.getBankFeesForRegion();
        CCWithdrawFee ccWithdrawFee = limits.getCCWithdrawFee();

        // With no bank fees for the region nothing is added at all, not even the credit card row.
        if (bankFees != null) {
            if (allowCreditCardInternational) {
                addCreditCardFee(activity, feeWrapper, ccWithdrawFee, feeSelectionListener);
            }
            addBankFees(activity, feeWrapper, bankFees, feeSelectionListener);
        }
    }

    private static void addBankFees(BaseActivity activity, LinearLayout feeWrapper, ArrayList<BankWithdrawFee> fees, FeeSelectionListener feeSelectionListener) {
        for (int i = 0; i < fees.size(); i++) {
            BankWithdrawFee stage = fees.get(i);
            // Inactive bank fee stages are skipped rather than shown as unavailable.
            if (stage.isActive())
                addFeeView(activity, feeWrapper, stage, feeSelectionListener);
        }
    }

    private static void addCreditCardFee(BaseActivity activity, LinearLayout feeWrapper, CCWithdrawFee feeStage, FeeSelectionListener feeSelectionListener) {
        addFeeView(activity, feeWrapper, feeStage, feeSelectionListener);
    }

    private static void addFeeView(final BaseActivity activity, LinearLayout feeWrapper, final AbsFee fee, final FeeSelectionListener feeSelectionListener) {
        // Inflated against the wrapper for its layout params but not attached, so the row is added
        // only after it has been filled.
        View feeView = LayoutInflater.from(activity).inflate(LayoutIds.item_withdrawal_fee, feeWrapper, false);

        feeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feeSelectionListener.onFeeSelected(fee);
            }
        });

        final ImageView icon;
        final TextView title;
        final TextView desc;
        final TextView feeAmount;

        icon = (ImageView) feeView.findViewById(ViewIds.fee_icon);
        title = (TextView) feeView.findViewById(ViewIds.fee_title);
        desc = (TextView) feeView.findViewById(ViewIds.fee_description);
        feeAmount = (TextView) feeView.findViewById(ViewIds.fee_amount);

        // onType calls back only the method matching the fee's concrete class, so each branch
        // fills the same row views in its own way.
        fee.onType(new OnFeeTypListener() {
            @Override
            public void onBankFee(BankWithdrawFee fee) {
                title.setText(StringIds.withdraw_bank_title);
                icon.setImageResource(DrawableIds.ic_bank);

                int bizDays = fee.getBizDays();
                // For example, 3 business days puts "3" into the tag of the plural template, while
                // 1 or fewer uses the single-day text.
                if (bizDays > 1)
                    desc.setText(StringUtils.replaceTagX(activity.getString(StringIds.withdraw_bank_business_days), String.valueOf(bizDays)));
                else
                    desc.setText(StringIds.withdraw_bank_single_day);

                fee.inflateTextView(feeAmount, currencySymbol);
            }

            @Override
            public void onCreditCardFee(CCWithdrawFee fee) {
                title.setText(StringIds.withdraw_card_title);
                icon.setImageResource(DrawableIds.ic_credit_card);
                desc.setText(StringIds.withdraw_card_description);

                // An inactive card fee still gets a clickable row, but its amount view is hidden.
                if (fee.isActive())
                    fee.inflateTextView(feeAmount, currencySymbol);
                else {
                    feeAmount.setVisibility(View.GONE);
                    feeAmount.setText(StringIds.withdraw_card_unavailable);
                }
            }
        });

        feeWrapper.addView(feeView);
    }
}
