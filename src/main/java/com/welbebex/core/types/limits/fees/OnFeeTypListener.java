package com.welbebex.core.types.limits.fees;

/**
 * Callback for AbsFee.onType; fees of any other class reach neither method.
 */
public interface OnFeeTypListener {
    void onBankFee(BankWithdrawFee bankFee);

    void onCreditCardFee(CCWithdrawFee creditCardFee);
}
