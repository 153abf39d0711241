/*
 * Routes activity results to the host screen by request code: 130 goes to onReviewDone and 8237
 * goes to onRedeemDone. Any other code is dropped, and permission results are ignored.
 */
package com.welbebex.core.ui.transactions.redeem;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class RedeemSplitBalanceActivity$$Aftermath<T extends RedeemSplitBalanceActivity>
    implements IAftermathDelegate<T> {

  @Override public void onActivityResult(T host, final int requestCode, final int resultCode, final Intent data) {
    if (requestCode == 130) {
      host.onReviewDone(resultCode, data);
    } else if (requestCode == 8237) {
      host.onRedeemDone(resultCode, data);
    }
  }

  @Override public void onRequestPermissionsResult(T host, int requestCode, String[] permissions, int[] grantResults) {

  }
}
