/*
 * Runs the server-side pre-payment check for a withdrawal and routes the user to the next step.
 * submitPreCheck builds a transaction request from the host's payment data, shows a status dialog
 * and enqueues the check. On success it hands the fee details to the callback first and then to
 * verifyAndConfirm. verifyAndConfirm stops on a fee larger than the amount or on the
 * payment-required check, and otherwise lets the PIN status choose between the fee confirmation
 * dialog and a prompt to add a PIN.
 */
package com.welbebex.core.ui.transactions.withdraw;

import android.app.Application;
import android.app.Dialog;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.StringIds;
import com.welbebex.core.enums.PinStatus;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.network.api2.routes.TransactionRoute;
import com.welbebex.core.network.api2.routes.transaction.request.TransactionRequest;
import com.welbebex.core.network.api2.routes.payment.FeeDetails;
import com.welbebex.core.types.CcData;
import com.welbebex.core.ui.authentication.pincode.PinStatusListener;
import com.welbebex.core.ui.authentication.pincode.PinStatusRouter;
import com.welbebex.core.ui.authentication.pincode.create.PinStartScreen;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.transactions.PinMustBeAddedDialog;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.payment.PaymentMethodUi;

import java.security.SignatureException;
import java.util.List;

public class WithdrawalPreCheck {

    public static void submitPreCheck(final WithdrawalHost host, final WithdrawalCheckCallback callback, List<CcData> tenderTypes) {
        final BaseActivity activity = host.getBaseActivity();
        Application app = WelbeBexKit.getInstance(activity);
        try {
            // Creating the request can throw SignatureException before the dialog is shown, so on
            // failure only the error report runs and no request is sent.
            final TransactionRequest tr = TransactionRequest.create(app, host.getPaymentData(), "withdraw", tenderTypes);
            final Dialog dialog = DialogFactory.showStatusBarDialog(activity, null);
            ApiServiceFactory
                    .create2(activity, TransactionRoute.class)
                    .onPrePaymentCheck(tr)
                    .enqueue(new PayBoxCallback<>(activity, new PayBoxCallback.Listener.DefaultListener<FeeDetails>() {

                        @Override
                        public void onSuccess(FeeDetails feeDetails) {
                            super.onSuccess(feeDetails);
                            // The callback receives the fee details before verifyAndConfirm opens
                            // any follow-up dialog.
                            callback.onPreCheckResult(feeDetails);
                            verifyAndConfirm(feeDetails, host);
                        }

                        @Override
                        public Dialog getDialog() {
                            return dialog;
                        }
                    }));
        } catch (SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, activity);
        }
    }

    private static void verifyAndConfirm(final FeeDetails feeDetails, final WithdrawalHost host) {
        double transactionAmount = host.getPaymentData().getAmount();

        // The comparison is strict: a fee of 5 on an amount of 3 shows an error and stops, while a
        // fee equal to the amount passes on.
        if (feeDetails.getFeeAmount() > transactionAmount) {
            ErrorDialog.showErrorDialog(host.getBaseActivity(), WelbeBexAssets.getHostTitle(), StringIds.withdraw_fee_exceeds_amount);
            return;
        }
        
        // A true result from the payment-required check ends the flow here.
        if (PaymentMethodUi.showPaymentRequiredDialog(host.getBaseActivity(), feeDetails)) return;

        PinStatus pinStatus = feeDetails.getPinStatus();
        PinStatusListener listener = new PinStatusListener() {
            @Override
            public void onHasPinCode() {
                WithdrawalConfirmFeesDialog.startWithFeeConfirm(host.getBaseActivity(), host.getPaymentData(), feeDetails, transactionAmount);
            }

            @Override
            public void onMustAddPinCode() {
                PinMustBeAddedDialog.start32(host.getBaseActivity(), host.getBaseActivity().getString(StringIds.withdraw_pin_required), PinStartScreen.Withdraw);
            }

            @Override
            public void onNoPinCodeNeeded() {
                WithdrawalConfirmFeesDialog.startWithFeeConfirm(host.getBaseActivity(), host.getPaymentData(), feeDetails, transactionAmount);
            }
        };

        // The has-PIN and no-PIN-needed outcomes open the same fee confirmation with the original
        // amount; only a required PIN that is missing leads to the add-PIN dialog instead.
        PinStatusRouter.routePinStatus(host.getBaseActivity(), pinStatus, false, null, listener);
    }
}
