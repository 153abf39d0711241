/*
 * Connects the fee dialog's layout to its fields and click handlers. The constructor looks up
 * seven views by ID into the dialog's fields. It gives the background, confirm and help views
 * debouncing click listeners that call onCancelBG, onConfirm and onHelp. unbind clears the fields
 * and listeners again and may run only once.
 */
package com.welbebex.core.ui.transactions.payment.mvp.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class PayConfirmFeesDialog_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already cleared.
   */
  private PayConfirmFeesDialog target;

  /**
   * The click views are kept so that unbind can remove their listeners.
   */
  private View viewBackground;

  private View viewConfirm;

  private View viewHelp;

  public PayConfirmFeesDialog_ViewBinding(final PayConfirmFeesDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the layout lacks the ID, so
    // the layout and the fields must change together.
    target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.fees_title, "field 'mTitle'", TextView.class);
    target.mBigAmount = Utils.findRequiredViewAsType(source, ViewIds.fees_big_amount, "field 'mBigAmount'", TextView.class);
    target.mNoFees = Utils.findRequiredViewAsType(source, ViewIds.fees_no_fees, "field 'mNoFees'", TextView.class);
    target.mFeesContainer = Utils.findRequiredViewAsType(source, ViewIds.fees_container, "field 'mFeesContainer'", LinearLayout.class);
    target.mServiceFee = Utils.findRequiredViewAsType(source, ViewIds.fees_service_fee, "field 'mServiceFee'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, ViewIds.fees_total, "field 'mTotal'", TextView.class);
    target.mDialogCardView = Utils.findRequiredViewAsType(source, ViewIds.fees_dialog_card, "field 'mDialogCardView'", CardView.class);
    view = Utils.findRequiredView(source, ViewIds.fees_background, "method 'onCancelBG'");
    viewBackground = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelBG();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.fees_confirm, "method 'onConfirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.fees_help, "method 'onHelp'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelp();
      }
    });
  }

  @Override
  public void unbind() {
    PayConfirmFeesDialog target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBigAmount = null;
    target.mNoFees = null;
    target.mFeesContainer = null;
    target.mServiceFee = null;
    target.mTotal = null;
    target.mDialogCardView = null;

    // Removing the listeners drops their references to the dialog, so its views no longer keep it
    // reachable.
    viewBackground.setOnClickListener(null);
    viewBackground = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;

    super.unbind();
  }
}
