/*
 * Sends a redeem-to-balance request and handles its reply without polling. initTransaction builds
 * a RedeemRequest from P2P redeem data plus extra info, falls back to plain redeem data if that
 * throws, records the hash and enqueues the request with the ping callback. On success the summary
 * goes straight to onSkipListening and the cached crypto form is removed. Errors are checked in
 * this order: code 675 with attempts left, USER_BUSY retry, retryable redeem error screen, then
 * ErrorHandler. pollTransactionStatus sends the redeem status request for a hash to the status
 * callback.
 */
package com.welbebex.core.ui.authentication.pincode.transaction.handler;

import com.welbebex.core.auth.errors.ErrorHandler;
import com.welbebex.core.network.api2.routes.TransactionRoute;
import com.welbebex.core.network.api2.routes.TransactionStatusRoute;
import com.welbebex.core.network.api2.routes.transaction.request.ExtraInfo;
import com.welbebex.core.network.api2.routes.transaction.request.RedeemRequest;
import com.welbebex.core.network.api2.routes.transaction.request.TransactionHashRequest;
import com.welbebex.core.network.api2.routes.payment.TransactionsResult;
import com.welbebex.core.network.api2.routes.payment.TransactionsSummary;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.StringIds2;
import com.welbebex.core.types.PayBoxLocation;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.flow.error.v2.ErrorClassifier;
import com.welbebex.core.ui.flow.error.v2.PaymentErrorActivity;
import com.welbebex.core.ui.transactions.data.TransactionData;
import com.welbebex.core.ui.undismissableDialog.UndismissableDialogCrypto;
import com.welbebex.core.network.api2.routes.form.cache.FormCacheProvider;

import retrofit2.Call;

/**
 * The summary type serves as both the initial reply and the third type argument; the result type
 * is what a status request returns.
 */
public final class RedeemTransactionHandler extends AbstractTransactionHandler<TransactionsSummary, TransactionsResult, TransactionsSummary> {

    public RedeemTransactionHandler(String transactionType) {
        super(transactionType);
    }

    @Override
    public void pollTransactionStatus(TransactionStatusRoute transactionStatusRoute, TransactionHashRequest transactionStatusBody) {
        // A null route yields no call, so nothing is sent for this round.
        Call<PayBoxResponse<TransactionsResult>> call = transactionStatusRoute != null ?
                transactionStatusRoute.getRedeemTransactionStatus(transactionStatusBody) : null;

        if (call != null)
            call.enqueue(getStatusCallback());
    }

    @Override
    public PayBoxCallback<TransactionsSummary> createPingCallback(final TransactionPinCodeActivity baseActivity,
                                                                  final PayBoxLocation location,
                                                                  final String id,
                                                                  final TransactionCallback<TransactionsSummary, TransactionsResult, TransactionsSummary> transactionCallback) {

        return new PayBoxCallback<>(baseActivity, new PayBoxCallback.Listener.DefaultListener<TransactionsSummary>() {
            @Override
            public void onSuccess(TransactionsSummary content) {
                super.onSuccess(content);
                // Success hands the summary to onSkipListening instead of calling beginPolling,
                // and the cache is cleared only after that callback returns.
                transactionCallback.onSkipListening(content);

                //Clear undismissable forms cache
                FormCacheProvider.removeForm(UndismissableDialogCrypto.getCryptoTypeId());
            }

            @Override
            public void onFailure(Call<PayBoxResponse<TransactionsSummary>> call, Throwable t) {
                // A failure closes with an error and is not retried.
                super.onFailure(call, t);
                transactionCallback.onCloseAndShowError();
            }

            @Override
            public boolean onPayBoxError(PayBoxResponse<TransactionsSummary> payBoxResponse) {

                // Used only as the ErrorHandler fallback in the final branch.
                final Runnable defaultErrorAction = new Runnable() {
                    @Override
                    public void run() {
                        transactionCallback.onCloseAndShowError();
                    }
                };

                // Checked before any other rule. For example, code 675 with attempts 2 goes to
                // onTransactionStatusError, while code 675 with attempts 0 continues to the checks
                // below.
                if (payBoxResponse.getCode() == 675 && payBoxResponse.getMessage().attempts > 0) {
                    transactionCallback.onTransactionStatusError(payBoxResponse);
                    return true;
                }
                // Retryable error
                if (payBoxResponse.isSecCode("USER_BUSY") && getCallCount() < 3) {
                    // Retries only while getCallCount() is below 3, so the fourth USER_BUSY reply
                    // falls through to the classifier.
                    startTransactionDelayed(baseActivity, location, id, transactionCallback);
                    return true;
                } else if (ErrorClassifier.isRetryableRedeemError(payBoxResponse, getCallCount())) {
                    // The title is null when no application is available. No method id is passed,
                    // only the redeem group id.
                    PaymentErrorActivity.start(baseActivity, payBoxResponse, getApplication() != null ? getApplication().getString(StringIds2.redeemFailedTitle) : null, null, getTransactionData().toRedeemData().getGroupId());
                    return true;
                } else {
                    // handle errors
                    ErrorHandler.handleError(getApplication(), payBoxResponse, defaultErrorAction);
                    // Each branch of this method returns true.
                    return true;
                }

            }
        });
    }

    @Override
    public void initTransaction(BaseActivity baseActivity, TransactionData transactionData, PayBoxLocation location,
                                String id, TransactionCallback<TransactionsSummary, TransactionsResult, TransactionsSummary> transactionCallback,
                                String password, ExtraInfo extra) {
        // The password parameter is never used in this handler; null is passed on and no redeem
        // request takes it.
        super.initTransaction(baseActivity, transactionData, location, id, transactionCallback, null,extra);

        RedeemRequest redeemData;
        // Any exception while building the P2P variant, including from toRedeemP2PData, switches
        // to the plain redeem request, which carries no extra info.
        try {
            redeemData = new RedeemRequest(getApplication(),
                    location,
                    transactionData.toRedeemP2PData(),
                    id,
                    extra);
        } catch (Exception exception) {
            redeemData = new RedeemRequest(getApplication(),
                    location,
                    transactionData.toRedeemData(),
                    id);
        }
        // The hash recorded is that of whichever request was actually built.
        setTransactionHash(redeemData.getHash());
        // The route is created with the activity as context, and the same ping callback handles
        // both request variants.
        ApiServiceFactory.create2(baseActivity, TransactionRoute.class).onRedeemToBalance(redeemData).enqueue(getPingCallback());
    }
}
