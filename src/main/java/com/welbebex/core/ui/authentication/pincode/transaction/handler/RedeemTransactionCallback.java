/*
 * Routes redeem transactions to the UI: when listening is skipped it sends the generic event and
 * then passes the ping's TransactionsSummary to onRedeemDone.
 */
package com.welbebex.core.ui.authentication.pincode.transaction.handler;

import com.welbebex.core.network.api2.routes.payment.TransactionsResult;
import com.welbebex.core.network.api2.routes.payment.TransactionsSummary;

import org.jetbrains.annotations.NotNull;

public final class RedeemTransactionCallback extends BaseTransactionCallback<TransactionsSummary, TransactionsResult, TransactionsSummary> {

    public RedeemTransactionCallback(@NotNull final TransactionHandler.UiCallback uiCallback) {
        super(uiCallback);
    }

    @Override
    public void onSkipListening(@NotNull final TransactionsSummary content) {
        super.onSkipListening(content);
        getUiCallback().onRedeemDone(content);
    }
}
