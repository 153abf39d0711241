/*
 * Routes activity results to a GroupDetailsActivity by request code: 8005 goes to
 * onAdvancedSettingsResult, 8006 to onCouponApplied and 11000 to onRequiredAmountResult. Results
 * with any other code, and every permission result, are ignored.
 */
package com.welbebex.core.ui.group;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class GroupDetailsActivity$$Aftermath<T extends GroupDetailsActivity>
    implements IAftermathDelegate<T> 
{
  @Override public void onActivityResult(T activity, int requestCode, int resultCode, Intent data) {
    if (requestCode == 8005) {
      activity.onAdvancedSettingsResult(resultCode, data);
      return;
    }
    if (requestCode == 8006) {
      activity.onCouponApplied(resultCode, data);
      return;
    }
    if (requestCode == 11000) {
      activity.onRequiredAmountResult(resultCode, data);
      return;
    }
  }

  @Override public void onRequestPermissionsResult(T activity, int requestCode, String[] permissions, int[] grantResults) {
    // Do nothing
  }
}
