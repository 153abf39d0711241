/*
 * Assigns the empty-state holder's call-to-action and Lottie fields from the item view, and nulls
 * both on unbind.
 */
package com.welbebex.core.ui.activities.main.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.CallToActionCollectionView;

public class EmptyStateViewHolder_ViewBinding implements Unbinder {
  private EmptyStateViewHolder target;

  public EmptyStateViewHolder_ViewBinding(EmptyStateViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, so the layout
    // must contain both views.
    target.mCallToActionEmpty = Utils.findRequiredViewAsType(source, ViewIds.call_to_action_empty, "field 'mCallToActionEmpty'", CallToActionCollectionView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, ViewIds.lottie_animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    EmptyStateViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCallToActionEmpty = null;
    target.lottieAnimationView = null;
  }
}
