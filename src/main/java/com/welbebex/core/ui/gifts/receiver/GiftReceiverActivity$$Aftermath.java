/*
 * Routes activity results for GiftReceiverActivity by request code: code 222, which
 * GiftSuccessScreenActivity.start uses, goes to onGiftSuccessResult, any other code is ignored,
 * and permission results are not handled.
 */
package com.welbebex.core.ui.gifts.receiver;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class GiftReceiverActivity$$Aftermath<T extends GiftReceiverActivity> implements IAftermathDelegate<T> {

    @Override
    public void onActivityResult(T target, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 222:
                target.onGiftSuccessResult(resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(T target, int requestCode, String[] permissions,
                                           int[] grantResults) {
    }

}
