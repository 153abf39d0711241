/*
 * Runs the pre-payment check for a group payment. startPayment builds a "pay" TransactionRequest,
 * shows a dialog and sends the request to TransactionRoute.onPrePaymentCheck. The returned
 * FeeDetails then go through checkPinAndConfirm, which stops at a payment-required dialog, asks
 * the user to add a PIN, or opens PayConfirmFeesDialog. The caller's Callback is kept in the
 * static confirmListener and told whether the check succeeded or failed.
 */
package com.welbebex.core.ui.transactions.payment.checks;

import android.app.Dialog;

import com.welbebex.core.StringIds2;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.network.api2.routes.TransactionRoute;
import com.welbebex.core.network.api2.routes.transaction.request.ExtraInfo;
import com.welbebex.core.network.api2.routes.transaction.request.TransactionRequest;
import com.welbebex.core.network.api2.routes.payment.FeeDetails;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.types.CcData;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.authentication.pincode.PinStatusListener;
import com.welbebex.core.ui.authentication.pincode.PinStatusRouter;
import com.welbebex.core.ui.authentication.pincode.create.PinStartScreen;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.transactions.PinMustBeAddedDialog;
import com.welbebex.core.ui.transactions.data.PayGroupData;
import com.welbebex.core.ui.transactions.payment.EvmeTecPaymentActivityNew;
import com.welbebex.core.ui.transactions.payment.mvp.dialogs.PayConfirmFeesDialog;
import com.welbebex.core.utils.payment.PaymentMethodUi;
import com.welbebex.core.utils.dialog.DialogFactory;

import java.security.SignatureException;
import java.util.List;

import retrofit2.Call;

public class PaymentConfirmFlow {

    /**
     * Shared across calls: each startPayment replaces it, so callbacks of an earlier request that
     * is still running report to the latest listener.
     */
    public static PaymentConfirmFlow.Callback confirmListener;

    public static void startPayment(final BaseActivity activity, PayGroupData groupData, String note, ExtraInfo extraInfo, PaymentConfirmFlow.Callback listener, List<CcData> multiplePaymentMethods) {
        try {
            confirmListener = listener;
            TransactionRequest request = TransactionRequest.create(activity, groupData, "pay", multiplePaymentMethods);

            // A EvmeTecPaymentActivityNew shows a loading dialog and other screens show a status bar
            // dialog. Either way the dialog is handed to PayBoxCallback through getDialog().
            final Dialog dialog = activity instanceof EvmeTecPaymentActivityNew ? DialogFactory.showLoadingDialog(activity) : DialogFactory.showStatusBarDialog(activity, null);
            ApiServiceFactory.create2(activity, TransactionRoute.class).onPrePaymentCheck(request).enqueue(new PayBoxCallback<>(activity, new PayBoxCallback.Listener.DefaultListener<FeeDetails>() {
                @Override
                public void onSuccess(FeeDetails data) {
                    // super.onSuccess runs first, then the PIN and fee flow; onSucceeded is called
                    // only after checkPinAndConfirm returns, whichever dialog that opened.
                    super.onSuccess(data);
                    checkPinAndConfirm(data, activity, groupData, note, extraInfo);
                    confirmListener.onSucceeded();
                }

                @Override
                public Dialog getDialog() {
                    return dialog;
                }

                @Override
                public void onFailure(Call<PayBoxResponse<FeeDetails>> call, Throwable t) {
					// The listener hears of the failure before PayBoxCallback's own failure
					// handling runs.
					confirmListener.onFailed();
                    super.onFailure(call, t);
                }

                @Override
                public boolean onPayBoxError(PayBoxResponse<FeeDetails> body) {
					// Same order for an error response; the base method's result is passed back
					// unchanged.
					confirmListener.onFailed();
                    return super.onPayBoxError(body);
                }

            }));

        } catch (SignatureException e) {
            // A SignatureException raised while building or sending the request ends here, and no
            // Callback method is called in that case.
            SignatureErrorReporter.reportSignatureError(e, activity);
        }
    }

    /**
     * onSucceeded fires once the pre-payment check succeeds; onFailed fires on a transport failure
     * or an error response.
     */
    public interface Callback {
        void onFailed();
        void onSucceeded();
    }

    private static void checkPinAndConfirm(final FeeDetails feeDetails, final BaseActivity activity, final PayGroupData groupData, final String note,final ExtraInfo extraInfo) {
        // A true result from showPaymentRequiredDialog ends the flow here, so neither the PIN
        // screens nor the fee dialog open.
        if (PaymentMethodUi.showPaymentRequiredDialog(activity, feeDetails))
            return;

        // The group is looked up before routing but is used only when a PIN must be added, to pick
        // the P2P or group start screen.
        final PayGroup group = PayGroupProvider.getPayGroup(groupData.getGroupId());
        PinStatusRouter.routePinStatus(activity, feeDetails.getPinStatus(),false,null, new PinStatusListener() {
            @Override
            public void onHasPinCode() {
                // Having a PIN and needing none lead to the same fee confirmation, with the amount
                // taken from groupData.
                PayConfirmFeesDialog.launchWithFeeCheck(activity, groupData, feeDetails, groupData.getAmount(), note,extraInfo);
            }

            @Override
            public void onMustAddPinCode() {
                PinMustBeAddedDialog.start32(activity, activity.getString(StringIds2.PIN_CODE_REQUIRED_TO_ENABLE_PAYMENT), group.isP2PGroup() ? PinStartScreen.PayP2P : PinStartScreen.PayGroup);
            }

            @Override
            public void onNoPinCodeNeeded() {
                PayConfirmFeesDialog.launchWithFeeCheck(activity, groupData, feeDetails, groupData.getAmount(), note,extraInfo);
            }
        });
    }
}
