/*
 * Copies the five state strings of a StoreCategoryActivity into a Bundle in freeze and back onto
 * the activity in thaw, each stored under a key equal to its field name. The keys in both methods
 * must match, or a restored field comes back null.
 */
package com.welbebex.core.ui.store;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

/**
 * This class intended to support instance save/restore mechanism for
 * {@link com.welbebex.core.ui.store.StoreCategoryActivity StoreCategoryActivity}.
 */
public class StoreCategoryActivity$$Icicle<T extends StoreCategoryActivity> implements IIcicleDelegate<T> {

  @Override
  public void freeze(final T target, final Bundle state) {
    state.putString("mStartContext", target.mStartContext);
    state.putString("mGroupId", target.mGroupId);
    state.putString("mCategoryName", target.mCategoryName);
    state.putString("mCategoryId", target.mCategoryId);
    state.putString("mMixPanelContext", target.mMixPanelContext);
  }

  @Override
  public void thaw(final T target, final Bundle state) {
    // A key that freeze never wrote reads back as null.
    target.mStartContext = state.getString("mStartContext");
    target.mGroupId = state.getString("mGroupId");
    target.mCategoryName = state.getString("mCategoryName");
    target.mCategoryId = state.getString("mCategoryId");
    target.mMixPanelContext = state.getString("mMixPanelContext");
  }
}
