/*
 * Wires the two text views of EvmeTecPaymentActivityNew and its phone click handler after the
 * parent binding has run, and undoes this in unbind. Clicks go through a DebouncingOnClickListener
 * to onEvmeTecPhoneClicked.
 */
package com.welbebex.core.ui.transactions.payment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbTextView;

public class EvmeTecPaymentActivityNew_ViewBinding extends PaymentActivity_ViewBinding {
  private EvmeTecPaymentActivityNew target;

  private View evmeTecPhoneView;

  @UiThread
  public EvmeTecPaymentActivityNew_ViewBinding(EvmeTecPaymentActivityNew target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this view; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, ViewIds.hop_on_phone, "field 'evmeTecPhone' and method 'onEvmeTecPhoneClicked'");
    target.evmeTecPhone = Utils.castView(view, ViewIds.hop_on_phone, "field 'evmeTecPhone'", PbTextView.class);
    // Kept so unbind can remove the click listener.
    evmeTecPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvmeTecPhoneClicked();
      }
    });
    target.evmeTecMoreQuestion = Utils.findRequiredViewAsType(source, ViewIds.hop_on_more_question, "field 'evmeTecMoreQuestion'", PbTextView.class);
  }

  @Override
  public void unbind() {
    EvmeTecPaymentActivityNew target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evmeTecPhone = null;
    target.evmeTecMoreQuestion = null;

    evmeTecPhoneView.setOnClickListener(null);
    evmeTecPhoneView = null;

    // The parent's bindings are cleared last, after this class's own.
    super.unbind();
  }
}
