/*
 * Routes withdraw transactions to the UI: on status success it sends the generic success and then
 * hands the SecureLinkResult to onWithdrawalDone.
 */
package com.welbebex.core.ui.authentication.pincode.transaction.handler;

import com.welbebex.core.network.api2.routes.payment.SecureLinkResponse;
import com.welbebex.core.network.api2.routes.payment.SecureLinkResult;
import com.welbebex.core.response.ShareResponse;

import org.jetbrains.annotations.NotNull;

public final class WithdrawTransactionCallback extends BaseTransactionCallback<ShareResponse, SecureLinkResult, SecureLinkResponse> {

    public WithdrawTransactionCallback(@NotNull final TransactionHandler.UiCallback uiCallback) {
        super(uiCallback);
    }

    @Override
    public void onTransactionStatusSuccess(@NotNull final SecureLinkResult t) {
        super.onTransactionStatusSuccess(t);
        getUiCallback().onWithdrawalDone(t);
    }
}
