/*
 * Routes activity results back into AddPinCodeActivity. Request code 7001, the code
 * AddSecurityQuestionActivity.start2 uses, goes to onComplete with the result code and data; any
 * other code is dropped, and permission results are not handled.
 */
package com.welbebex.core.ui.authentication.pincode.create;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class AddPinCodeActivity$$Aftermath<T extends AddPinCodeActivity> implements IAftermathDelegate<T> {
    @Override public void onActivityResult(T target, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            
            case 7001:
                target.onComplete(resultCode, data);
                break;
        
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(T target, int requestCode, String[] permissions, int[] grantResults) {
    }
}
