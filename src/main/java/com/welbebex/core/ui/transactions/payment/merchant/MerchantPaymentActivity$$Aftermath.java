/*
 * Routes activity results for a MerchantPaymentActivity: request code 65 goes to
 * onMerchantExternal, matching its @OnActivityResult(65), other codes are ignored, and permission
 * results are not handled.
 */
package com.welbebex.core.ui.transactions.payment.merchant;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class MerchantPaymentActivity$$Aftermath<T extends MerchantPaymentActivity> implements IAftermathDelegate<T> {

    @Override
    public void onActivityResult(T stub, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 65:
                stub.onMerchantExternal(resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(T stub, int requestCode, String[] permissions, int[] grantResults) {
    }
}
