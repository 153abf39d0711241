/*
 * Attaches the views of an offer grid cell to the fields of an OfferGridAdapter.OfferViewHolder,
 * and clears them again on unbind. The constructor looks up each view by id under the given root
 * and stores it on the holder. unbind drops the holder reference and nulls every field it set, so
 * the holder no longer keeps the cell's views.
 */
package com.welbebex.core.ui.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.OfferPriceTextView;

public class OfferGridAdapter$OfferViewHolder_ViewBinding implements Unbinder {
  private OfferGridAdapter.OfferViewHolder target;

  public OfferGridAdapter$OfferViewHolder_ViewBinding(OfferGridAdapter.OfferViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must find a view of the stated type under the root. ButterKnife's Utils throws
    // IllegalStateException naming the field when one is missing, so item_offer_grid needs all
    // seven ids.
    target.mImageView = Utils.findRequiredViewAsType(source, ViewIds.offer_image, "field 'mImageView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'mTitle'", TextView.class);
    target.mCard = Utils.findRequiredViewAsType(source, ViewIds.card, "field 'mCard'", CardView.class);
    target.mSupplierTitle = Utils.findRequiredViewAsType(source, ViewIds.supplier_title, "field 'mSupplierTitle'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, ViewIds.price, "field 'mPrice'", OfferPriceTextView.class);
    // The strip is taken as a plain View, so only its presence is checked, not its class.
    target.mStripView = Utils.findRequiredView(source, ViewIds.strip, "field 'mStripView'");
    target.mBadge = Utils.findRequiredViewAsType(source, ViewIds.badge, "field 'mBadge'", ImageView.class);
  }

  @Override
  public void unbind() {
    OfferGridAdapter.OfferViewHolder target = this.target;
    // Nulling target first makes a second unbind fail fast instead of clearing an already cleared
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitle = null;
    target.mCard = null;
    target.mSupplierTitle = null;
    target.mPrice = null;
    target.mStripView = null;
    target.mBadge = null;
  }
}
