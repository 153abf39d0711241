/*
 * Shows one PinCodeCharView per PIN position, six bound by id, and trims them to the configured
 * PIN length. setPinLength hides the fields past that length and calls hide on the rest.
 * setEnteredPin marks as entered the fields whose index is below the entered text's length.
 */
package com.welbebex.core.ui.authentication.pincode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;

import java.util.List;

public class PinCodeView extends RelativeLayout {

    private int pinLength;

    @BindViews({ViewIds.pincode_field_1, ViewIds.pincode_field_2, ViewIds.pincode_field_3,
            ViewIds.pincode_field_4, ViewIds.pincode_field_5, ViewIds.pincode_field_6})
    List<PinCodeCharView> mPincodeFields;

    private Unbinder unbinder;

    public PinCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), LayoutIds.view_pin_code, this);
        unbinder = ButterKnife.bind(this);
        // pinLength is still 0 at this point, so this call changes nothing; the trimming happens
        // once setPinLength is called.
        if (!isInEditMode()) refreshFields();
    }

    private void refreshFields() {
        if (pinLength > 0) {
            for (int i = pinLength; i < 6; i++) {
                mPincodeFields.get(i).setVisibility(View.GONE);
            }
            for (int i = 0; i < pinLength; i++) {
                mPincodeFields.get(i).hide();
            }
        }
    }

    public void setEnteredPin(String pin) {
        int enteredPinLength = pin.length();
        // With "123" the flag is 2, so fields 0 to 2 get state 1 and fields 3 to 5 get state 0; an
        // empty PIN gives -1 and sets all six to 0.
        int flag = enteredPinLength - 1;
        for (int i = 0; i < mPincodeFields.size(); i++) {
            mPincodeFields.get(i).setState((flag >= i) ? 1 : 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        unbinder.unbind();
        super.onDetachedFromWindow();
    }

    public void setPinLength(int length) {
        pinLength = length;
        refreshFields();
    }
}
