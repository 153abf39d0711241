/*
 * Passes activity results for request code 7000 to PinMustBeAddedDialog.onPinAddedResult; other
 * request codes and every permission result are ignored.
 */
package com.welbebex.core.ui.transactions;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

/**
 * Delegate for Aftermath, which forwards activity results to a
 * {@link com.welbebex.core.ui.transactions.PinMustBeAddedDialog} instance.
 */
public class PinMustBeAddedDialog$$Aftermath<T extends PinMustBeAddedDialog> implements IAftermathDelegate<T> {
  @Override
  public void onActivityResult(final T requester, final int requestCode, final int resultCode, final Intent data) {
    // Only 7000 is handled; there is no default branch, so other codes do nothing.
    switch(requestCode) {
      case 7000:
        requester.onPinAddedResult(resultCode, data);
        break;
    }
  }

  @Override
  public void onRequestPermissionsResult(final T requester, final int requestCode, final String[] permissions,
      final int[] grantResults) {

  }
}
