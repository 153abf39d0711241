/*
 * Binds the collapsing toolbar, app bar and recycler view of a StoreCategoriesActivity to its
 * fields, and clears them on unbind. Construction binds the base activity's views first through
 * the superclass. unbind clears this class's fields before handing off to the superclass, which is
 * the reverse order.
 */
package com.welbebex.core.ui.store;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class StoreCategoriesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StoreCategoriesActivity target;

  public StoreCategoriesActivity_ViewBinding(StoreCategoriesActivity target) {
    // With no root given, views are searched for in the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StoreCategoriesActivity_ViewBinding(StoreCategoriesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, ViewIds.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, ViewIds.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoreCategoriesActivity target = this.target;
    // Throws on a second unbind, before the superclass is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollapsingToolbarLayout = null;
    target.mAppBarLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
