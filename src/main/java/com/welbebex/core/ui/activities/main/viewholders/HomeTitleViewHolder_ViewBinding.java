/*
 * Looks up the title text view for a header holder and nulls it on unbind.
 */
package com.welbebex.core.ui.activities.main.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class HomeTitleViewHolder_ViewBinding implements Unbinder {
  private HomeTitleViewHolder target;

  public HomeTitleViewHolder_ViewBinding(HomeTitleViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks a TextView with this id.
    target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeTitleViewHolder target = this.target;
    // Unbind may run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
