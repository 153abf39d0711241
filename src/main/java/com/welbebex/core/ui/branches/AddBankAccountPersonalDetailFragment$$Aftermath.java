/*
 * Routes activity results to the fragment by request code: 16 goes to the pin code handler, 9013
 * to the identification handler, and any other code is ignored. Permission results do nothing.
 */
package com.welbebex.core.ui.branches;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class AddBankAccountPersonalDetailFragment$$Aftermath<T extends AddBankAccountPersonalDetailFragment> implements IAftermathDelegate<T> {

	public void onRequestPermissionsResult (T target, int requestCode, String[] permissions, int[] grantResults) {

	}

	public void onActivityResult (T target, int requestCode, int resultCode, Intent data) {
		if (requestCode == 16) {
			target.onPincodeActivityResult(resultCode, data);
		} else if (requestCode == 9013) {
			target.onIdResult(resultCode, data);

		}
	}
}
