/*
 * Routes the activity's results by request code: 16 goes to onPincodeActivityResult, 8000 goes to
 * onBankAccountAdded, and any other code is ignored. Permission results are not handled.
 */
package com.welbebex.core.ui.billing.add.bank;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class AddBankAccountILActivity$$Aftermath<T extends AddBankAccountILActivity> implements IAftermathDelegate<T> {

	@Override
	public void onActivityResult(T target, int requestCode, int resultCode, Intent data) {
		if (requestCode == 16) {
			target.onPincodeActivityResult(resultCode, data);
		} else if (requestCode == 8000) {
			target.onBankAccountAdded(resultCode, data);	}
	}

	@Override
	public void onRequestPermissionsResult(T target, int requestCode, String[] permissions, int[] grantResults) {
	}
}
