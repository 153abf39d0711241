/*
 * Sends activity results for the redeem screen to its handlers by request code: 66 and 8237 go to
 * the two redeem-result methods, 130 goes to onReviewDone, and other codes are ignored. Permission
 * results do nothing.
 */
package com.welbebex.core.ui.transactions.redeem;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class RedeemSingleMemberActivity$$Aftermath<T extends RedeemSingleMemberActivity> implements IAftermathDelegate<T> {
@Override
public void onActivityResult(T target, int requestCode, int resultCode, Intent data) {
  if (requestCode == 66) {
    target.onExternalRedeemResult(resultCode,data);
    return;
  }
  if (requestCode == 130) {
    target.onReviewDone(resultCode,data);
    return;
  }
  if (requestCode == 8237) {
    target.onInternalRedeemResult(resultCode,data);
    return;
  }
}

@Override
public void onRequestPermissionsResult(T target, int requestCode, String[] permissions, int[] grantResults) {
/* no op */
    }
}
