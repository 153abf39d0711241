/*
 * Feeds a balance row into the call-to-action view, animating it only on this holder's first bind.
 */
package com.welbebex.core.ui.activities.main.viewholders;

import com.welbebex.core.ViewIds;
import android.view.View;

import butterknife.BindView;

import com.welbebex.core.ui.activities.main.items.BalanceRow;
import com.welbebex.core.ui.views.CallToActionCollectionView;

public class CallToActionViewHolder extends BaseViewHolder<BalanceRow> {
  @BindView(ViewIds.call_to_action_collection)
  CallToActionCollectionView mCollectionView;
  private final CallToActionCollectionView.CallToActionListener listener;
  /**
   * Belongs to the holder instance, so a recycled holder shown for another row skips the animation
   * as well.
   */
  private boolean animated;

  public CallToActionViewHolder(View itemView, CallToActionCollectionView.CallToActionListener listener) {
    super(itemView);
    this.listener = listener;
  }

  @Override
  public void bind(BalanceRow item, boolean isNew) {
    // A balance of zero or below counts as no balance.
    boolean hasBalance = item.getBalance() > 0.0;
    if(!animated) {
      animated = true;
      mCollectionView.update(hasBalance, listener, true);
    } else {
      mCollectionView.update(hasBalance, listener, false);
    }
  }
}
