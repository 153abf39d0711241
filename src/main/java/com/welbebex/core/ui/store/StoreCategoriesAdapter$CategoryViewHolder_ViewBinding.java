/*
 * Attaches the image, title and card views of a store category cell to a
 * StoreCategoriesAdapter.CategoryViewHolder, and nulls them again on unbind. Each lookup throws if
 * item_store_category has no view with that id and type.
 */
package com.welbebex.core.ui.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class StoreCategoriesAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private StoreCategoriesAdapter.CategoryViewHolder target;

  public StoreCategoriesAdapter$CategoryViewHolder_ViewBinding(
      StoreCategoriesAdapter.CategoryViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, ViewIds.category_image, "field 'mImageView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'mTitle'", TextView.class);
    target.mCard = Utils.findRequiredViewAsType(source, ViewIds.card, "field 'mCard'", CardView.class);
  }

  @Override
  public void unbind() {
    StoreCategoriesAdapter.CategoryViewHolder target = this.target;
    // Clearing target first makes any later unbind throw rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitle = null;
    target.mCard = null;
  }
}
