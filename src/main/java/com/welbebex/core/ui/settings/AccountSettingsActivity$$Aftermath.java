/*
 * Routes activity results for AccountSettingsActivity: request code 7000 is forwarded to
 * onPinAdded with its result code and data, any other code is dropped, and permission results are
 * received but not acted on.
 */
package com.welbebex.core.ui.settings;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class AccountSettingsActivity$$Aftermath<T extends AccountSettingsActivity> implements IAftermathDelegate<T> {

    @Override
    public void onRequestPermissionsResult(T accountSettingsActivity, int i, String[] strings, int[] ints) {
    }

    @Override
    public void onActivityResult(T accountSettingsActivity, int i, int resultCode, Intent data) {
        switch (i) {
            case 7000: {
                accountSettingsActivity.onPinAdded(resultCode, data);
                break;
            }
        }
    }
}
