/*
 * Holder for spacer rows whose layout carries a loading progress bar; binding needs no row data,
 * so bind does nothing.
 */
package com.welbebex.core.ui.activities.main.viewholders;

import android.view.View;
import android.widget.ProgressBar;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.activities.main.items.SpacerRow;

public final class LoadingViewHolder extends BaseViewHolder<SpacerRow> {
  @Override
  public void bind(SpacerRow row, boolean isNew) {
  }

  public LoadingViewHolder(View mView) {
    super(mView);
    ProgressBar mProgressBar = mView.findViewById(ViewIds.loading_item_progressBar);
  }
}
