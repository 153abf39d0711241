/*
 * Attaches the title text and logo image of a section header row to a
 * SectionedGridRecyclerViewAdapter.SectionViewHolder, and unbind detaches them. Both lookups throw
 * if item_store_section lacks the id or the view has another type.
 */
package com.welbebex.core.ui.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class SectionedGridRecyclerViewAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private SectionedGridRecyclerViewAdapter.SectionViewHolder target;

  public SectionedGridRecyclerViewAdapter$SectionViewHolder_ViewBinding(
      SectionedGridRecyclerViewAdapter.SectionViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'mTitle'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, ViewIds.section_logo, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SectionedGridRecyclerViewAdapter.SectionViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding unbinds at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mImageView = null;
  }
}
