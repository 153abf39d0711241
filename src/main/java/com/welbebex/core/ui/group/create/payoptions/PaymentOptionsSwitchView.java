/*
 * Wraps one payment-options switch and reports its checked state to an OnCheckedListener. Two
 * paths end in onPaymentOptionsChecked: the switch's own checked-change callback, installed by the
 * generated binding, and clicks on the switch's parent. The callbackEnabled flag decides whether a
 * call reaches the listener. The parent-click path and setMultiplePayments both clear the flag
 * around setChecked, so a parent click notifies the listener once and a programmatic update does
 * not notify it.
 */
package com.welbebex.core.ui.group.create.payoptions;

import com.welbebex.core.ViewIds;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.Unbinder;

import com.welbebex.core.LayoutIds;

public class PaymentOptionsSwitchView extends FrameLayout {

    @BindView(ViewIds.payment_options_switch)
    SwitchCompat mPaymentOptionsSwitch;
    private Unbinder unbinder;
    private OnCheckedListener listener;
    /**
     * Starts false, so until setMultiplePayments runs or the parent is clicked, checked changes do
     * not reach the listener.
     */
    private boolean callbackEnabled;

    public PaymentOptionsSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), LayoutIds.view_payment_options_switch, this);
        unbinder = ButterKnife.bind(this);
        View parent = (View) mPaymentOptionsSwitch.getParent();
        parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag silences the callback that setChecked triggers, and the
                // explicit call after re-enabling gives exactly one notification. For example,
                // when unchecked, setChecked(true) is silent and then onChecked(true) fires.
                callbackEnabled = false;
                boolean nextCheckedState = !mPaymentOptionsSwitch.isChecked();
                mPaymentOptionsSwitch.setChecked(nextCheckedState);
                callbackEnabled = true;
                onPaymentOptionsChecked(nextCheckedState);
            }
        });
    }

    public void setListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    @OnCheckedChanged(ViewIds.payment_options_switch)
    public void onPaymentOptionsChecked(boolean checked) {
        // listener is used without a null check, so setListener must be called before the flag can
        // become true.
        if (callbackEnabled) {
            listener.onChecked(checked);
        }
    }

    public void setMultiplePayments(boolean multiplePayments) {
        callbackEnabled = false;
        mPaymentOptionsSwitch.setChecked(multiplePayments);
        callbackEnabled = true;
    }

    public interface OnCheckedListener {
        void onChecked(boolean isChecked);
    }
}
