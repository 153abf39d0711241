/*
 * Routes activity results by request code: 16 goes to the pin handler, 8000 to the bank-added
 * handler and 9013 to the id handler. Any other code is ignored, and permission results are
 * dropped.
 */
package com.welbebex.core.ui.billing.add.bank;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class AddBankSelectionActivity$$Aftermath<T extends AddBankSelectionActivity> implements IAftermathDelegate<T> {
	@Override public void onActivityResult(T target, int requestCode, int resultCode, Intent data) {
		if (16 == requestCode) {
			target.onPincodeActivityResult(resultCode, data);
		} else if (8000 == requestCode) {
			target.onBankAccountAdded(resultCode, data);
		} else if (9013 == requestCode) {
			target.onIdResult(resultCode, data);
		}
	}

	@Override public void onRequestPermissionsResult(T target, int requestCode, String[] permissions, int[] grantResults) {
		return;
	}
}
