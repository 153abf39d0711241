/*
 * Binds and clears the icon and title views of a PaymentMethodView.
 */
package com.welbebex.core.ui.transactions.payment.mvp.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class PaymentMethodView_ViewBinding implements Unbinder {
    private PaymentMethodView target;

    public PaymentMethodView_ViewBinding(PaymentMethodView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type.
        target.mIcon = Utils.findRequiredViewAsType(source, ViewIds.paymentMethodIcon, "field 'mIcon'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.paymentMethodTitle, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PaymentMethodView target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the view references held by the target.
        target.mIcon = null;
        target.mTitle = null;
    }
}
