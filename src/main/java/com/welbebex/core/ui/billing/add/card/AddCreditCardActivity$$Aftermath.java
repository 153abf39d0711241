/*
 * Routes an activity result to a handler on AddCreditCardActivity by request code: 16 goes to the
 * pin handler, 4097 to the add-failure handler, 8001 to the scan handler and 9013 to the
 * identification handler. Any other code is ignored.
 */
package com.welbebex.core.ui.billing.add.card;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

/** Helper for dispatching the onActivityResult method. */
public class AddCreditCardActivity$$Aftermath<T extends AddCreditCardActivity> implements IAftermathDelegate<T> {

  @Override public void onActivityResult(T target, int requestCode, int resultCode, Intent data) {
    if (requestCode == 16) {
      target.onPincodeActivityResult(resultCode, data);
    } else if (requestCode == 4097) {
      target.onCreditCardAddFailed(resultCode, data);
    } else if (requestCode == 8001) {
      target.onCreditCardScanResult(resultCode, data);
    } else if (requestCode == 9013) {
      target.onIdResult(resultCode, data);
    }
  }

  /**
   * Permission results are accepted and dropped; no handler on the activity receives them.
   */
  @Override public void onRequestPermissionsResult(T target, int requestCode, String[] permissions, int[] grantResults) {

  }

}
