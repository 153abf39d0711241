/*
 * Saves methodId into the state Bundle under the key mMethodId and reads it back on restore, so
 * the screen keeps its payment method id across recreation.
 */
package com.welbebex.core.ui.billing;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

/**
 * This is generated code. Please do not modify.
 */
public class PaymentMethodActivity$$Icicle<T extends PaymentMethodActivity> implements IIcicleDelegate<T> {
	@Override
	public void thaw(T iciclerImplementer,
			Bundle icicle) {
		iciclerImplementer.methodId =
				icicle.getString("mMethodId");
	}

	@Override
	public void freeze(T iciclerImplementer,
			Bundle icicle) {
		icicle.putString("mMethodId", iciclerImplementer.methodId);
	}
}
