/*
 * Binds pending rows and pay-group items into a home card view, choosing the card's screen mode
 * from the row type and the isNew flag.
 */
package com.welbebex.core.ui.activities.main.viewholders;

import android.view.View;

import com.welbebex.core.ui.activities.main.MainActionListener;
import com.welbebex.core.ui.activities.main.items.BaseRow;
import com.welbebex.core.ui.activities.main.items.PayGroupItem;
import com.welbebex.core.ui.activities.main.items.PendingRow;
import com.welbebex.core.ui.views.HomeScreenCardView;

public class HomeScreenCardViewHolder extends BaseViewHolder<BaseRow> {
  HomeScreenCardView cardView;
  MainActionListener navigator;

  public HomeScreenCardViewHolder(View itemView, MainActionListener navigator) {
    super(itemView);
    // The item view itself must be a HomeScreenCardView, or this cast throws.
    this.cardView = (HomeScreenCardView) itemView;
    this.navigator = navigator;
  }

  @Override
  public void bind(BaseRow item, boolean isNew) {
    // isNew true picks the home modes and false the group-screen modes; rows of any other type
    // leave the card untouched.
    if(item instanceof PendingRow) {
      cardView.bindGroupFeed((PendingRow) item, isNew ?
              HomeScreenCardView.ScreenMode.NewUpdates : HomeScreenCardView.ScreenMode.GroupScreenNewUpdates, navigator);
    } else if (item instanceof PayGroupItem) {
      cardView.bindActivityFeed((PayGroupItem) item, isNew ?
              HomeScreenCardView.ScreenMode.RecentActivity : HomeScreenCardView.ScreenMode.GroupScreenRecentActivity, navigator);
      }
    }
}
