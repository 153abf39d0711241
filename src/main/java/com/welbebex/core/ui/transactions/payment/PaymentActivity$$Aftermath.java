/*
 * Routes activity results back to a PaymentActivity. onActivityResult compares the request code
 * with five fixed values (65, 66, 2, 13000, 9005) and passes the result code and intent to the
 * matching handler. Any other code is ignored, and permission results are accepted but do nothing.
 */
package com.welbebex.core.ui.transactions.payment;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class PaymentActivity$$Aftermath<T extends PaymentActivity> implements IAftermathDelegate<T> {
    public PaymentActivity$$Aftermath() {
    }

    public void onActivityResult(T target, int requestCode, int resultCode, Intent data) {
        if (requestCode == 65) {
            target.onInternalPaymentResult(resultCode, data);
        } else if (requestCode == 66) {
            target.onExternalPaymentResult(resultCode, data);
        } else if (requestCode == 2) {
            target.onContactListResult(resultCode, data);
        } else if (requestCode == 13000) {
            target.onGiftRequest(resultCode, data);
        } else if (requestCode == 9005) {
            target.onAddedCC(resultCode, data);
        }

    }

    public void onRequestPermissionsResult(T target, int requestCode, String[] permissions, int[] grantResults) {
    }
}
