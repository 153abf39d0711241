/*
 * Connects the installments dialog's layout. The constructor binds the footer and both installment
 * buttons into the dialog's fields. It gives the two buttons and the no-thanks view debouncing
 * click listeners that call the matching handlers. unbind clears the fields and listeners and may
 * run only once.
 */
package com.welbebex.core.ui.transactions.payment.mvp.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class PayInstallmentsDialog_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor; unbind sets it to null, which makes any later unbind throw.
   */
  private PayInstallmentsDialog target;

  /**
   * Kept only so that unbind can remove the click listeners.
   */
  private View viewTwoInstallments;

  private View viewThreeInstallments;

  private View viewNoThanks;

  public PayInstallmentsDialog_ViewBinding(final PayInstallmentsDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mFooter = Utils.findRequiredViewAsType(source, ViewIds.installments_footer, "field 'mFooter'", TextView.class);
    // One lookup serves as both the field and the click target. castView then checks that the view
    // is an AppCompatButton and throws an exception naming the field when it is not.
    view = Utils.findRequiredView(source, ViewIds.installments_two, "field 'mTwoInstallments' and method 'onTwoInstallments'");
    target.mTwoInstallments = Utils.castView(view, ViewIds.installments_two, "field 'mTwoInstallments'", AppCompatButton.class);
    viewTwoInstallments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTwoInstallments();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.installments_three, "field 'mThreeInstallments' and method 'onThreeInstallments'");
    target.mThreeInstallments = Utils.castView(view, ViewIds.installments_three, "field 'mThreeInstallments'", AppCompatButton.class);
    viewThreeInstallments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThreeInstallments();
      }
    });
    // The no-thanks view has no field, so it is looked up only to attach its listener.
    view = Utils.findRequiredView(source, ViewIds.installments_no_thanks, "method 'onNoThanks'");
    viewNoThanks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoThanks();
      }
    });
  }

  @Override
  public void unbind() {
    PayInstallmentsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFooter = null;
    target.mTwoInstallments = null;
    target.mThreeInstallments = null;

    // Removing the listeners drops their references to the dialog, so its views no longer keep it
    // reachable.
    viewTwoInstallments.setOnClickListener(null);
    viewTwoInstallments = null;
    viewThreeInstallments.setOnClickListener(null);
    viewThreeInstallments = null;
    viewNoThanks.setOnClickListener(null);
    viewNoThanks = null;

    super.unbind();
  }
}
