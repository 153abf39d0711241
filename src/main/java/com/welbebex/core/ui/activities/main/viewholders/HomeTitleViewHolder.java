/*
 * Shows a header row's text in the bound title view.
 */
package com.welbebex.core.ui.activities.main.viewholders;

import com.welbebex.core.ViewIds;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welbebex.core.ui.activities.main.items.HeaderRow;

public class HomeTitleViewHolder extends BaseViewHolder<HeaderRow> {

  public HomeTitleViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Filled by the binding class during the base constructor, before bind is ever called.
   */
  @BindView(ViewIds.title)
  TextView mTitle;

  @Override
  public void bind(HeaderRow item, boolean isNew) {
    mTitle.setText(item.getText());
  }
}
