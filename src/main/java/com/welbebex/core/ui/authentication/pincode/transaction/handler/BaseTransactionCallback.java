/*
 * Forwards each TransactionCallback event unchanged to one UiCallback, which makes it the single
 * bridge from the polling handler to the screen. Subclasses override single events to add a
 * type-specific UI call after this base forwarding.
 */
package com.welbebex.core.ui.authentication.pincode.transaction.handler;

import com.welbebex.core.enums.TransactionStatusProgress;
import com.welbebex.core.network.api2.routes.payment.PaymentResponse;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

import org.jetbrains.annotations.NotNull;

public abstract class BaseTransactionCallback<PingResponse, StatusResponse extends PaymentResponse<Result>, Result>
        implements TransactionCallback<PingResponse, StatusResponse, Result> {

    private final TransactionHandler.UiCallback uiCallback;

    public BaseTransactionCallback(@NotNull final TransactionHandler.UiCallback uiCallback) {
        this.uiCallback = uiCallback;
    }

    /**
     * Calls only the generic UI success; the result is left to subclasses, which report it after
     * this call.
     */
    @Override
    public void onTransactionStatusSuccess(@NotNull final StatusResponse t) {
        uiCallback.onTransactionStatusSuccess();
    }

    /**
     * Calls only the generic onSkipListening; the ping content is passed to the UI only by
     * subclasses that need it.
     */
    @Override
    public void onSkipListening(final PingResponse content) {
        this.uiCallback.onSkipListening();
    }

    @NotNull
    protected final TransactionHandler.UiCallback getUiCallback() {
        return uiCallback;
    }

    @Override
    public void onCloseAndShowError() {
        this.uiCallback.onCloseAndShowError();
    }

    @Override
    public void onTransactionStatusChanged(final TransactionStatusProgress transactionProgress) {
        this.uiCallback.onTransactionStatusChanged(transactionProgress);
    }

    @Override
    public void onTransactionStatusError(final PayBoxResponse<?> response) {
        this.uiCallback.onTransactionStatusError(response);
    }

    @Override
    public void onTransactionStatusTimeout() {
        this.uiCallback.onTransactionStatusTimeout();
    }
}
