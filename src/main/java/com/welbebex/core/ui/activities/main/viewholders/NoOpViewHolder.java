/*
 * Raw-typed holder for any row that needs no binding; bind leaves the view as inflated.
 */
package com.welbebex.core.ui.activities.main.viewholders;

import android.view.View;

import com.welbebex.core.ui.activities.main.items.ListRow;

public class NoOpViewHolder extends BaseViewHolder {
  public NoOpViewHolder(View v) {
    super(v);
  }

  @Override
  public void bind(ListRow item, boolean isNew) {

  }
}
