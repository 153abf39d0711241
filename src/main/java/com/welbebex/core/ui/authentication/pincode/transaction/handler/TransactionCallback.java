/*
 * Declares the transaction events a handler reports, and a factory that picks the matching
 * callback by transaction type. Its keys "pay", "redeem" and "withdraw" match those of
 * TransactionHandler's factory, so one type string selects both a handler and its callback.
 */
package com.welbebex.core.ui.authentication.pincode.transaction.handler;

import com.welbebex.core.enums.TransactionStatusProgress;
import com.welbebex.core.network.api2.routes.payment.PaymentResponse;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TransactionCallback<PingResponse, StatusResponse extends PaymentResponse<Result>, Result> {

    /**
     * Can receive null: AbstractTransactionHandler sends null when a status request fails on the
     * network.
     */
    void onTransactionStatusChanged(TransactionStatusProgress transactionProgress);

    void onTransactionStatusTimeout();

    void onTransactionStatusError(final PayBoxResponse<?> response);

    /**
     * Sent when the polled status reaches STATUS_DONE; it ends polling.
     */
    void onTransactionStatusSuccess(final StatusResponse t);

    void onSkipListening(final PingResponse content);

    void onCloseAndShowError();

    final class Companion {

        @NotNull
        public static final Factory factory = new Factory();

        @Nullable
        public static final TransactionCallback<?, ?, ?> create(@NotNull final String transactionType, @NotNull final TransactionHandler.UiCallback uiCallback) {
            return factory.create(transactionType, uiCallback);
        }

        public static final class Factory {

            private Factory() {

            }

            // Returns null for transaction types without a callback
            @Nullable
            public final TransactionCallback<?, ?, ?> create(@NotNull final String transactionType, @NotNull final TransactionHandler.UiCallback uiCallback) {
                // Matching is exact and case-sensitive, so "Pay" returns null; a null type string
                // makes the switch throw NullPointerException.
                switch (transactionType) {
                    case "pay":
                        return new PayTransactionCallback(uiCallback);
                    case "redeem":
                        return new RedeemTransactionCallback(uiCallback);
                    case "withdraw":
                        return new WithdrawTransactionCallback(uiCallback);
                    default:
                        return null;
                }
            }
        }
    }
}
