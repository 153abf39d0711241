/*
 * Receives the fee details returned by the withdrawal pre-payment check.
 */
package com.welbebex.core.ui.transactions.withdraw;

import com.welbebex.core.network.api2.routes.payment.FeeDetails;

public interface WithdrawalCheckCallback {
    void onPreCheckResult(FeeDetails feeDetails);
}
