/*
 * Routes activity results for a ProfileViewActivity. Request code 8008 goes to onCashAmountResult
 * with the result code and intent, and any other code is ignored. Permission results are received
 * and dropped.
 */
package com.welbebex.core.ui.group;

import android.content.Intent;

public class ProfileViewActivity$$Aftermath<T extends com.welbebex.core.ui.group.ProfileViewActivity> implements org.michaelevans.aftermath.IAftermathDelegate<T>
{
  
  @Override
  @SuppressWarnings("all")
  public void onActivityResult(T activity, int requestCode, int resultCode, Intent data)
  {
    switch (requestCode) {
      case 8008:
        activity.onCashAmountResult(resultCode, data);
        break;
    }
  }
  
  @Override
  @SuppressWarnings("all")
  public void onRequestPermissionsResult(T activity, int requestCode, String[] permissions, int[] grantResults)
  {
  }
}
