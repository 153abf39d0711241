/*
 * Connects NcActivity's view pager field to the inflated layout and later releases it. The
 * constructor runs the base bindings first, then looks up the required pager by id. unbind clears
 * this field before the base bindings, and a second unbind throws.
 */
package com.welbebex.core.ui.nc;

import android.view.View;

import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.viewpagers.LockableViewPager;

public class NcActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NcActivity target;

  public NcActivity_ViewBinding(NcActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, ViewIds.view_pager, "field 'mViewPager'", LockableViewPager.class);
  }

  @Override public void unbind() {
    NcActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;

    super.unbind();
  }
}
