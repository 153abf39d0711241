/*
 * Declares the per-type transaction handler contract, the UI events every callback ends in, a
 * small error value type, and a factory keyed by transaction type. AbstractTransactionHandler
 * supplies the shared flow, and each subclass implements the two methods here: one builds the
 * first ping callback and the other sends a single status request.
 */
package com.welbebex.core.ui.authentication.pincode.transaction.handler;

import com.welbebex.core.enums.TransactionStatusProgress;
import com.welbebex.core.network.api2.routes.TransactionStatusRoute;
import com.welbebex.core.network.api2.routes.transaction.request.TransactionHashRequest;
import com.welbebex.core.network.api2.routes.payment.PaymentResponse;
import com.welbebex.core.network.api2.routes.payment.SecureLinkResult;
import com.welbebex.core.network.api2.routes.payment.TransactionsSummary;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.types.PayBoxLocation;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public interface TransactionHandler<PingResponse, StatusResponse extends PaymentResponse<Result>, Result> {

    /**
     * Invoked by AbstractTransactionHandler each time a scheduled check fires before the 90 s
     * timeout, with a new route service and the request built in beginPolling.
     */
    void pollTransactionStatus(final TransactionStatusRoute transactionStatusRoute, final TransactionHashRequest transactionRequest);

    /**
     * Called from initTransaction; the address argument receives the QR hash given to
     * initTransaction.
     */
    PayBoxCallback<PingResponse> createPingCallback(final TransactionPinCodeActivity activity,
                                                    final PayBoxLocation location,
                                                    final String address,
                                                    final TransactionCallback<PingResponse, StatusResponse, Result> transactionCallback);

    /**
     * All events from BaseTransactionCallback end here. The three done methods are each called by
     * only one transaction type's callback.
     */
    interface UiCallback {

        void onTransactionStatusChanged(final TransactionStatusProgress transactionProgress);

        void onTransactionStatusTimeout();

        void onTransactionStatusError(final PayBoxResponse<?> response);

        void onSkipListening();

        void onCloseAndShowError();

        void onPaymentDone(final SecureLinkResult t);

        void onRedeemDone(final TransactionsSummary content);

        void onWithdrawalDone(final SecureLinkResult t);

        void onTransactionStatusSuccess();
    }

    final class ErrorData {

        private final int errorCode;

        @NotNull
        private final String errorText;

        public ErrorData(final int errorCode, @NotNull final String errorText) {
            this.errorCode = errorCode;
            this.errorText = errorText;
        }

        /**
         * Two instances are equal when they are the same object, or when both the code and the
         * text match, and Intrinsics.areEqual compares the texts null-safely.
         */
        public boolean equals(final Object o) {
            return this != o ? o instanceof ErrorData && this.errorCode == ((ErrorData) o).errorCode && Intrinsics.areEqual(this.errorText, ((ErrorData) o).errorText) : true;
        }

        public final int hashCode() {
            int code = this.errorCode;
            final String text = this.errorText;
            // For example, ErrorData(2, "x") hashes to 2 * 31 + 120 = 182, and equal instances
            // always give equal hashes.
            return (code * 31) + (text != null ? text.hashCode() : 0);
        }

        @NotNull
        public final String toString() {
            return "ErrorData(errorCode=" + this.errorCode + ", errorText=" + this.errorText + ")";
        }
    }

    final class Companion {

        @NotNull
        public static final Factory factory = new Factory();

        @Nullable
        public static final AbstractTransactionHandler<?, ?, ?> create(@NotNull final String transactionType) {
            return factory.create(transactionType);
        }

        public static final class Factory {

            private Factory() {

            }

            // Returns null for transaction types without a handler
            @Nullable
            public final AbstractTransactionHandler<?, ?, ?> create(@NotNull final String transactionType) {
                // Case-sensitive, with the same keys as the callback factory; the type string is
                // passed into the handler and ends up in its TransactionHashRequest.
                switch (transactionType) {
                    case "pay":
                        return new PaymentTransactionHandler(transactionType);
                    case "redeem":
                        return new RedeemTransactionHandler(transactionType);
                    case "withdraw":
                        return new WithdrawalTransactionHandler(transactionType);
                    default:
                        return null;
                }
            }
        }
    }
}
