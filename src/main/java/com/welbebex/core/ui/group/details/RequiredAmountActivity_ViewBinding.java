/*
 * Binds RequiredAmountActivity's views on top of the bindings made by BaseActivity_ViewBinding.
 * The constructor fills nine activity fields and wires fourteen clickable views to activity
 * methods, keeping each clickable view in its own field. unbind nulls the activity fields,
 * detaches and drops all fourteen listeners, and only then lets the base class unbind. Every
 * listener is a DebouncingOnClickListener, so quick repeated taps are collapsed.
 */
package com.welbebex.core.ui.group.details;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.group.create.payoptions.PaymentOptionsSwitchView;
import com.welbebex.core.ui.group.create.payoptions.PaymentOptionsView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class RequiredAmountActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Separate from the base binding's own reference. It is cleared here in unbind before
     * super.unbind runs.
     */
    private RequiredAmountActivity target;

    /**
     * One field per wired view, so unbind can remove each listener. Without them, the views would
     * keep calling into the activity.
     */
    private View paymentOptionsButtonView;
    private View pointView;
    private View addOptionView;
    private View deleteView;
    private View keypadView1;
    private View keypadView2;
    private View keypadView3;
    private View keypadView4;
    private View keypadView5;
    private View keypadView6;
    private View keypadView7;
    private View keypadView8;
    private View keypadView9;
    private View keypadView10;

    /**
     * source must contain every id below, or the matching find call throws with the quoted
     * description.
     */
    public RequiredAmountActivity_ViewBinding(final RequiredAmountActivity target, View source) {
        // The base class binds its own fields first. A failure there stops this binding before any
        // field here is set.
        super(target, source);

        this.target = target;

        target.mPaymentOptionsSwitchView = Utils.findRequiredViewAsType(source, ViewIds.payment_options_switch, "field 'mPaymentOptionsSwitchView'", PaymentOptionsSwitchView.class);
        target.mRequiredAmountContainer = Utils.findRequiredView(source, ViewIds.required_amount_container, "field 'mRequiredAmountContainer'");
        target.mAmount = Utils.findRequiredViewAsType(source, ViewIds.amount_text, "field 'mAmount'", TextView.class);
        View view;
        // The description names both the field and the handler, so an error message points at
        // both.
        view = Utils.findRequiredView(source, ViewIds.payment_options_button, "field 'mPaymentOptionsButton' and method 'onMultiplePaymentOptionsFabClicked'");
        // castView fails if payment_options_button is not a Button, even though the view was
        // found.
        target.mPaymentOptionsButton = Utils.castView(view, ViewIds.payment_options_button, "field 'mPaymentOptionsButton'", Button.class);
        paymentOptionsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMultiplePaymentOptionsFabClicked();
            }
        });
        target.mKeyboardContainer  = Utils.findRequiredView(source,ViewIds.keyboard_container,"field 'mKeyboardContainer'");
        target.mPaymentOptionsContainer = Utils.findRequiredView(source, ViewIds.payment_options_container, "field 'mPaymentOptionsContainer'");
        target.mPaymentOptionsView = Utils.findRequiredViewAsType(source, ViewIds.payment_options_view, "field 'mPaymentOptionsView'", PaymentOptionsView.class);
        // The decimal point shares the onKeypadClick handler with the digit keys. The handler
        // receives the clicked view, which is how it can tell keys apart.
        view = Utils.findRequiredView(source, ViewIds.keypad_point, "field 'point' and method 'onKeypadClick'");
        target.point = Utils.castView(view, ViewIds.keypad_point, "field 'point'", TextView.class);
        pointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKeypadClick(p0);
            }
        });
        // The FAB is both stored on the activity and given a click handler, unlike the keypad keys
        // below.
        view = Utils.findRequiredView(source, ViewIds.add_option_fab, "field 'mAddOptionFAB' and method 'onAddPayOption'");
        target.mAddOptionFAB = Utils.castView(view, ViewIds.add_option_fab, "field 'mAddOptionFAB'", FloatingActionButton.class);
        addOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddPayOption();
            }
        });
        // The delete and numbered keys have no activity field. They are reached only through these
        // local references and the keypadView fields.
        View view2;
        view2 = Utils.findRequiredView(source, ViewIds.keypad_delete, "method 'onDel'");
        deleteView = view2;
        // Delete is the only keypad view with its own handler. It calls onDel without passing the
        // view.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDel();
            }
        });
        // Each numbered key registers a separate listener instance, but all of them call
        // onKeypadClick with the tapped view.
        view2 = Utils.findRequiredView(source, ViewIds.keypad_key_1, "method 'onKeypadClick'");
        keypadView1 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKeypadClick(p0);
            }
        });
        view2 = Utils.findRequiredView(source, ViewIds.keypad_key_2, "method 'onKeypadClick'");
        keypadView2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKeypadClick(p0);
            }
        });
        view2 = Utils.findRequiredView(source, ViewIds.keypad_key_3, "method 'onKeypadClick'");
        keypadView3 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKeypadClick(p0);
            }
        });
        view2 = Utils.findRequiredView(source, ViewIds.keypad_key_4, "method 'onKeypadClick'");
        keypadView4 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKeypadClick(p0);
            }
        });
        view2 = Utils.findRequiredView(source, ViewIds.keypad_key_5, "method 'onKeypadClick'");
        keypadView5 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKeypadClick(p0);
            }
        });
        view2 = Utils.findRequiredView(source, ViewIds.keypad_key_6, "method 'onKeypadClick'");
        keypadView6 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKeypadClick(p0);
            }
        });
        view2 = Utils.findRequiredView(source, ViewIds.keypad_key_7, "method 'onKeypadClick'");
        keypadView7 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKeypadClick(p0);
            }
        });
        view2 = Utils.findRequiredView(source, ViewIds.keypad_key_8, "method 'onKeypadClick'");
        keypadView8 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKeypadClick(p0);
            }
        });
        view2 = Utils.findRequiredView(source, ViewIds.keypad_key_9, "method 'onKeypadClick'");
        keypadView9 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKeypadClick(p0);
            }
        });
        view2 = Utils.findRequiredView(source, ViewIds.keypad_key_10, "method 'onKeypadClick'");
        keypadView10 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKeypadClick(p0);
            }
        });
    }

    /**
     * Tears down in the reverse role order: activity fields first, then the fourteen listeners,
     * then the base class.
     */
    @Override
    public void unbind() {
        RequiredAmountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a second call fails at the check above and does not
        // reach the stored views again.
        this.target = null;

        target.mPaymentOptionsSwitchView = null;
        target.mRequiredAmountContainer = null;
        target.mAmount = null;
        target.mPaymentOptionsButton = null;
        target.mKeyboardContainer = null;
        target.mPaymentOptionsContainer = null;
        target.mPaymentOptionsView = null;
        target.point = null;
        target.mAddOptionFAB = null;

        // The delete and numbered keys have no activity field to clear, so their listeners are
        // removed only here.
        paymentOptionsButtonView.setOnClickListener(null);
        paymentOptionsButtonView = null;
        pointView.setOnClickListener(null);
        pointView = null;
        addOptionView.setOnClickListener(null);
        addOptionView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        keypadView1.setOnClickListener(null);
        keypadView1 = null;
        keypadView2.setOnClickListener(null);
        keypadView2 = null;
        keypadView3.setOnClickListener(null);
        keypadView3 = null;
        keypadView4.setOnClickListener(null);
        keypadView4 = null;
        keypadView5.setOnClickListener(null);
        keypadView5 = null;
        keypadView6.setOnClickListener(null);
        keypadView6 = null;
        keypadView7.setOnClickListener(null);
        keypadView7 = null;
        keypadView8.setOnClickListener(null);
        keypadView8 = null;
        keypadView9.setOnClickListener(null);
        keypadView9 = null;
        keypadView10.setOnClickListener(null);
        keypadView10 = null;

        // Called last, so the base class clears its own bindings after this subclass has released
        // everything it set up.
        super.unbind();
    }
}
