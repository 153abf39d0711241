/*
 * Connects AccountSettingsActivity to its layout. The constructor looks up each required view in
 * source, stores it in the activity's field and attaches debouncing click listeners that call the
 * matching handler. Private copies of the clickable views let unbind detach those listeners after
 * the activity's fields are nulled. unbind may run only once; a second call throws because target
 * is cleared first.
 */
package com.welbebex.core.ui.settings;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class AccountSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AccountSettingsActivity target;

    private View addPinView;
    private View resetPinView;
    private View manageBalanceView;
    private View logoutView;
    private View paymentMethodsView;

    public AccountSettingsActivity_ViewBinding(final AccountSettingsActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredView fails at bind time if the layout lacks the id; the description string
        // names the field and the method in that error.
        View addPin = Utils.findRequiredView(source, ViewIds.addPin, "field 'mAddPin' and method 'onAddPin'");
        target.mAddPin = addPin;
        addPinView = addPin;
        // The debouncing listener ignores further taps until the current click has been handled,
        // so a double tap does not start the add-pin screen twice.
        addPin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAddPin(view);
            }
        });
        // The fingerprint switch is bound only as a typed field; its listener is set in the
        // activity's onResume.
        target.mFingerprint = Utils.findRequiredViewAsType(source, ViewIds.fingerprint, "field 'mFingerprint'", SwitchCompat.class);

        View resetPin = Utils.findRequiredView(source, ViewIds.resetPin, "field 'mResetPin' and method 'onResetPin'");
        target.mResetPin = resetPin;
        resetPinView = resetPin;
        resetPin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onResetPin(view);
            }
        });

        View manageBalance = Utils.findRequiredView(source, ViewIds.manageBalance, "field 'mManageBalance' and method 'onManageBalance'");
        target.mManageBalance = manageBalance;
        manageBalanceView = manageBalance;
        manageBalance.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onManageBalance(view);
            }
        });

        View logout = Utils.findRequiredView(source, ViewIds.logout, "field 'mLogout' and method 'onLogout'");
        target.mLogout = logout;
        logoutView = logout;
        logout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLogout(view);
            }
        });

        // Payment methods has a click handler but no activity field, so only the private reference
        // keeps the view for unbind.
        View paymentMethods = Utils.findRequiredView(source, ViewIds.paymentMethods, "method 'onPaymentMethods'");
        paymentMethodsView = paymentMethods;
        paymentMethods.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPaymentMethods(view);
            }
        });
    }

    @Override
    public void unbind() {
        AccountSettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes any later unbind call reach the exception
        // above.
        this.target = null;

        target.mAddPin = null;
        target.mFingerprint = null;
        target.mResetPin = null;
        target.mManageBalance = null;
        target.mLogout = null;

        addPinView.setOnClickListener(null);
        addPinView = null;
        resetPinView.setOnClickListener(null);
        resetPinView = null;
        manageBalanceView.setOnClickListener(null);
        manageBalanceView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        paymentMethodsView.setOnClickListener(null);
        paymentMethodsView = null;

        // The base bindings are released last, after this class's own fields and listeners.
        super.unbind();
    }
}
