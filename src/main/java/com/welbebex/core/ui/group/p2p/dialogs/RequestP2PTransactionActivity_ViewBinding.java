/*
 * Binds the five action buttons of RequestP2PTransactionActivity on top of the base transaction
 * bindings and wires each to its handler, with the pay button going to onApprovePayment. The
 * constructor calls the base binding first, then for each id looks up the required view, casts it
 * into the activity's Button field, keeps the view and attaches a debouncing click listener.
 * unbind reverses this in order: it clears the activity's fields, detaches and forgets each
 * listener, then calls the base unbind. A second unbind throws because target is nulled on the
 * first call.
 */
package com.welbebex.core.ui.group.p2p.dialogs;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class RequestP2PTransactionActivity_ViewBinding extends BaseP2PTransactionActivity_ViewBinding {
  /**
   * Nulled in unbind, which is how a repeated unbind is detected.
   */
  private RequestP2PTransactionActivity target;

  /**
   * Each view is kept apart from the activity's field so unbind can remove its listener after that
   * field is cleared.
   */
  private View shareView;

  private View resendView;

  private View cancelView;

  private View payView;

  private View rejectView;

  public RequestP2PTransactionActivity_ViewBinding(RequestP2PTransactionActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the inflated layout has no view with this id. The description
    // string is used in that error.
    view = Utils.findRequiredView(source, ViewIds.share_btn, "field 'mShareBtn' and method 'onSharePayment'");
    target.mShareBtn = Utils.castView(view, ViewIds.share_btn, "field 'mShareBtn'", Button.class);
    shareView = view;
    // DebouncingOnClickListener ignores a click that arrives while another is still being
    // dispatched, so a double tap sends one status request instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSharePayment();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.resend_btn, "field 'mResendBtn' and method 'onResendRequest'");
    target.mResendBtn = Utils.castView(view, ViewIds.resend_btn, "field 'mResendBtn'", Button.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResendRequest();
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
    // The pay button is bound to onApprovePayment, which opens PaymentActivity instead of calling
    // the status updater.
    view = Utils.findRequiredView(source, ViewIds.pay_btn, "field 'mPayBtn' and method 'onApprovePayment'");
    target.mPayBtn = Utils.castView(view, ViewIds.pay_btn, "field 'mPayBtn'", Button.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApprovePayment();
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
    RequestP2PTransactionActivity target = this.target;
    // A second unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareBtn = null;
    target.mResendBtn = null;
    target.mCancelBtn = null;
    target.mPayBtn = null;
    target.mRejectBtn = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes.
    shareView.setOnClickListener(null);
    shareView = null;
    resendView.setOnClickListener(null);
    resendView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    payView.setOnClickListener(null);
    payView = null;
    rejectView.setOnClickListener(null);
    rejectView = null;

    // The base unbind runs after this class's own cleanup.
    super.unbind();
  }
}
