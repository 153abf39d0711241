/*
 * Binds PaymentOptionsSwitchView's switch field to the inflated layout and routes the switch's
 * checked changes to onPaymentOptionsChecked. ButterKnife.bind in the view constructs this, and
 * unbind undoes both steps.
 */
package com.welbebex.core.ui.group.create.payoptions;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class PaymentOptionsSwitchView_ViewBinding implements Unbinder {
    private PaymentOptionsSwitchView target;

    private View switchView;

    public PaymentOptionsSwitchView_ViewBinding(PaymentOptionsSwitchView target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at once if the id is absent from the inflated layout, and the
        // description string names the field and method in that error.
        view = Utils.findRequiredView(source, ViewIds.payment_options_switch, "field 'mPaymentOptionsSwitch' and method 'onPaymentOptionsChecked'");
        target.mPaymentOptionsSwitch = Utils.castView(view, ViewIds.payment_options_switch, "field 'mPaymentOptionsSwitch'", SwitchCompat.class);
        switchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                target.onPaymentOptionsChecked(isChecked);
            }
        });
    }

    @Override
    public void unbind() {
        PaymentOptionsSwitchView target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the field, then removes the checked-change listener so later toggles no longer
        // call into the released view.
        target.mPaymentOptionsSwitch = null;

        ((CompoundButton) switchView).setOnCheckedChangeListener(null);
        switchView = null;
    }
}
