/*
 * Dispatches activity results to the target activity by request code: 9008 goes to
 * onCreatedSomething, 9009 to onEditedSomething, and any other code is ignored. Permission results
 * are dropped.
 */
package com.welbebex.core.ui.group.details;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class RequiredAmountActivity$$Aftermath<T extends RequiredAmountActivity> implements IAftermathDelegate<T> {
    @Override
    public void onActivityResult(T target, int requestCode, int resultCode, Intent data) {
        if (requestCode == 9008) {
            target.onCreatedSomething(resultCode, data);
        } else if (requestCode == 9009) {
            target.onEditedSomething(resultCode, data);
        }
    }

	@Override
    public void onRequestPermissionsResult(T target, int requestCode, String[] permissions, int[] grantResults) {
	}
}
