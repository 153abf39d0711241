/*
 * Saves and restores AddSecurityQuestionActivity's start screen in a Bundle under one key, which
 * freeze and thaw must share.
 */
package com.welbebex.core.ui.authentication.pincode.create;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class AddSecurityQuestionActivity$$Icicle<T extends AddSecurityQuestionActivity> implements IIcicleDelegate<T> {

	@Override
	public void freeze(T target, Bundle bundle) {
		bundle.putSerializable("mStartFrom", target.startScreen);
	}

	@Override
	public void thaw(T target, Bundle bundle) {
		target.startScreen = (PinStartScreen) bundle.getSerializable("mStartFrom");
	}

}
