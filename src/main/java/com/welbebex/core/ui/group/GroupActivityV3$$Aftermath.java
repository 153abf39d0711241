/*
 * Sends activity results for a GroupActivityV3 to its handlers: request code 64 goes to
 * onRedeemResult and 14000 to onInviteesResult. Other codes and permission results are ignored.
 */
package com.welbebex.core.ui.group;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class GroupActivityV3$$Aftermath<T extends GroupActivityV3> implements IAftermathDelegate<T>  {
  @Override
  public void onActivityResult(T target, int requestCode, int resultCode, Intent data){
    if (requestCode == 64) {
      target.onRedeemResult(resultCode,data);
    } else if (requestCode == 14000){
      target.onInviteesResult(resultCode,data);
    }
  }

  @Override
  public void onRequestPermissionsResult(T target, int requestCode, String[] permissions, int[] grantResults){
  }
}
