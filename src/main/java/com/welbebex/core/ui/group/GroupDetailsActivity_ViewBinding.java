/*
 * Binds the required toolbar view into GroupDetailsActivity.mToolbar when the activity is bound,
 * and clears it on unbind before the base binding releases its own views.
 */
package com.welbebex.core.ui.group;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class GroupDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GroupDetailsActivity target;

  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target, View source) {
    super(target, source);
    this.target = target;
    target.mToolbar = butterknife.internal.Utils.findRequiredViewAsType( 
        source, ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override public void unbind() {
    GroupDetailsActivity target = this.target;
    // Clearing target before releasing the views makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    super.unbind();
  }
}
