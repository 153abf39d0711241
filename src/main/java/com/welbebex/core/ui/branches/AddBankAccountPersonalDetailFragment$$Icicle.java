/*
 * Copies four fields of the fragment into a Bundle under fixed keys in freeze and reads them back
 * in thaw. Both methods must use the same keys. A key missing from the bundle gives false for the
 * booleans and null for the strings.
 */
package com.welbebex.core.ui.branches;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class AddBankAccountPersonalDetailFragment$$Icicle<T extends AddBankAccountPersonalDetailFragment> implements IIcicleDelegate<T> {

	public void freeze (T target, Bundle state) {
		state.putBoolean("mIdProvided", target.idProvided);
		state.putString("mStartScreen", target.startScreen);
		state.putString("mPinCode", target.pinCode);
		state.putBoolean("mPinCodeProvided", target.pinCodeProvided);
	}

	public void thaw (T target, Bundle state) {
		target.idProvided = state.getBoolean("mIdProvided");
		target.startScreen = state.getString("mStartScreen");
		target.pinCode = state.getString("mPinCode");
		target.pinCodeProvided = state.getBoolean("mPinCodeProvided");
	}
}
