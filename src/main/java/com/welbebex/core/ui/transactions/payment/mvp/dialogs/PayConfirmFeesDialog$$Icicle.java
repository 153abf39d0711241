package com.welbebex.core.ui.transactions.payment.mvp.dialogs;

import android.os.Bundle;

import com.welbebex.core.enums.PinStatus;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.segunfamisa.icicle.IIcicleDelegate;

/**
 * Saves and restores the dialog's scalar fields when it is recreated. payGroupData and extraInfo
 * are not part of this. Each key must match between freeze and thaw, spelled as written, such as
 * "evmeTecToken".
 */
public class PayConfirmFeesDialog$$Icicle<T extends PayConfirmFeesDialog> implements IIcicleDelegate<T> {

	@Override
	public void freeze(T t, Bundle outState) {
		outState.putDouble("mInitialAmount", t.initialAmount);
		outState.putDouble("mFeeAmount", t.feeAmount);
		outState.putBoolean("mAlreadyConfirmed", t.alreadyConfirmed);
		outState.putSerializable("mStartFrom", t.startScreen);
		outState.putSerializable("mPinStatus", t.pinStatus);
		outState.putString("evmeTecToken", t.hopeOnToken);
	}

	@Override
	public void thaw(T t, Bundle inState) {
		t.initialAmount = inState.getDouble("mInitialAmount");
		t.feeAmount = inState.getDouble("mFeeAmount");
		t.alreadyConfirmed = inState.getBoolean("mAlreadyConfirmed");
		t.startScreen = (BaseNewPayActivity.StartScreen) inState.getSerializable("mStartFrom");
		t.pinStatus = (PinStatus) inState.getSerializable("mPinStatus");
		t.hopeOnToken = inState.getString("evmeTecToken");
	}
}
