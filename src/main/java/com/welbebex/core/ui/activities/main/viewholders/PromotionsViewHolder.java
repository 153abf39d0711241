/*
 * Card holder for promotion rows that reuses the parent's card view and navigator and always uses
 * Promotions mode, ignoring isNew.
 */
package com.welbebex.core.ui.activities.main.viewholders;

import android.view.View;

import com.welbebex.core.ui.activities.main.MainActionListener;
import com.welbebex.core.ui.activities.main.items.BaseRow;
import com.welbebex.core.ui.activities.main.items.DonationItem;
import com.welbebex.core.ui.views.HomeScreenCardView;

public class PromotionsViewHolder extends HomeScreenCardViewHolder {

  public PromotionsViewHolder(View itemView, MainActionListener navigator) {
    super(itemView, navigator);
  }

  @Override
  public void bind(BaseRow item, boolean isNew) {
    // Every item given here must be a DonationItem, or the cast throws.
    cardView.bindPromotion((DonationItem) item, HomeScreenCardView.ScreenMode.Promotions, navigator);
  }
}
