/*
 * Collects the six SmsCodeCharView children of SmsCodeView in id order, pincode_field_1 first,
 * into the mPincodeFields list that SmsCodeView indexes by position. unbind nulls the list and
 * rejects a second call.
 */
package com.welbebex.core.ui.authentication.pincode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class SmsCodeView_ViewBinding implements Unbinder {
    private SmsCodeView target;

    public SmsCodeView_ViewBinding(SmsCodeView target, View view) {
        this.target = target;

        // findRequiredViewAsType throws on a missing or mistyped view instead of returning null,
        // so the list has six entries whenever construction succeeds.
        target.mPincodeFields = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(view, ViewIds.pincode_field_1, "field 'mPincodeFields'", SmsCodeCharView.class),
                Utils.findRequiredViewAsType(view, ViewIds.pincode_field_2, "field 'mPincodeFields'", SmsCodeCharView.class),
                Utils.findRequiredViewAsType(view, ViewIds.pincode_field_3, "field 'mPincodeFields'", SmsCodeCharView.class),
                Utils.findRequiredViewAsType(view, ViewIds.pincode_field_4, "field 'mPincodeFields'", SmsCodeCharView.class),
                Utils.findRequiredViewAsType(view, ViewIds.pincode_field_5, "field 'mPincodeFields'", SmsCodeCharView.class),
                Utils.findRequiredViewAsType(view, ViewIds.pincode_field_6, "field 'mPincodeFields'", SmsCodeCharView.class)
        );
    }

    @Override
    public void unbind() {
        SmsCodeView target = this.target;

        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target first is what makes the next unbind throw.
            this.target = null;
            target.mPincodeFields = null;
        }
    }
}
