/*
 * Sends each activity result for MainActivity to the one handler method that matches its request
 * code: 12000, 2, 8007, 7000 and 777. The handler gets the result code and intent, and the method
 * returns at once. Any other request code is ignored. Permission results are accepted and do
 * nothing.
 */
package com.welbebex.core.ui.activities;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class MainActivity$$Aftermath<T extends MainActivity> implements IAftermathDelegate<T> {

    @Override
    public void onActivityResult(T target, int requestCode, int resultCode, Intent data) {
        if (requestCode == 12000) {
            target.onRavKavResult(resultCode, data);
            return;
        }
        if (requestCode == 2) {
            target.onContactSelected(resultCode, data);
            return;
        }
        if (requestCode == 8007) {
            target.onSettingsResult(resultCode, data);
            return;
        }
        if (requestCode == 7000) {
            target.onPinAdded(resultCode, data);
            return;
        }
        if (requestCode == 777) {
            target.onDailyResult(resultCode, data);
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(T target, int requestCode, String[] permissions, int[] grantResults) {
    }
}
