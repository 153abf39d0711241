/*
 * Saves and restores AddPinCodeActivity's mode, start screen, PIN length and running flag in a
 * Bundle, and freeze and thaw must use the same keys. A Bundle lacking a key gives null for the
 * enums, 0 for the length and false for the flag.
 */
package com.welbebex.core.ui.authentication.pincode.create;

import android.os.Bundle;

import com.welbebex.core.enums.AddPinMode;
import com.segunfamisa.icicle.IIcicleDelegate;

public class AddPinCodeActivity$$Icicle<T extends AddPinCodeActivity> implements IIcicleDelegate<T> {

	@Override
	public void freeze(T target, Bundle bundle) {
		bundle.putSerializable("mMode", target.mode);
		bundle.putSerializable("mStartFrom", target.startScreen);
		bundle.putInt("mPinLength", target.pinLength);
		bundle.putBoolean("mProcessRunning", target.processRunning);
	}

	@Override
	public void thaw(T target, Bundle bundle) {
		target.mode = (AddPinMode) bundle.getSerializable("mMode");
		target.startScreen = (PinStartScreen) bundle.getSerializable("mStartFrom");
		target.pinLength = bundle.getInt("mPinLength");
		target.processRunning = bundle.getBoolean("mProcessRunning");
	}

}
