/*
 * Shows the payment amount and its fee in a dialog-themed activity and, on confirmation, hands the
 * payment to the transaction PIN screen. launch writes the amount, fee, PIN status, token, extra
 * info and the pay group (as Gson JSON) into intent extras. initExtras reads them back into
 * fields, and onCreated renders them through showAmount and showFees. launchWithFeeCheck picks by
 * region between this dialog and the installments dialog. A result for request 8237 is repackaged
 * for the caller, and the dialog then finishes.
 */
package com.welbebex.core.ui.transactions.payment.mvp.dialogs;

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
import com.welbebex.core.StringIds2;
import com.welbebex.core.enums.PinStatus;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.network.api2.routes.transaction.request.ExtraInfo;
import com.welbebex.core.network.api2.routes.payment.FeeDetails;
import com.welbebex.core.types.limits.PayingFeesExplainText;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.transactions.data.PayGroupData;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.backevent.RegionDispatcher;
import com.welbebex.core.utils.gson.GsonProvider;

public class PayConfirmFeesDialog extends BaseNewPayActivity {
    /**
     * Payment amount before fees, from the "initialAmount" extra; showAmount displays it and
     * showFees adds the fee to it for the total.
     */
    protected double initialAmount;
    /**
     * Fee on top of the amount; an exact 0, which is also the default when the extra is missing,
     * selects the no-fee layout and allows the automatic confirmation in onResume.
     */
    protected double feeAmount;
    /**
     * Set by onConfirm so that onResume confirms automatically at most once; the Icicle delegate
     * keeps it across recreation.
     */
    protected boolean alreadyConfirmed;
    /**
     * Read from the "startScreen" extra and passed on to the PIN screen.
     */
    protected BaseNewPayActivity.StartScreen startScreen;
    protected PinStatus pinStatus;
    /**
     * Token from the "hopeOnToken" extra, passed unchanged to the PIN screen; it is null when the
     * dialog is opened from the installments dialog.
     */
    protected String hopeOnToken;

    @BindView(ViewIds.fees_big_amount)
    TextView mBigAmount;

    @BindView(ViewIds.fees_no_fees)
    TextView mNoFees;

    @BindView(ViewIds.fees_dialog_card)
    CardView mDialogCardView;

    @BindView(ViewIds.fees_container)
    LinearLayout mFeesContainer;

    @BindView(ViewIds.fees_service_fee)
    TextView mServiceFee;

    @BindView(ViewIds.fees_title)
    TextView mTitle;

    @BindView(ViewIds.fees_total)
    TextView mTotal;

    /**
     * Uses the currency of the base class's pay group, and falls back to the user's funds currency
     * when getPayGroup() returns null.
     */
    private String resolveCurrency() {
        return (getPayGroup() != null)
                ? getPayGroup().getCurrency()
                : WelbeBexKit.getUserFunds().getCurrency();
    }

    private void showAmount() {
        String currencyText = resolveCurrency();
        String textString = com.welbebex.core.utils.ext.actions.CurrencyFormatter.formatAmountWithCurrency(
                initialAmount, currencyText);

        mBigAmount.setText(textString);
    }

    /**
     * Example: with initialAmount 100 and feeAmount 2.5, the fee row shows 2.5 and the total shows
     * 102.5, both formatted in the resolved currency. Only an exact zero fee takes the no-fee
     * branch, which hides the fee container and shows the no_fees string instead.
     */
    private void showFees() {
        if (feeAmount == 0) {
            String noFees = getString(StringIds2.no_fees);
            mNoFees.setText(noFees);
            mNoFees.setVisibility(View.VISIBLE);

            mFeesContainer.setVisibility(View.GONE);
        } else {
            mNoFees.setVisibility(View.GONE);

            mFeesContainer.setVisibility(View.VISIBLE);

            mServiceFee.setText(com.welbebex.core.utils.ext.actions.CurrencyFormatter.formatAmountWithCurrency(feeAmount, resolveCurrency()));

            mTotal.setText(com.welbebex.core.utils.ext.actions.CurrencyFormatter.formatAmountWithCurrency(initialAmount + feeAmount, resolveCurrency()));
        }
    }

    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);

        pinStatus = (PinStatus) extras.getSerializable("pinStatus");
        startScreen = (StartScreen) extras.getSerializable("startScreen");
        payGroupData = GsonProvider.getGson().fromJson(extras.getString("json"), PayGroupData.class);
        initialAmount = extras.getDouble("initialAmount");
        // A missing fee extra defaults to 0, which showFees and onResume treat as no fee.
        feeAmount = extras.getDouble("feeAmount", 0);
        hopeOnToken = extras.getString("hopeOnToken");
        extraInfo = (ExtraInfo) extras.getSerializable("extraInfo");
    }

    /**
     * Not handled by the Icicle delegate, so the instance-state overrides below save and restore
     * it.
     */
    private PayGroupData payGroupData;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Rebuilds payGroupData from the bundle after the base class has restored its own state.
        payGroupData = PayGroupData.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // payGroupData writes itself into the bundle, and the returned bundle is the one the base
        // class then saves into, so both states travel together.
        outState = payGroupData.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultThemeDialog;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.dialog_pay_confirm_fees;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);

        // The title comes from a string resource; the amount and fee rows are filled from the
        // fields that initExtras set.
        mTitle.setText(StringIds2.confirm_fees_title);

        showAmount();
        showFees();
    }

    /**
     * Starts the dialog for request code 65, which PayInstallmentsDialog.onActivityResult also
     * handles. Keys are spelled as their readers expect, including "transactiionType". This class
     * does not itself read feePercent, feeFix, transactiionType or groupId.
     */
    public static void launch(BaseActivity activity, PayGroupData payGroupData, PinStatus pinStatus, double feeAmount, double feeFix, double feePercent, double amount, String hopeOnToken, ExtraInfo extraInfo) {
        Intent intent = new Intent(activity, PayConfirmFeesDialog.class);
        intent.putExtra("json", GsonProvider.getGson().toJson(payGroupData));
        intent.putExtra("initialAmount", amount);
        intent.putExtra("feeAmount", feeAmount);
        intent.putExtra("feePercent", feePercent);
        intent.putExtra("feeFix", feeFix);
        intent.putExtra("pinStatus", pinStatus);
        intent.putExtra("transactiionType", "pay");
        intent.putExtra("groupId", payGroupData.getGroupId());
        intent.putExtra("hopeOnToken", hopeOnToken);
        intent.putExtra("extraInfo", extraInfo);

        activity.startActivityForResult(intent, 65);
    }


    /**
     * RegionDispatcher selects the flow. The EU1 and RO callbacks open this dialog straight away
     * with the fee details, while the IL callback may go to installments first.
     */
    public static void launchWithFeeCheck(final BaseActivity activity, PayGroupData payGroupData, final FeeDetails fees, final double amount, final String hopeOnToken, final ExtraInfo extraInfo) {
        RegionDispatcher.dispatchRegion(new RegionDispatcher.RegionCallback() {
            @Override
            public void onEU1() {
                launch(activity, payGroupData, fees.getPinStatus(), fees.getFeeAmount(), fees.getFeeFix(),
                        fees.getFeePercent(), amount, hopeOnToken, extraInfo);
            }

            @Override
            public void onRO() {
                launch(activity, payGroupData, fees.getPinStatus(), fees.getFeeAmount(), fees.getFeeFix(),
                        fees.getFeePercent(), amount, hopeOnToken, extraInfo);
            }

            @Override
            public void onIL() {
                // Installments are offered only when three things hold: the limits enable them,
                // the payment data says to ignore the balance, and the fee details carry no fee.
                // Otherwise the IL path opens this dialog as the other regions do.
                boolean installmentsEnabled = LimitsRepository.getLimits(activity).isInstallmentsActive();
                boolean allowInstallments = payGroupData.toPaymentData().shouldIgnoreBalance() && !fees.hasAnyFee();
                if (installmentsEnabled && allowInstallments) {
                    // The installments dialog takes no token or extra info, so neither is passed
                    // on along this path. The early return stops this dialog from also being
                    // launched.
                    PayInstallmentsDialog.launch(activity, payGroupData, fees.getPinStatus(), fees.getFeeAmount(), fees.getFeeFix(),
                            fees.getFeePercent(), amount);
                    return;
                }

                launch(activity, payGroupData, fees.getPinStatus(), fees.getFeeAmount(), fees.getFeeFix(),
                        fees.getFeePercent(), amount, hopeOnToken, extraInfo);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request 8237 always finishes the dialog. On RESULT_OK the caller gets the
        // amount and fee from the original launch extras, userNotify and link from the returned
        // data, and the current payGroupData as JSON. Codes 16 and 512 are forwarded with no data,
        // and any other code leaves the result unset.
        if (requestCode == 8237) {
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
            } else if (resultCode == 512) {
                setResult(resultCode);
            }
            finish();
        }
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

    @OnClick(ViewIds.fees_background)
    public void onCancelBG() {
        // A tap on the background outside the card cancels through the base class's onCancel with
        // a null argument.
        onCancel(null);
    }

    @OnClick(ViewIds.fees_confirm)
    public void onConfirm() {
        // The PIN screen gets the PIN status, both pay-group objects, the fee, start screen, token
        // and extra info. Setting alreadyConfirmed afterwards stops onResume from confirming again
        // when this activity comes back to the front.
        TransactionPinCodeActivity.startPay(this, getPayGroup(), pinStatus, payGroupData, feeAmount, startScreen, hopeOnToken, extraInfo);
        alreadyConfirmed = true;
    }

    @OnClick(ViewIds.fees_help)
    public void onHelp() {
        // Takes the paying-fees explain value from the limits, casts it to PayingFeesExplainText
        // and lets it act on this activity through onSomething.
        PayingFeesExplainText explainText = (PayingFeesExplainText) LimitsRepository.getLimits(this).getPayingFeeExplainText().getValue();
        explainText.onSomething(this);
    }

    /**
     * Read from the "extraInfo" extra and passed on to the PIN screen; the Icicle delegate does
     * not cover it.
     */
    private ExtraInfo extraInfo;

    @Override
    protected void onResume() {
        super.onResume();

        // Without a fee the dialog may be skipped and confirmed right away
        if(getLimits().isSkipFeeConfirmationEnabled()
                && !alreadyConfirmed
                && feeAmount == 0
        ) {
            // The card is hidden before confirming so the dialog is not shown while the PIN screen
            // opens. The check runs on every resume, so alreadyConfirmed is what limits it to a
            // single automatic confirmation.
            mDialogCardView.setVisibility(View.GONE);
            onConfirm();
        }
    }
}
