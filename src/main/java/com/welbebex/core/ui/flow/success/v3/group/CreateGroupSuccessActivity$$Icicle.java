/*
 * Saves four state fields of the group success activity into a Bundle in freeze and reads them
 * back in thaw under the same m-prefixed keys, so both methods must change together. A missing key
 * reads back as false, 0 or null.
 */
package com.welbebex.core.ui.flow.success.v3.group;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class CreateGroupSuccessActivity$$Icicle<T extends CreateGroupSuccessActivity> implements IIcicleDelegate<T>{
  @Override
  public void freeze(T target, Bundle bundle) {
    bundle.putBoolean("mOneClick", target.oneClick);
    bundle.putBoolean("mInviteClicked", target.inviteClicked);
    bundle.putInt("mJoinedMembers", target.attendingCount);
    bundle.putString("mOrigin", target.origin);
  }

  @Override
  public void thaw(T target, Bundle bundle) {
    target.oneClick = bundle.getBoolean("mOneClick");
    target.inviteClicked = bundle.getBoolean("mInviteClicked");
    target.attendingCount = bundle.getInt("mJoinedMembers");
    target.origin = bundle.getString("mOrigin");
  }
}
