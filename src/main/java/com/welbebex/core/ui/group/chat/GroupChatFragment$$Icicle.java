/*
 * Saves a GroupChatFragment's feed filter and embedded-preview flag into a Bundle and restores
 * them from it; freeze and thaw use the same keys, and a missing key restores a null filter and
 * false.
 */
package com.welbebex.core.ui.group.chat;

import com.segunfamisa.icicle.IIcicleDelegate;

public class GroupChatFragment$$Icicle<T extends GroupChatFragment> implements IIcicleDelegate<T> {
  @Override
  public void freeze(T obj, android.os.Bundle state) {
    state.putSerializable("mFilter", obj.filter);
    state.putBoolean("mIsEmbeddedPreview", obj.embedded);
  }

  @Override
  public void thaw(T obj, android.os.Bundle state) {
    obj.filter = (GroupChatActivity.FeedFilter) state.getSerializable("mFilter");
    obj.embedded = state.getBoolean("mIsEmbeddedPreview");
  }
}
