/*
 * Connects the confirm-fee dialog's fields and buttons to views of its layout, and undoes that
 * again. The constructor looks up seven views by id, failing if any is missing or of the wrong
 * type. It routes taps on the confirm and cancel buttons to onConfirm and onCancelBg. unbind
 * clears all of it and may run only once.
 */
package com.welbebex.core.ui.transactions.withdraw;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.PbTextView;

public class WithdrawalConfirmFeesDialog_ViewBinding extends BaseActivity_ViewBinding {
  private WithdrawalConfirmFeesDialog target;

  /**
   * The button views are kept so unbind can remove their click listeners.
   */
  private View confirmView;

  private View cancelView;

  public WithdrawalConfirmFeesDialog_ViewBinding(final WithdrawalConfirmFeesDialog target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRequested = Utils.findRequiredViewAsType(source, ViewIds.requested, "field 'mRequested'", PbTextView.class);
    target.mTransferred = Utils.findRequiredViewAsType(source, ViewIds.transferred, "field 'mTransferred'", PbTextView.class);
    target.mFee = Utils.findRequiredViewAsType(source, ViewIds.fee, "field 'mFee'", PbTextView.class);
    target.mFeeLayout = Utils.findRequiredViewAsType(source, ViewIds.feeLayout, "field 'mFeeLayout'", LinearLayout.class);
    target.mRequestedLayout = Utils.findRequiredViewAsType(source, ViewIds.requestedLayout, "field 'mRequestedLayout'", LinearLayout.class);
    target.mNoFees = Utils.findRequiredViewAsType(source, ViewIds.noFees, "field 'mNoFees'", TextView.class);
    target.mDialogCardView = Utils.findRequiredViewAsType(source, ViewIds.dialogCardView, "field 'mDialogCardView'", CardView.class);
    view = Utils.findRequiredView(source, ViewIds.confirmButton, "method 'onConfirm'");
    confirmView = view;
    // DebouncingOnClickListener drops a tap that lands before the main thread has run again after
    // an earlier one, which keeps a quick double tap from calling onConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.cancelButton, "method 'onCancelBg'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelBg();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawalConfirmFeesDialog target = this.target;
    // Nulling target first marks the binding as cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRequested = null;
    target.mTransferred = null;
    target.mFee = null;
    target.mFeeLayout = null;
    target.mRequestedLayout = null;
    target.mNoFees = null;
    target.mDialogCardView = null;

    // Listeners are removed before the references are dropped, and the base binding is cleared
    // last.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
