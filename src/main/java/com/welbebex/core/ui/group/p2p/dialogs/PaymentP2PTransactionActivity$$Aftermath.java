/*
 * Routes activity results to PaymentP2PTransactionActivity by request code, matching its
 * annotations: code 10000 goes to onCryptoFeedback and code 69 to onRefundFinish. Any other code
 * is ignored, and so is every permission result.
 */
package com.welbebex.core.ui.group.p2p.dialogs;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class PaymentP2PTransactionActivity$$Aftermath<T extends PaymentP2PTransactionActivity> implements IAftermathDelegate<T> {
  @Override
  public void onActivityResult(T t, int i, int i2, Intent intent) {
    if (i == 10000) {
      t.onCryptoFeedback(i2, intent);
    } else if (i == 69) {
      t.onRefundFinish(i2, intent);
    }
  }

  @Override
  public void onRequestPermissionsResult(T t, int i, String[] strArr, int[] iArr) {
  }
}
