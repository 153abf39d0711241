/*
 * Routes activity results to RedeemTypeSelectionActivity by request code: 128 goes to
 * onMemberSelected, 64 to onRedeemDone and 9003 to onRedeemToBankDone. Other codes and all
 * permission results are ignored.
 */
package com.welbebex.core.ui.transactions.redeem;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class RedeemTypeSelectionActivity$$Aftermath<T extends RedeemTypeSelectionActivity>
    implements IAftermathDelegate<T> {

  @Override public void onActivityResult(T host, final int requestCode, final int resultCode, final Intent data) {
    if (requestCode == 128) {
        host.onMemberSelected(resultCode, data);
    } else if (requestCode == 64) {
        host.onRedeemDone(resultCode, data);
    } else if (requestCode == 9003) {
        host.onRedeemToBankDone(resultCode, data);
    }
  }

  @Override public void onRequestPermissionsResult(T host, int requestCode, String[] permissions, int[] grantResults) {

  }
}
