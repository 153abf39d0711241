/*
 * Connects the method-type screen's container and card fields and its card and bank buttons to
 * views of the layout, and clears them again in unbind. Each view must exist, and taps go through
 * debouncing listeners to onCreditCardSelected and onBankSelected.
 */
package com.welbebex.core.ui.transactions.withdraw;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class WithdrawalMethodTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WithdrawalMethodTypeActivity target;

  /**
   * Kept so unbind can remove the listener set on each button.
   */
  private View creditCardView;

  private View bankView;

  public WithdrawalMethodTypeActivity_ViewBinding(final WithdrawalMethodTypeActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mMethodTypesContainer = Utils.findRequiredView(source, ViewIds.methodTypesContainer, "field 'mMethodTypesContainer'");
    target.mCardView = Utils.findRequiredView(source, ViewIds.cardView, "field 'mCardView'");
    view = Utils.findRequiredView(source, ViewIds.creditCardButton, "method 'onCreditCardSelected'");
    creditCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreditCardSelected();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.bankButton, "method 'onBankSelected'");
    bankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBankSelected();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawalMethodTypeActivity target = this.target;
    // Clearing target first means a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMethodTypesContainer = null;
    target.mCardView = null;

    creditCardView.setOnClickListener(null);
    creditCardView = null;
    bankView.setOnClickListener(null);
    bankView = null;

    // The base binding is cleared last, after this class's fields and listeners.
    super.unbind();
  }
}
