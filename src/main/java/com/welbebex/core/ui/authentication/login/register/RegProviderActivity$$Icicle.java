/*
 * Saves quickRegActive into the state Bundle under the key "mQuickRegActive" and reads it back
 * from there, so the quick-registration flag survives recreation of the activity.
 */
package com.welbebex.core.ui.authentication.login.register;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class RegProviderActivity$$Icicle<T extends RegProviderActivity> implements IIcicleDelegate<T> {

	@Override
	public void freeze(T target, Bundle frozenState) {
		frozenState.putBoolean("mQuickRegActive", target.quickRegActive);
	}

	@Override
	public void thaw(T target, Bundle savedInstanceState) {
		target.quickRegActive = savedInstanceState.getBoolean("mQuickRegActive");
	}
}
