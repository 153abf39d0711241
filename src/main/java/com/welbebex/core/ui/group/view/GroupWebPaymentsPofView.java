/*
 * Linear layout that holds guest and collected text, a share-link button and a more button,
 * declared as ButterKnife fields bound by id.
 */
package com.welbebex.core.ui.group.view;

import com.welbebex.core.ViewIds;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

public class GroupWebPaymentsPofView  extends LinearLayout {

  @BindView(ViewIds.pof_guests) TextView mGuests;
  @BindView(ViewIds.pof_collected) TextView mCollected;
  @BindView(ViewIds.pof_share_link_btn) TextView mShareLinkBtn;

  @BindView(ViewIds.pof_more_btn) ImageView mMoreBtn;

  /**
   * Protected, so only subclasses or code in the same package can call it.
   */
  protected GroupWebPaymentsPofView() {
    super(null);
  }

}
