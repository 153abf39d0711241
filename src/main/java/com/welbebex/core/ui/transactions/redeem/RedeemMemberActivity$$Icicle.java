/*
 * Saves and restores four RedeemMemberActivity fields across instance-state saves. freeze copies
 * the two text colors, the member phone number and the bank-transfer flag into the Bundle, and
 * thaw reads them back under the same keys. A key renamed in one method must therefore also change
 * in the other.
 */
package com.welbebex.core.ui.transactions.redeem;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class RedeemMemberActivity$$Icicle<T extends RedeemMemberActivity> implements IIcicleDelegate<T> {

    private static final String TEXT_RED_KEY = "mTextRed";
    private static final String TEXT_LIGHT_KEY = "mTextLight";
    private static final String PHONE_NUM_KEY = "mPhoneNum";
    private static final String START_BANK_TRANSFER_KEY = "mStartFromTransferToBank";

    @Override public void freeze(T target, Bundle bundle) {
        bundle.putInt(TEXT_RED_KEY, target.textRed);
        bundle.putInt(TEXT_LIGHT_KEY, target.textLight);
        bundle.putString(PHONE_NUM_KEY, target.phoneNum);
        bundle.putBoolean(START_BANK_TRANSFER_KEY, target.startFromBankTransfer);
    }

    @Override public void thaw(T target, Bundle bundle) {
        // A missing key comes back as 0, null or false, which are the Bundle defaults for these
        // getters.
        target.textRed = bundle.getInt(TEXT_RED_KEY);
        target.textLight = bundle.getInt(TEXT_LIGHT_KEY);
        target.phoneNum = bundle.getString(PHONE_NUM_KEY);
        target.startFromBankTransfer = bundle.getBoolean(START_BANK_TRANSFER_KEY);
    }
}
