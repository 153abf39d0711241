/*
 * Copies the activity's two progress flags, its start screen and the entered pin into the
 * saved-state bundle, and reads them back on recreation. The keys in freeze and thaw must match. A
 * missing key reads back as false or null.
 */
package com.welbebex.core.ui.billing.add.bank;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class AddBankSelectionActivity$$Icicle<T extends AddBankSelectionActivity> implements IIcicleDelegate<T> {
	@Override public void freeze(T target, Bundle outState) {
		outState.putBoolean("mIdProvided", target.idProvided);
		outState.putString("mStartScreen", target.startScreen);
		outState.putString("mPinCode", target.pinCode);
		outState.putBoolean("mPinCodeProvided", target.pinCodeProvided);
	}

	@Override public void thaw(T target, Bundle savedInstanceState) {
		target.idProvided = savedInstanceState.getBoolean("mIdProvided");
		target.startScreen = savedInstanceState.getString("mStartScreen");
		target.pinCode = savedInstanceState.getString("mPinCode");
		target.pinCodeProvided = savedInstanceState.getBoolean("mPinCodeProvided");
	}
}
