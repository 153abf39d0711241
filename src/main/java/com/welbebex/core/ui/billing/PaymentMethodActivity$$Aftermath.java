/*
 * Dispatches activity results for PaymentMethodActivity. Request code 16, the code on its
 * @OnActivityResult method, goes to onRequestRemoveResult, and any other code is ignored.
 * Permission results are dropped.
 */
package com.welbebex.core.ui.billing;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

/**
 * This is generated code. Please do not modify.
 */
public class PaymentMethodActivity$$Aftermath<T extends PaymentMethodActivity> implements IAftermathDelegate<T> {
	@Override
	public void onRequestPermissionsResult(T aftermathDelegateImplementer,
			int requestCode,
			String[] permissions,
			int[] grantResults) {
	}

	@Override
	public void onActivityResult(T aftermathDelegateImplementer,
			int requestCode,
			int resultCode,
			Intent data) {
		if (requestCode == 16) {
			aftermathDelegateImplementer.onRequestRemoveResult(resultCode, data);
		}
	}
}
