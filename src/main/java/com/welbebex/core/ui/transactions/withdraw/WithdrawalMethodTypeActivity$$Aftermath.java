/*
 * Routes activity results for the method-type screen: results with request code 62 go to
 * onMethodIdSelected with their result code and data, and all other codes are ignored. Permission
 * results are not handled.
 */
package com.welbebex.core.ui.transactions.withdraw;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class WithdrawalMethodTypeActivity$$Aftermath<T extends com.welbebex.core.ui.transactions.withdraw.WithdrawalMethodTypeActivity> implements IAftermathDelegate<T> {

    @Override
    public void onActivityResult(T instance, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 62: {
                instance.onMethodIdSelected(resultCode, data);
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(T instance, int requestCode, String[] permissions, int[] grantResults) {
    }

}
