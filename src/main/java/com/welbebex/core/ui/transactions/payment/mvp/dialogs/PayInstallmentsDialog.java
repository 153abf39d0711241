/*
 * Offers to split a payment into two or three installments, or to go on without them. launch
 * passes the pay group as Gson JSON along with the amount, fee and PIN status. onCreated parses
 * the pay group into payGroupData and fills the footer's "[F]" marker with the installments fee
 * from the limits. Choosing two or three records the count and locks the buttons. Declining sets
 * zero and opens PayConfirmFeesDialog for request 65; this dialog forwards that result to its own
 * caller and finishes.
 */
package com.welbebex.core.ui.transactions.payment.mvp.dialogs;

import com.welbebex.core.ViewIds;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.enums.PinStatus;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.types.limits.fees.AbsFee;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.dialogs.ErrorDialogHelper;
import com.welbebex.core.ui.transactions.data.PayGroupData;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.gson.GsonProvider;

public class PayInstallmentsDialog extends BaseNewPayActivity {
    @BindView(ViewIds.installments_footer)
    TextView mFooter;

    @BindView(ViewIds.installments_two)
    AppCompatButton mTwoInstallments;

    @BindView(ViewIds.installments_three)
    AppCompatButton mThreeInstallments;

    @Override
    protected int getLayoutId() {
        return LayoutIds.dialog_pay_installments;
    }

    /**
     * Parsed in onCreated from the "json" extra and kept across recreation by the instance-state
     * overrides; the installment buttons write their choice into it.
     */
    private PayGroupData payGroupData;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        payGroupData = PayGroupData.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The bundle returned by payGroupData is the one handed to the base class, so both states
        // are saved together.
        outState = payGroupData.onSaveInstanceState(outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultThemeDialog;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);

        // The footer's layout text is read first because its "[F]" marker is replaced below; the
        // cast expects the text to be a plain String.
        String text = (String) mFooter.getText();

        payGroupData = GsonProvider.getGson().fromJson(getExtras().getString("json"), PayGroupData.class);
        // With no installments fee in the limits, the footer keeps its layout text unchanged.
        AbsFee installmentsFee = LimitsRepository.getLimits(this).getInstallmentsFee();
        if(installmentsFee != null) {
            // "[F]" in the footer is replaced by the installments fee
            if(installmentsFee.feeFix > 0 && installmentsFee.feePerc > 0) {
                // Example: feeFix 5 and feePerc 1.5 give the pay group's formatting of 5 followed
                // by " + 1.5%". Only values above zero count, so a negative part is treated like
                // zero.
                text = text.replace("[F]", getPayGroup().formatWithCurrency(installmentsFee.feeFix, false) + " + " + String.valueOf(installmentsFee.feePerc) + "%");
            } else if(installmentsFee.feeFix > 0) {
                text = text.replace("[F]", getPayGroup().formatWithCurrency(installmentsFee.feeFix, false));
            } else if(installmentsFee.feePerc > 0) {
                text = text.replace("[F]", String.valueOf(installmentsFee.feePerc) + "%");
            } else {
                // When neither part is above zero, the marker becomes "0%" and the footer is
                // hidden.
                text = text.replace("[F]", "0%");
                mFooter.setVisibility(View.GONE);
            }

            mFooter.setText(text);
        }
    }

    /**
     * Writes the same extra keys as PayConfirmFeesDialog.launch, apart from the token and extra
     * info, and takes the group ID from the payment data. onNoThanks reads these extras back. Uses
     * request code 65.
     */
    public static void launch(BaseActivity activity, PayGroupData payGroupData, PinStatus pinStatus, double feeAmount, double feeFix, double feePercent, double amount) {
        Intent intent = new Intent(activity, PayInstallmentsDialog.class);
        intent.putExtra("json", GsonProvider.getGson().toJson(payGroupData));
        intent.putExtra("initialAmount", amount);
        intent.putExtra("feeAmount", feeAmount);
        intent.putExtra("feePercent", feePercent);
        intent.putExtra("feeFix", feeFix);
        intent.putExtra("pinStatus", pinStatus);
        intent.putExtra("transactiionType", "pay");
        intent.putExtra("groupId", payGroupData.toPaymentData().getGroupId());

        activity.startActivityForResult(intent, 65);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 65 is the code that PayConfirmFeesDialog.launch uses when called from
        // onNoThanks, so the confirm dialog's result arrives here. On RESULT_OK this dialog
        // returns its own amount and fee extras, userNotify and link from the returned data, and
        // payGroupData as JSON. Code 16 is forwarded without data, and any other code leaves the
        // result unset. The dialog finishes in every case.
        if (requestCode == 65) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                intent.putExtra("initialAmount", getExtras().getDouble("initialAmount"));
                intent.putExtra("feeAmount", getExtras().getDouble("feeAmount"));
                intent.putExtra("userNotify", data.getExtras().getString("userNotify"));
                intent.putExtra("link", data.getExtras().getString("link"));
                intent.putExtra("json", GsonProvider.getGson().toJson(payGroupData));
                setResult(Activity.RESULT_OK, intent);
            } else if (resultCode == 16) {
                setResult(resultCode);
            }
            finish();
        }
    }

    /**
     * Disables both installment buttons and shows the default error dialog; the choice already
     * stored in payGroupData stays in place.
     */
    public void lockButtons() {
        mTwoInstallments.setEnabled(false);
        mThreeInstallments.setEnabled(false);

        ErrorDialogHelper.showDefaultError(PayInstallmentsDialog.this);
    }

    @OnClick(ViewIds.installments_two)
    public void onTwoInstallments() {
        payGroupData.setInstallments(2);
        lockButtons();
    }

    @OnClick(ViewIds.installments_three)
    public void onThreeInstallments() {
        payGroupData.setInstallments(3);
        lockButtons();
    }

    @OnClick(ViewIds.installments_no_thanks)
    public void onNoThanks() {
        // Zero installments is recorded before the confirm dialog opens. The launch extras are
        // passed through so that dialog shows the same amount and fee, and the token and extra
        // info go as null.
        payGroupData.setInstallments(0);
        PinStatus pinStatus = (PinStatus) getExtras().getSerializable("pinStatus");
        double amount = getExtras().getDouble("initialAmount");
        double feeAmount = getExtras().getDouble("feeAmount");
        double feeFix = getExtras().getDouble("feeFix");
        double feePercent = getExtras().getDouble("feePercent");

        PayConfirmFeesDialog.launch(PayInstallmentsDialog.this, payGroupData, pinStatus, feeAmount, feeFix,
            feePercent, amount, null, null);
    }

    @Override
    protected void onUpClicked() {

    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    @Override
    public void updateUI() {

    }
}
