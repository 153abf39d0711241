/*
 * Saves the three string fields of a StoreCategoriesActivity into a Bundle under keys equal to the
 * field names, and restores them with the same keys in thaw. A key missing from the bundle
 * restores as null.
 */
package com.welbebex.core.ui.store;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class StoreCategoriesActivity$$Icicle<T extends StoreCategoriesActivity> implements IIcicleDelegate<T> {
  @Override public void freeze(T obj, Bundle outState) {
    outState.putString("mMixpanelContext", obj.mMixpanelContext);
    outState.putString("mStartContext", obj.mStartContext);
    outState.putString("mGroupId", obj.mGroupId);
  }

  @Override public void thaw(T obj, Bundle savedInstanceState) {
    obj.mMixpanelContext = savedInstanceState.getString("mMixpanelContext");
    obj.mStartContext = savedInstanceState.getString("mStartContext");
    obj.mGroupId = savedInstanceState.getString("mGroupId");
  }
}
