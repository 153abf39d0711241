/*
 * Routes activity results for RequestP2PTransactionActivity to its annotated handler. Permission
 * results are ignored.
 */
package com.welbebex.core.ui.group.p2p.dialogs;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class RequestP2PTransactionActivity$$Aftermath<T extends RequestP2PTransactionActivity> implements
    IAftermathDelegate<T> {
  @Override
  public void onRequestPermissionsResult(T target, int requestCode, String[] permissions, int[] grantResults) {
  }

  @Override
  public void onActivityResult(T target, int requestCode, int resultCode, Intent data) {
      // Only request code 67 is handled, matching @OnActivityResult(67) on onPaymentResult.
      // Results with any other code are dropped silently.
      switch (requestCode) {
          case 67: {
              target.onPaymentResult(resultCode, data);
              break;
          }
      }
  }
}
