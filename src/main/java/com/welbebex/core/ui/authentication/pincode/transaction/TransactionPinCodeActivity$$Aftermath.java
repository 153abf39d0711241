/*
 * Sends activity results back to the activity: a result for request code 60 goes to onPaymentError
 * with its result code and data, other request codes are ignored, and permission results do
 * nothing.
 */
package com.welbebex.core.ui.authentication.pincode.transaction;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class TransactionPinCodeActivity$$Aftermath<T extends TransactionPinCodeActivity> implements IAftermathDelegate<T> {
    @Override
    public void onActivityResult(T t, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 60:
                t.onPaymentError(resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(T t, int requestCode, java.lang.String[] permissions, int[] grantResults) {
    }
}
