/*
 * Fills the star fields of RatingBar from its inflated layout and clears them on unbind; RatingBar
 * reaches this class through ButterKnife.bind.
 */
package com.welbebex.core.ui.apprating;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class RatingBar_ViewBinding implements Unbinder {
  private RatingBar target;

  public RatingBar_ViewBinding(RatingBar target, View source) {
    this.target = target;

    target.mStarZero = Utils.findRequiredViewAsType(source, ViewIds.starZero, "field 'mStarZero'", ImageView.class);
    target.mStarAll = Utils.findRequiredViewAsType(source, ViewIds.starAll, "field 'mStarAll'", ImageView.class);
    // The list keeps the star1 to star5 order, which RatingBar relies on when it maps list index i
    // to rating i + 1.
    target.mStars = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, ViewIds.star1, "field 'mStars'", ImageView.class),
        Utils.findRequiredViewAsType(source, ViewIds.star2, "field 'mStars'", ImageView.class),
        Utils.findRequiredViewAsType(source, ViewIds.star3, "field 'mStars'", ImageView.class),
        Utils.findRequiredViewAsType(source, ViewIds.star4, "field 'mStars'", ImageView.class),
        Utils.findRequiredViewAsType(source, ViewIds.star5, "field 'mStars'", ImageView.class));
  }

  @Override
  public void unbind() {
    RatingBar target = this.target;
    // target is cleared on the first unbind call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStarZero = null;
    target.mStarAll = null;
    target.mStars = null;
  }
}
