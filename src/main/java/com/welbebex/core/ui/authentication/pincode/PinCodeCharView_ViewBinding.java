/*
 * Binds a PinCodeCharView to its mask view in the ButterKnife pattern: the constructor finds the
 * required mask view in the source view and stores it in the target's field, and unbind sets that
 * field back to null. Because the target reference is cleared on the first unbind, a second unbind
 * throws.
 */
package com.welbebex.core.ui.authentication.pincode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class PinCodeCharView_ViewBinding implements Unbinder {
    private PinCodeCharView target;

    public PinCodeCharView_ViewBinding(PinCodeCharView target, View source) {
        this.target = target;
        target.mPincodeMask = Utils.findRequiredView(source, ViewIds.pincode_mask, "field 'mPincodeMask'");
    }

    @Override
    public void unbind() {
        PinCodeCharView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else
            this.target = null;

        target.mPincodeMask = null;
    }
}
