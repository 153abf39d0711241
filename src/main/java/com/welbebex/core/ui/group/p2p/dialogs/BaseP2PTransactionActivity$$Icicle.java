/*
 * Saves the four restorable fields of a BaseP2PTransactionActivity subclass into a Bundle and
 * restores them. freeze and thaw use the same fixed keys, so a key renamed in one must be renamed
 * in the other.
 */
package com.welbebex.core.ui.group.p2p.dialogs;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class BaseP2PTransactionActivity$$Icicle<T extends BaseP2PTransactionActivity> implements IIcicleDelegate<T> {
  @Override
  public void freeze(T t, Bundle bundle) {
    bundle.putString("mAvatarUrl", t.avatarUrl);
    bundle.putInt("mActionId", t.actionId);
    bundle.putSerializable("mP2PAction", t.p2pAction);
    bundle.putString("mFeedId", t.feedId);
  }

  @Override
  public void thaw(T t, Bundle bundle) {
    t.avatarUrl = bundle.getString("mAvatarUrl");
    // If the key is absent, getInt yields 0, which is the same value initExtras uses for "no
    // preselected action".
    t.actionId = bundle.getInt("mActionId");
    t.p2pAction = (P2PActionType) bundle.getSerializable("mP2PAction");
    t.feedId = bundle.getString("mFeedId");
  }
}
