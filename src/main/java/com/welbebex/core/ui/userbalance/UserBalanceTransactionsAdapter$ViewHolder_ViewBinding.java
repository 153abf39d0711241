/*
 * Sets and clears the transaction row holder's fifteen view fields for ButterKnife, built with the
 * holder and its inflated row view. The constructor assigns each field from the source view by its
 * id, passing the widget class for typed fields. unbind nulls the same fields so the holder stops
 * referencing views, and it may run only once per binding. The id and field pairs here must match
 * the @BindView annotations on the holder's fields, or a field gets the wrong view.
 */
package com.welbebex.core.ui.userbalance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.AmountTextView2;

public class UserBalanceTransactionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserBalanceTransactionsAdapter.ViewHolder target;

  public UserBalanceTransactionsAdapter$ViewHolder_ViewBinding(
      UserBalanceTransactionsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIcon = butterknife.c.d_2.f(source, ViewIds.icon, "field 'mIcon'", ImageView.class);
    target.mDayTitle = butterknife.c.d_2.f(source, ViewIds.dayTitle, "field 'mDayTitle'", TextView.class);
    target.mTitle = butterknife.c.d_2.f(source, ViewIds.title, "field 'mTitle'", TextView.class);
    target.mSubtitle = butterknife.c.d_2.f(source, ViewIds.subtitle, "field 'mSubtitle'", TextView.class);
    target.mAmount = butterknife.c.d_2.f(source, ViewIds.amount, "field 'mAmount'", AmountTextView2.class);
    // These four calls take no class argument, matching the holder fields declared as plain View;
    // the rest pass the exact widget type of their field.
    target.mDivider = butterknife.c.d_2.e(source, ViewIds.divider, "field 'mDivider'");
    target.mDropdown = butterknife.c.d_2.e(source, ViewIds.dropdown, "field 'mDropdown'");
    target.mContentmain = butterknife.c.d_2.e(source, ViewIds.contentMain, "field 'mContentmain'");
    target.mExpandable = butterknife.c.d_2.e(source, ViewIds.expandable, "field 'mExpandable'");
    target.mCommentIcon = butterknife.c.d_2.f(source, ViewIds.commentIcon, "field 'mCommentIcon'", ImageView.class);
    target.mComment = butterknife.c.d_2.f(source, ViewIds.comment, "field 'mComment'", TextView.class);
    target.mConfirmation = butterknife.c.d_2.f(source, ViewIds.confirmation, "field 'mConfirmation'", TextView.class);
    target.mBusinessDays = butterknife.c.d_2.f(source, ViewIds.businessDays, "field 'mBusinessDays'", TextView.class);
    target.mBalance = butterknife.c.d_2.f(source, ViewIds.balance, "field 'mBalance'", TextView.class);
    target.mTranItemBalance = butterknife.c.d_2.f(source, ViewIds.tranItemBalance, "field 'mTranItemBalance'", TextView.class);
  }

  @Override
  public void unbind() {
    UserBalanceTransactionsAdapter.ViewHolder target = this.target;
    // Clearing target before nulling fields means a repeated call throws instead of clearing
    // again; the list below must cover every field assigned in the constructor.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mDayTitle = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mAmount = null;
    target.mDivider = null;
    target.mDropdown = null;
    target.mContentmain = null;
    target.mExpandable = null;
    target.mCommentIcon = null;
    target.mComment = null;
    target.mConfirmation = null;
    target.mBusinessDays = null;
    target.mBalance = null;
    target.mTranItemBalance = null;
  }
}
