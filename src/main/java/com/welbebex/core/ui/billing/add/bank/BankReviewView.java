/*
 * Shows a read-only list of bank account properties as "Label: value" rows, with the value in
 * bold. Rows are added only for Israeli bank details (bank local name, account number, branch
 * number). Any other BankDetails gives an empty list.
 */
package com.welbebex.core.ui.billing.add.bank;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.R;
import com.welbebex.core.ui.billing.add.bank.model.BankDetails;
import com.welbebex.core.ui.billing.add.bank.model.IsraeliBankDetails;
import com.welbebex.core.ui.views.PbTextView;

public class BankReviewView extends FrameLayout {
    @BindView(R.id.properties) LinearLayout mProperties;

    private final BankDetails bankData;

    public BankReviewView(Context context, BankDetails bankData) {
        super(context);
        this.bankData = bankData;
        inflate(context, R.layout.view_bank_review, this);
        ButterKnife.bind(this);
        bindProperties();
    }

    private void bindProperties() {
        if (bankData instanceof IsraeliBankDetails) {
            IsraeliBankDetails data = bankData.asIsraeli();
            String accountNumber = data.getAccountNumber();
            String branchNumber = data.getBranchNumber();
            String bankName = data.getBank().getLocalName();

            addProperty(R.string.bank_name_label, bankName);
            addProperty(R.string.account_number_label, accountNumber);
            addProperty(R.string.branch_number_label, branchNumber);

        }
    }

    /**
     * Bolds from the first occurrence of the value to its end. For example, label "Branch" and
     * value "042" give "Branch: 042", with bold over characters 8 to 11.
     */
    private void addProperty(int titleId, String value) {
        TextView tv = new PbTextView(getContext());
        mProperties.addView(tv);
        String raw = getContext().getString(titleId) + ": " + value;
        SpannableStringBuilder span = new SpannableStringBuilder(raw);
        span.setSpan(new StyleSpan(Typeface.BOLD), raw.indexOf(value), raw.indexOf(value) + value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(span);
    }
}
