/*
 * Lays out six SmsCodeCharView positions for an SMS code and, unlike the PIN view, shows the
 * entered characters themselves. setPinLength hides positions past the length and resets the rest
 * to their hidden look. setEnteredPin turns on and fills positions up to the entered length, and
 * the color, font and width setters forward to all six.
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

public class SmsCodeView extends RelativeLayout {

    private int pinLength;
    private Unbinder unbinder;

    @BindViews({ViewIds.pincode_field_1, ViewIds.pincode_field_2, ViewIds.pincode_field_3,
            ViewIds.pincode_field_4, ViewIds.pincode_field_5, ViewIds.pincode_field_6})
    List<SmsCodeCharView> mPincodeFields;

    public SmsCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), LayoutIds.view_sms_code, this);
        this.unbinder = ButterKnife.bind(this);
        if (!isInEditMode()) {
            refreshFields();
        }
    }

    private void refreshFields() {
        if (this.pinLength > 0) {
            for (int i = this.pinLength; i < 6; i++) {
                this.mPincodeFields.get(i).setVisibility(View.GONE);
            }
            for (int i2 = 0; i2 < this.pinLength; i2++) {
                // On fresh fields no show animator exists yet, so animateOut sets the hidden look
                // immediately instead of animating.
                this.mPincodeFields.get(i2).animateOut();
            }
        }
    }

    public void setEnteredPin(String pin) {
        int enteredPinLength = pin.length();
        // With "42", positions 0 and 1 get state 1 and the texts "4" and "2", while positions 2 to
        // 5 get state 0 and empty text. The flag guard keeps charAt within the string, and
        // characters beyond the sixth are not shown.
        int flag = enteredPinLength - 1;
        for (int i = 0; i < this.mPincodeFields.size(); i++) {
            this.mPincodeFields.get(i).setState(flag >= i ? 1 : 0);
            this.mPincodeFields.get(i).setCharacter(flag >= i ? String.valueOf(pin.charAt(i)) : "");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        this.unbinder.unbind();
        super.onDetachedFromWindow();
    }

    public void setCharViewColor(int color) {
        // These setters reach every field, including the ones hidden by setPinLength.
        for (int i = 0; i < this.mPincodeFields.size(); i++) {
            this.mPincodeFields.get(i).setCharacterColor(color);
        }
    }

    public void setCharViewFont(int res) {
        for (int i = 0; i < this.mPincodeFields.size(); i++) {
            this.mPincodeFields.get(i).setCharFont(res);
        }
    }

    public void setCharViewWidth(int width) {
        for (int i = 0; i < this.mPincodeFields.size(); i++) {
            this.mPincodeFields.get(i).setCharacterWidth(width);
        }
    }

    public void setPinLength(int length) {
        this.pinLength = length;
        refreshFields();
    }
}
