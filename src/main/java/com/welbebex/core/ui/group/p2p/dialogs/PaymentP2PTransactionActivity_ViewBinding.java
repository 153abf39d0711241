/*
 * Binds the five action buttons of PaymentP2PTransactionActivity on top of the base transaction
 * bindings and wires each one to its handler. The constructor runs the base binding first, then
 * looks up each required view, casts it into the activity's Button field and attaches a debouncing
 * click listener. The root views are kept in fields. unbind clears the activity's button fields,
 * detaches every listener and then calls the base unbind. Calling unbind twice throws, because the
 * stored target is nulled on the first call.
 */
package com.welbebex.core.ui.group.p2p.dialogs;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class PaymentP2PTransactionActivity_ViewBinding extends BaseP2PTransactionActivity_ViewBinding {
  /**
   * Set to null by unbind and checked there to detect a repeated unbind.
   */
  private PaymentP2PTransactionActivity target;

  /**
   * Each view is held separately from the activity's field, so unbind can remove its listener
   * after the field is cleared.
   */
  private View shareView;

  private View remindView;

  private View approveView;

  private View cancelView;

  private View rejectView;

  public PaymentP2PTransactionActivity_ViewBinding(PaymentP2PTransactionActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The description string names the field
    // and method that needed it in that error.
    view = Utils.findRequiredView(source, ViewIds.share_btn, "field 'mShareBtn' and method 'onSharePayment'");
    target.mShareBtn = Utils.castView(view, ViewIds.share_btn, "field 'mShareBtn'", Button.class);
    shareView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // dispatched, so a double tap does not start the cancel or reject request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSharePayment();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.remind_btn, "field 'mRemindBtn' and method 'onRemindPayment'");
    target.mRemindBtn = Utils.castView(view, ViewIds.remind_btn, "field 'mRemindBtn'", Button.class);
    remindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemindPayment();
      }
    });
    // The approve button goes to onApprovePaymentOrDialog, not to a handler named after the field.
    view = Utils.findRequiredView(source, ViewIds.approve_btn, "field 'mApproveBtn' and method 'onApprovePaymentOrDialog'");
    target.mApproveBtn = Utils.castView(view, ViewIds.approve_btn, "field 'mApproveBtn'", Button.class);
    approveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApprovePaymentOrDialog();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.cancel_btn, "field 'mCancelBtn' and method 'onCancelPayment'");
    target.mCancelBtn = Utils.castView(view, ViewIds.cancel_btn, "field 'mCancelBtn'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelPayment();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.reject_btn, "field 'mRejectBtn' and method 'onRejectPayment'");
    target.mRejectBtn = Utils.castView(view, ViewIds.reject_btn, "field 'mRejectBtn'", Button.class);
    rejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRejectPayment();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentP2PTransactionActivity target = this.target;
    // After the first unbind, target is null, so a second call fails fast instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareBtn = null;
    target.mRemindBtn = null;
    target.mApproveBtn = null;
    target.mCancelBtn = null;
    target.mRejectBtn = null;

    // Removing the listeners breaks the link from the views back to the activity through the
    // anonymous classes.
    shareView.setOnClickListener(null);
    shareView = null;
    remindView.setOnClickListener(null);
    remindView = null;
    approveView.setOnClickListener(null);
    approveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    rejectView.setOnClickListener(null);
    rejectView = null;

    // The base unbind runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
