/*
 * Routes activity results to GiftActivity by request code. Code 65 goes to
 * onInternalPaymentResult, 66 to onExternalPaymentResult and 222 to onGiftSuccessResult, each with
 * the result code and intent. Any other code is dropped, and permission results are ignored.
 */
package com.welbebex.core.ui.gifts;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class GiftActivity$$Aftermath<T extends GiftActivity> implements IAftermathDelegate<T> {
  @Override
  public void onActivityResult(T activity, int requestCode, int resultCode, Intent data) {
    if (requestCode == 65) {
      activity.onInternalPaymentResult(resultCode, data);
    } else if (requestCode == 66) {
      activity.onExternalPaymentResult(resultCode, data);
    } else if (requestCode == 222) {
      activity.onGiftSuccessResult(resultCode, data);
    }
  }

  @Override
  public void onRequestPermissionsResult(T activity, int requestCode, String[] permissions,
      int[] grantResults) {
  }
}
