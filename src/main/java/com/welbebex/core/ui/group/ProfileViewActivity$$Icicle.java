/*
 * Saves mUserId and mPhoneNum into a Bundle under keys named after the fields, and restores them
 * from it; thaw sets a field to null when its key is absent.
 */
package com.welbebex.core.ui.group;

import android.os.Bundle;

public class ProfileViewActivity$$Icicle<T extends com.welbebex.core.ui.group.ProfileViewActivity> implements com.segunfamisa.icicle.IIcicleDelegate<T>
{
  
  @Override
  public void freeze(T target, Bundle bundle)
  {
    bundle.putString("mUserId", target.mUserId);
    bundle.putString("mPhoneNum", target.mPhoneNum);
  }
  
  @Override
  public void thaw(T target, Bundle bundle)
  {
    target.mUserId = bundle.getString("mUserId");
    target.mPhoneNum = bundle.getString("mPhoneNum");
  }
}
