/*
 * Routes activity results to a WithdrawalActivity by request code: 61 goes to onResult, 62 to
 * onMethodResult, and any other code is dropped without effect.
 */
package com.welbebex.core.ui.transactions.withdraw;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class WithdrawalActivity$$Aftermath<T extends WithdrawalActivity> implements IAftermathDelegate<T> {
  @Override
  public void onActivityResult(final T target, int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 61: 
        target.onResult(resultCode, data);
        break;
      case 62: 
        target.onMethodResult(resultCode, data);
        break;
    }
  }

  /**
   * Permission results are accepted and ignored.
   */
  @Override
  public void onRequestPermissionsResult(final T target, int requestCode,
      String[] permissions, int[] grantResults) {
  }
}
