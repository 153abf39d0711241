/*
 * Shows a withdrawal's requested amount, fee and net amount in a dialog, then hands the withdrawal
 * on to PIN entry. startWithFeeConfirm packs the transaction and fee details into the intent,
 * initExtras reads them back and derives the net amount, and onCreated formats the three amounts
 * and chooses by region which rows are visible. Confirming, by tap or automatically in onResume
 * for a zero fee, starts the PIN screen and marks the dialog as confirmed. A later result with
 * request code 8237 sets this dialog's own result and closes it.
 */
package com.welbebex.core.ui.transactions.withdraw;

import com.welbebex.core.ViewIds;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.enums.PinStatus;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.network.api2.routes.payment.FeeDetails;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.transactions.data.TransactionData;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.backevent.RegionDispatcher;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.gson.GsonProvider;

public class WithdrawalConfirmFeesDialog extends BaseNewPayActivity {

    /**
     * Net amount passed to PIN entry; initExtras sets it to requestAmount minus feeAmount.
     */
    protected double transferredAmount;

    protected double requestAmount;

    protected double feeAmount;

    protected String json;

    /**
     * Set once the PIN screen has been started, so onResume does not start it again when the
     * dialog returns to the front.
     */
    protected boolean alreadyConfirmed;

    protected PinStatus pinStatus;

    protected StartScreen startScreen;

    @BindView(ViewIds.noFees)
    TextView mNoFees;

    @BindView(ViewIds.requestedLayout)
    LinearLayout mRequestedLayout;

    @BindView(ViewIds.feeLayout)
    LinearLayout mFeeLayout;

    @BindView(ViewIds.fee)
    PbTextView mFee;

    @BindView(ViewIds.transferred)
    PbTextView mTransferred;

    @BindView(ViewIds.requested)
    PbTextView mRequested;

    @BindView(ViewIds.dialogCardView)
    CardView mDialogCardView;

    /**
     * Opens the dialog for result with request code 61, and starts nothing when details is null.
     * The transaction goes as Gson JSON, together with the amount entered, the fee figures and the
     * PIN status.
     */
    public static void startWithFeeConfirm(BaseActivity activity, TransactionData data, FeeDetails details, double initialAmount) {
        Intent intent = new Intent(activity, WithdrawalConfirmFeesDialog.class);
        if (details != null) {
            intent.putExtra("json",GsonProvider.getGson().toJson(data));
            intent.putExtra("initialAmount", initialAmount);
            intent.putExtra("amountNet",data.toWithdrawalData().getAmount() - details.getFeeAmount());
            intent.putExtra("feeAmount", details.getFeeAmount());
            intent.putExtra("feePercent",details.getFeePercent());
            intent.putExtra("feeFix", details.getFeeFix());
            intent.putExtra("pinStatus", details.getPinStatus());
            intent.putExtra("transactiionType", "withdraw");
            activity.startActivityForResult(intent, 61);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.withdrawalConfirmFees;
    }

    /**
     * The up button does not close this dialog.
     */
    @Override
    protected void onUpClicked() {
        //do nothing
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultThemeDialog;
    }

    @Override
    protected void initExtras(Bundle b) {
        super.initExtras(b);
        // Missing amounts read as 0, and a zero fee lets onResume skip the dialog. Example:
        // initialAmount 100 and feeAmount 2.5 give transferredAmount 97.5.
        feeAmount = b.getDouble("feeAmount", 0);
        requestAmount = b.getDouble("initialAmount", 0);
        transferredAmount = requestAmount - feeAmount;
        pinStatus = (PinStatus) b.getSerializable("pinStatus");
        startScreen = (StartScreen) b.getSerializable("startScreen");
        json = b.getString("json");
    }

    /**
     * Uses the pay group's currency when there is one, otherwise the currency of the user's funds.
     */
    private String resolveCurrency() {
        final String currency;
        if (getPayGroup()!=null) {
            currency = getPayGroup().getCurrency();
        } else {
            currency = WelbeBexKit.getUserFunds().getCurrency();
        }
        return currency;
    }

    @Override
    public void updateUI() {
    }

    private void updateFeeViews() {
        final String currency = resolveCurrency();

        String requested = CurrencyFormatter.formatAmountWithCurrency(requestAmount, currency);
        String fee = CurrencyFormatter.formatAmountWithCurrency(feeAmount, currency);
        String transferred = CurrencyFormatter.formatAmountWithCurrency(transferredAmount, currency);

        mRequested.setText(requested);
        mFee.setText(fee);
        mTransferred.setText(transferred);

        // RO gets the same layout as EU1: the fee and requested rows are hidden and only the
        // no-fees text is shown. IL shows both rows and hides that text.
        RegionDispatcher.dispatchRegion(new RegionDispatcher.RegionCallback() {
            @Override
            public void onRO() {
                onEU1();
            }

            @Override
            public void onEU1() {
                mFeeLayout.setVisibility(View.GONE);
                mRequestedLayout.setVisibility(View.GONE);
                mNoFees.setVisibility(View.VISIBLE);
            }

            @Override
            public void onIL() {
                mFeeLayout.setVisibility(View.VISIBLE);
                mRequestedLayout.setVisibility(View.VISIBLE);
                mNoFees.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(ViewIds.confirmButton)
    public void onConfirm() {
        // alreadyConfirmed is set right after the PIN screen is started, so the automatic
        // confirmation in onResume cannot fire a second time.
        TransactionPinCodeActivity.startWithdrawal(this, pinStatus, json, transferredAmount, feeAmount);
        alreadyConfirmed = true;
    }

    @OnClick(ViewIds.cancelButton)
    public void onCancelBg() {
        onCancel(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result for request code 8237 closes the dialog. On success the entered amount and
        // fee go back to the caller, result code 16 is passed through unchanged, and any other
        // code finishes without setting a result here.
        if (requestCode == 8237) {
            if (resultCode == Activity.RESULT_OK) {
                getExtras();
                Intent intent = new Intent();
                intent.putExtra("initialAmount", requestAmount);
                intent.putExtra("feeAmount", feeAmount);
                setResult(Activity.RESULT_OK, intent);
            } else if (resultCode == 16) {
                setResult(resultCode);
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a withdrawal without fees may skip the confirmation step
        boolean isFreeOrNonAllowableTransfer = feeAmount == 0;
        // Skipping needs all three conditions. The fee test is an exact double comparison, so only
        // a fee of exactly 0.0 qualifies. The card is hidden first so the dialog is not seen
        // before the PIN screen opens.
        if (getLimits().isSkipFeeConfirmationEnabled()
                        && !alreadyConfirmed
                        && isFreeOrNonAllowableTransfer) {
            mDialogCardView.setVisibility(View.GONE);
            onConfirm();
        }
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);

        // Amounts are formatted only here, and updateUI is empty, so they are not refreshed later.
        updateFeeViews();
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }
}
