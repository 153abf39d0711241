/*
 * Binds the activity's view fields by looking up each id in a source view and casting it to the
 * field's type, then clears them again on unbind. The one-argument constructor uses the window's
 * decor view as the source, and the base binding handles the parent class's fields first.
 */
package com.welbebex.core.ui.store.offers;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.store.offers.view.OfferDetailsView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class OfferViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OfferViewActivity target;

  public OfferViewActivity_ViewBinding(OfferViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OfferViewActivity_ViewBinding(OfferViewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another type,
    // so a layout without one of these ids fails at bind time rather than later.
    target.mCollapsingToolbarLayout = butterknife.internal.Utils.findRequiredViewAsType(source, ViewIds.collapsingToolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = butterknife.internal.Utils.findRequiredViewAsType(source, ViewIds.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCoverImageView = butterknife.internal.Utils.findRequiredViewAsType(source, ViewIds.offerCoverImage, "field 'mCoverImageView'", ImageView.class);
    target.mLogoImageView = butterknife.internal.Utils.findRequiredViewAsType(source, ViewIds.offerLogoImage, "field 'mLogoImageView'", ImageView.class);
    target.mLogoContainer = butterknife.internal.Utils.findRequiredView(source, ViewIds.logoContainer, "field 'mLogoContainer'");
    target.mLoadingProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, ViewIds.loadingProgress, "field 'mLoadingProgressBar'", ProgressBar.class);
    target.mOfferDetailsView = butterknife.internal.Utils.findRequiredViewAsType(source, ViewIds.offerDetails, "field 'mOfferDetailsView'", OfferDetailsView.class);
    target.mScrollView = butterknife.internal.Utils.findRequiredViewAsType(source, ViewIds.scrollView, "field 'mScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    OfferViewActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity checks some of these for null, such as mLogoImageView and mOfferDetailsView, so
    // delayed work that runs after unbind sees them cleared.
    target.mCollapsingToolbarLayout = null;
    target.mAppBarLayout = null;
    target.mCoverImageView = null;
    target.mLogoImageView = null;
    target.mLogoContainer = null;
    target.mLoadingProgressBar = null;
    target.mOfferDetailsView = null;
    target.mScrollView = null;

    super.unbind();
  }
}
