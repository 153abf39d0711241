/*
 * Routes activity results to an AddBankDetailsActivity target: request code 4097 is passed to its
 * onErrorScreenResult with the result code and data, other codes are ignored, and permission
 * results do nothing.
 */
package com.welbebex.core.ui.billing.add.bank;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class AddBankDetailsActivity$$Aftermath<T extends AddBankDetailsActivity> implements IAftermathDelegate<T> {

	@Override
	public void onActivityResult(final T target, int requestCode, int resultCode, Intent data) {
		if(requestCode == 4097) {
			target.onErrorScreenResult(resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(final T target, int requestCode, String[] permissions, int[] grantResults) {
	}
}
