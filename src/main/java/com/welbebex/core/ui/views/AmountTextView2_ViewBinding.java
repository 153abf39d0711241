package com.welbebex.core.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

/**
 * Binds the three TextViews of AmountTextView2 by id. A missing view throws, so the layout must
 * define all three.
 */
public class AmountTextView2_ViewBinding implements Unbinder {
  private AmountTextView2 target;

  public AmountTextView2_ViewBinding(AmountTextView2 target, View source) {
    this.target = target;

    target.mCurrencyStart = Utils.findRequiredViewAsType(
        source, ViewIds.currencyStart, "field 'mCurrencyStart'", TextView.class);
    target.mCurrencyEnd = Utils.findRequiredViewAsType(
        source, ViewIds.currencyEnd, "field 'mCurrencyEnd'", TextView.class);
    target.mAmountTextView1 = Utils.findRequiredViewAsType(
        source, ViewIds.amountText, "field 'mAmountTextView1'", TextView.class);
  }

  @Override
  public void unbind() {
    AmountTextView2 target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrencyStart = null;
    target.mCurrencyEnd = null;
    target.mAmountTextView1 = null;
  }
}
