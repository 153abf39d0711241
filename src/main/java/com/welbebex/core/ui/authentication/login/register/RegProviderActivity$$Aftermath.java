/*
 * Routes activity results back to RegProviderActivity. Only request code 7003, the code launch
 * passes to startActivityForResult, reaches onRegisteredOrLoggedIn; permission results are
 * ignored.
 */
package com.welbebex.core.ui.authentication.login.register;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class RegProviderActivity$$Aftermath<T extends RegProviderActivity> implements IAftermathDelegate<T> {
	@Override
	public void onActivityResult(T activity, int requestCode, int resultCode, Intent data) {
		if (requestCode == 7003) {
			activity.onRegisteredOrLoggedIn(resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(T activity, int requestCode, String[] permissions,
										   int[] grantResults) {
	}
}
