/*
 * Sets and clears the header holder's text field for ButterKnife. The constructor assigns it from
 * the source view by the header text id, and unbind clears it only once, so it must not run twice.
 */
package com.welbebex.core.ui.userbalance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welbebex.core.ViewIds;

public class UserBalanceTransactionsAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private UserBalanceTransactionsAdapter.HeaderHolder target;

  public UserBalanceTransactionsAdapter$HeaderHolder_ViewBinding(
      UserBalanceTransactionsAdapter.HeaderHolder target, View source) {
    this.target = target;

    target.text = butterknife.c.d_2.f(source, ViewIds.headerText, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    UserBalanceTransactionsAdapter.HeaderHolder target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
