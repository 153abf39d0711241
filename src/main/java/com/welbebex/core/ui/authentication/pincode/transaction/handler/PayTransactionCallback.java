/*
 * Routes pay transactions to the UI: on status success it sends the generic success and then hands
 * the SecureLinkResult to onPaymentDone.
 */
package com.welbebex.core.ui.authentication.pincode.transaction.handler;

import com.welbebex.core.network.api2.routes.payment.DeepLinkResponse;
import com.welbebex.core.network.api2.routes.payment.SecureLinkResponse;
import com.welbebex.core.network.api2.routes.payment.SecureLinkResult;

import org.jetbrains.annotations.NotNull;

public final class PayTransactionCallback extends BaseTransactionCallback<DeepLinkResponse, SecureLinkResult, SecureLinkResponse> {

    public PayTransactionCallback(@NotNull final TransactionHandler.UiCallback uiCallback) {
        super(uiCallback);
    }

    @Override
    public void onTransactionStatusSuccess(@NotNull final SecureLinkResult t) {
        super.onTransactionStatusSuccess(t);
        getUiCallback().onPaymentDone(t);
    }
}
