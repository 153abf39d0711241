package com.welbebex.core.ui.group.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

/**
 * Linear layout with guest and collected texts, a share-link button, and a more button.
 */
public class GroupWebPaymentsPofView  extends LinearLayout {

  @BindView TextView mGuests;
  @BindView TextView mCollected;
  @BindView TextView mShareLinkBtn;

  @BindView ImageView mMoreBtn;

  protected GroupWebPaymentsPofView() {
    super(null);
  }

}
