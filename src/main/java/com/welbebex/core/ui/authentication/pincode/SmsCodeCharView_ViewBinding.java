/*
 * Binds SmsCodeCharView's mask TextView and its bar view by id, throwing if either is missing.
 * unbind clears both fields and throws on a second call, because target is then null.
 */
package com.welbebex.core.ui.authentication.pincode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class SmsCodeCharView_ViewBinding implements Unbinder {
    private SmsCodeCharView target;

    public SmsCodeCharView_ViewBinding(SmsCodeCharView target, View view) {
        this.target = target;

        target.mPincodeMask = Utils.findRequiredViewAsType(view, ViewIds.pincode_mask, "field 'mPincodeMask'", TextView.class);
        // The bar is bound as a plain View, so any view type with the char_view id is accepted.
        target.mCharView = Utils.findRequiredView(view, ViewIds.char_view, "field 'mCharView'");
    }

    @Override
    public void unbind() {
        SmsCodeCharView target = this.target;

        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mPincodeMask = null;
            target.mCharView = null;
        }
    }
}
