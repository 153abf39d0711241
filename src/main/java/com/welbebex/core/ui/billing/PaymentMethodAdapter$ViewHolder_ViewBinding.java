/*
 * Connects a payment list row holder to its views. The constructor looks up seven child views by
 * id in the row view and stores them in the holder's fields, and unbind sets those fields back to
 * null. A binding can be unbound once; a second call throws. Each lookup fails with an exception
 * naming the field if the view is missing or has the wrong type.
 */
package com.welbebex.core.ui.billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class PaymentMethodAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaymentMethodAdapter.ViewHolder target;

  public PaymentMethodAdapter$ViewHolder_ViewBinding(PaymentMethodAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required, so a row layout lacking any of these seven ids cannot be bound
    // through this class.
    target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.paymentMethodsList_item_title, "field 'mTitle'", TextView.class);
    target.mPaymentTitle = Utils.findRequiredViewAsType(source, ViewIds.paymentMethodsList_item_type_title, "field 'mPaymentTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, ViewIds.paymentMethodsList_item_subtitle, "field 'mSubtitle'", TextView.class);
    target.mIconImageView = Utils.findRequiredViewAsType(source, ViewIds.paymentMethodsList_item_icon, "field 'mIconImageView'", ImageView.class);
    target.mDefaultWithdrawal = Utils.findRequiredViewAsType(source, ViewIds.paymentMethodsList_item_default_withdrawal, "field 'mDefaultWithdrawal'", ImageView.class);
    target.mDefaultPayment = Utils.findRequiredViewAsType(source, ViewIds.paymentMethodsList_item_default_payment, "field 'mDefaultPayment'", ImageView.class);
    target.mDefaultMethodDescription = Utils.findRequiredViewAsType(source, ViewIds.paymentMethodsList_item_default_description, "field 'mDefaultMethodDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this binding's reference is cleared before the fields
    // are nulled, so a repeated unbind reaches the null check and throws.
    PaymentMethodAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitle = null;
    target.mPaymentTitle = null;
    target.mSubtitle = null;
    target.mIconImageView = null;
    target.mDefaultWithdrawal = null;
    target.mDefaultPayment = null;
    target.mDefaultMethodDescription = null;
  }
}
