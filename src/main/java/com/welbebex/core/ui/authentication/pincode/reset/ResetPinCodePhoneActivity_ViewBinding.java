/*
 * Binds the activity's avatar, phone number and call-link views and connects the reset button's
 * click to onResetPincode. unbind undoes all of it. The constructor fails if any of these views is
 * missing from the layout, and unbind can succeed only once.
 */
package com.welbebex.core.ui.authentication.pincode.reset;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.AvatarView;

public class ResetPinCodePhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ResetPinCodePhoneActivity target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View resetButton;

    public ResetPinCodePhoneActivity_ViewBinding(ResetPinCodePhoneActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mAvatarView = Utils.findRequiredViewAsType(source, ViewIds.avatarView, "field 'mAvatarView'", AvatarView.class);
        target.mPhoneNum = Utils.findRequiredViewAsType(source, ViewIds.phoneNum, "field 'mPhoneNum'", TextView.class);
        target.mTvResetCodeCall = Utils.findRequiredViewAsType(source, ViewIds.tvResetCodeCall, "field 'mTvResetCodeCall'", TextView.class);
        resetButton = Utils.findRequiredView(source, ViewIds.resetPincodeButton, "method 'onResetPincode'");
        resetButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onResetPincode();
            }
        });
    }

    @Override
    public void unbind() {
        ResetPinCodePhoneActivity target = this.target;
        // A second unbind finds target already cleared by the first call and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAvatarView = null;
        target.mPhoneNum = null;
        target.mTvResetCodeCall = null;

        resetButton.setOnClickListener(null);
        resetButton = null;

        // The parent's bindings are cleared last, after this class has cleared its own fields and
        // listener.
        super.unbind();
    }
}
