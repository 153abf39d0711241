/*
 * Keeps the activity's startFromBankTransfer flag across state loss under one Bundle key: freeze
 * writes it and thaw reads it back, giving false when the key is absent.
 */
package com.welbebex.core.ui.transactions.redeem;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class RedeemSingleMemberActivity$$Icicle<T extends RedeemSingleMemberActivity> implements IIcicleDelegate<T> {
@Override
public void freeze(T target, Bundle bundle) {
  bundle.putBoolean("mStartFromTransferToBank", target.startFromBankTransfer);
}

@Override
public void thaw(T target, Bundle bundle) {
  target.startFromBankTransfer = bundle.getBoolean("mStartFromTransferToBank");
}
}
