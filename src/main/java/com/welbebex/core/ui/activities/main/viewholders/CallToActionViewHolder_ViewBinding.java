/*
 * Fills the holder's call-to-action field from the item view and clears it on unbind;
 * ButterKnife.bind in the base holder finds this class by its name.
 */
package com.welbebex.core.ui.activities.main.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.CallToActionCollectionView;

public class CallToActionViewHolder_ViewBinding implements Unbinder {
  private CallToActionViewHolder target;

  public CallToActionViewHolder_ViewBinding(CallToActionViewHolder target, View source) {
    this.target = target;

    // Throws if the view with this id is missing or of another type; the quoted text names the
    // field in that error.
    target.mCollectionView = Utils.findRequiredViewAsType(source, ViewIds.call_to_action_collection, "field 'mCollectionView'", CallToActionCollectionView.class);
  }

  @Override
  public void unbind() {
    CallToActionViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollectionView = null;
  }
}
