/*
 * Supplies the activity and the payment data that the withdrawal pre-check reads.
 */
package com.welbebex.core.ui.transactions.withdraw;

import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.transactions.data.PaymentData;

interface WithdrawalHost {
    BaseActivity getBaseActivity();
    PaymentData getPaymentData();
}
