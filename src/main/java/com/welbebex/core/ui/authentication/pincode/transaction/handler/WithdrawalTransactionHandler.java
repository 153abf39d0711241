/*
 * Sends a withdrawal fee request and reacts to its reply. initTransaction builds a FeeRequest from
 * the withdrawal's amount, currency, method and business days, records its hash and enqueues it
 * with the ping callback. The ping callback clears the cached commissions form and then either
 * starts polling or closes with an error. USER_BUSY replies are retried, retryable errors are
 * recorded and tracked before the error screen opens, and all other errors go to ErrorHandler.
 * pollTransactionStatus sends the withdrawal status request for a hash to the status callback.
 */
package com.welbebex.core.ui.authentication.pincode.transaction.handler;

import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.auth.errors.ErrorHandler;
import com.welbebex.core.auth.errors.ResponseErrorMessages;
import com.welbebex.core.network.api2.routes.TransactionRoute;
import com.welbebex.core.network.api2.routes.TransactionStatusRoute;
import com.welbebex.core.network.api2.routes.transaction.request.ExtraInfo;
import com.welbebex.core.network.api2.routes.transaction.request.FeeRequest;
import com.welbebex.core.network.api2.routes.transaction.request.TransactionHashRequest;
import com.welbebex.core.network.api2.routes.payment.SecureLinkResponse;
import com.welbebex.core.network.api2.routes.payment.SecureLinkResult;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.StringIds2;
import com.welbebex.core.types.PayBoxLocation;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.flow.error.v2.ErrorClassifier;
import com.welbebex.core.ui.flow.error.v2.PaymentErrorActivity;
import com.welbebex.core.ui.transactions.data.PaymentData;
import com.welbebex.core.ui.transactions.data.TransactionData;
import com.welbebex.core.ui.transactions.data.WithdrawalData;
import com.welbebex.core.ui.undismissableDialog.UndismissableDialogCommissions;
import com.welbebex.core.network.api2.routes.form.cache.FormCacheProvider;

import retrofit2.Call;

/**
 * The initial reply is a ShareResponse, and status requests return the same secure-link result
 * type as payments.
 */
public final class WithdrawalTransactionHandler extends AbstractTransactionHandler<ShareResponse, SecureLinkResult, SecureLinkResponse> {

    public WithdrawalTransactionHandler(String transactionType) {
        super(transactionType);
    }

    @Override
    public void pollTransactionStatus(TransactionStatusRoute transactionStatusRoute, TransactionHashRequest transactionRequest) {
        // A null route yields no call, so nothing is sent for this round.
        Call<PayBoxResponse<SecureLinkResult>> call = transactionStatusRoute != null ?
                transactionStatusRoute.getWithdrawalTransactionStatus(transactionRequest) : null;

        if (call != null)
            call.enqueue(getStatusCallback());
    }

    @Override
    public PayBoxCallback<ShareResponse> createPingCallback(final TransactionPinCodeActivity baseActivity,
                                                            final PayBoxLocation location,
                                                            final String id,
                                                            final TransactionCallback<ShareResponse, SecureLinkResult, SecureLinkResponse> transactionCallback) {
        return new PayBoxCallback<>(baseActivity, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
            @Override
            public void onSuccess(ShareResponse content) {
                super.onSuccess(content);
                //Clear undismissable forms cache
                FormCacheProvider.removeForm(UndismissableDialogCommissions.getEvmeTecTypeId());
                // The commissions form is removed before result is read, so it is cleared on both
                // outcomes. A true result starts polling; a false one closes with an error.
                if (content.result)
                    beginPolling();
                else
                    transactionCallback.onCloseAndShowError();
            }

            @Override
            public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t) {
                super.onFailure(call, t);
                // A failure closes with an error and does not retry.
                transactionCallback.onCloseAndShowError();
            }

            @Override
            public boolean onPayBoxError(PayBoxResponse<ShareResponse> payBoxResponse) {
                // Reached only through ErrorHandler in the last branch.
                final Runnable defaultErrorAction = new Runnable() {
                    @Override
                    public void run() {
                        transactionCallback.onCloseAndShowError();
                    }
                };

                // Check retryable error
                if (payBoxResponse.isSecCode("USER_BUSY") && getCallCount() < 3) {
                    // Retried only while getCallCount() is below 3; from count 3 on, the
                    // classifier below decides.
                    startTransactionDelayed(baseActivity, location, id, transactionCallback);
                    return true;
                } else if (ErrorClassifier.isRetryableRedeemError(payBoxResponse, getCallCount())) {
                    // Classified with the redeem rule, not the payment rule. The code stored is
                    // the larger of the rejection and response codes; for example, 0 and 400 give
                    // 400. The message is resolved with a null group id.
                    handleErrorData(new TransactionOutcome.ErrorData(Math.max(payBoxResponse.getMessage().getRejectionCode(), payBoxResponse.getCode()), ResponseErrorMessages.getErrorMessage(getApplication(), payBoxResponse, null)));
                    // The failure event is tracked on every pass through this branch, before the
                    // screen opens.
                    AnalyticsTracker.track(baseActivity, AnalyticsEvent.WithdrawFailed);
                    // The withdrawal data is read through the PaymentData type only to get its
                    // method id.
                    PaymentData paymentData = getTransactionData().toWithdrawalData();
                    // The title is null when no application is available, and the group id is
                    // passed as null.
                    PaymentErrorActivity.start(baseActivity, payBoxResponse, getApplication() != null ? getApplication().getString(StringIds2.withdrawalFailedTitle) : null, paymentData.getMethodId(), null);
                    return true;
                } else {
                    // handle errors
                    ErrorHandler.handleError(getApplication(), payBoxResponse, defaultErrorAction);
                    // Each branch returns true.
                    return true;
                }
            }
        });
    }

    @Override
    public void initTransaction(BaseActivity baseActivity, TransactionData transactionData, PayBoxLocation location,
                                String id, TransactionCallback<ShareResponse, SecureLinkResult, SecureLinkResponse> transactionCallback,
                                String password, ExtraInfo extra) {
        // The password is neither passed to the base class nor put into the fee request.
        super.initTransaction(baseActivity, transactionData, location, id, transactionCallback, null,extra);

        WithdrawalData data = transactionData.toWithdrawalData();
        // All request fields come from the withdrawal data except the id and location passed in by
        // the caller.
        FeeRequest request = new FeeRequest(
                getApplication(),
                id,
                data.getAmount(),
                data.getCurrency(),
                location,
                data.getMethodId(),
                data.getBizDays());
        // The fee request's hash is recorded before the call is enqueued.
        setTransactionHash(request.getHash());
        // The context is the activity held by the activity reference, or null when that reference
        // itself is null.
        ApiServiceFactory.create2(getActivityRef() != null ? getActivityRef().get() : null, TransactionRoute.class).onWithdraw(request).enqueue(getPingCallback());
    }
}
