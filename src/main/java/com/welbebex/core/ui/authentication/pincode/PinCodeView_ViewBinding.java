/*
 * Fills PinCodeView's field list with the six PinCodeCharView children found by id, in order from
 * pincode_field_1 to pincode_field_6, so list index i is field i+1. unbind drops the list and may
 * be called only once.
 */
package com.welbebex.core.ui.authentication.pincode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class PinCodeView_ViewBinding implements Unbinder {
    private PinCodeView target;

    public PinCodeView_ViewBinding(PinCodeView target, View view) {
        this.target = target;

        // Each lookup throws if its id is missing or has another type, so the null filtering never
        // shortens the list, and callers can index it from 0 to 5.
        target.mPincodeFields = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(view, ViewIds.pincode_field_1, "field 'mPincodeFields'", PinCodeCharView.class),
                Utils.findRequiredViewAsType(view, ViewIds.pincode_field_2, "field 'mPincodeFields'", PinCodeCharView.class),
                Utils.findRequiredViewAsType(view, ViewIds.pincode_field_3, "field 'mPincodeFields'", PinCodeCharView.class),
                Utils.findRequiredViewAsType(view, ViewIds.pincode_field_4, "field 'mPincodeFields'", PinCodeCharView.class),
                Utils.findRequiredViewAsType(view, ViewIds.pincode_field_5, "field 'mPincodeFields'", PinCodeCharView.class),
                Utils.findRequiredViewAsType(view, ViewIds.pincode_field_6, "field 'mPincodeFields'", PinCodeCharView.class)
        );

    }

    @Override
    public void unbind() {
        PinCodeView target = this.target;

        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mPincodeFields = null;
        }
    }
}
