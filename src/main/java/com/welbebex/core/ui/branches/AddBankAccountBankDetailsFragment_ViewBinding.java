/*
 * Binds the bank-details fragment's views and done button. The constructor finds each view by id
 * under source, casts it to the expected type and stores it in the fragment's fields, then routes
 * clicks on the floating button to the fragment's onDone. unbind undoes this by nulling those
 * fields and removing the click listener. It can run only once per binding.
 */
package com.welbebex.core.ui.branches;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbEditText;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The type Add bank account bank details fragment view binding.
 */
public class AddBankAccountBankDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. It doubles as the marker that the bindings were already cleared.
     */
    private AddBankAccountBankDetailsFragment target;

    /**
     * Kept so that unbind can detach the click listener even after target.fab has been nulled.
     */
    private View fabView;

    /**
     * Instantiates a new Add bank account bank details fragment view binding.
     *
     * @param target the target
     * @param source the source
     */
    public AddBankAccountBankDetailsFragment_ViewBinding(final AddBankAccountBankDetailsFragment target, View source) {
        this.target = target;

        target.bankTextField = Utils.findRequiredViewAsType(source, ViewIds.bankTextField, "field 'bankTextField'", AddBankAccountCardTextField.class);
        target.branchTextField = Utils.findRequiredViewAsType(source, ViewIds.branchTextField, "field 'branchTextField'", AddBankAccountCardTextField.class);
        target.accountTextField = Utils.findRequiredViewAsType(source, ViewIds.accountTextField, "field 'accountTextField'", AddBankAccountCardTextField.class);
        target.IDEditText = Utils.findRequiredViewAsType(
                source, ViewIds.idEditText, "field 'IDEditText'", PbEditText.class);
        target.personalDetailsInputLayout = Utils.findRequiredViewAsType(
                source, ViewIds.personalDetailsInputLayout, "field 'personalDetailsInputLayout'", TextInputLayout.class);
        // The button is found once and used twice: it is cast for the fab field, and it also
        // receives the click listener. The message names both uses, so a missing view reports
        // both.
        View view = Utils.findRequiredView(source, ViewIds.fab, "field 'fab' and method 'onDone'");
        target.fab = Utils.castView(view, ViewIds.fab, "field 'fab'", FloatingActionButton.class);
        fabView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not call onDone twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDone();
            }
        });
    }

    @Override
    public void unbind() {
        AddBankAccountBankDetailsFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bankTextField = null;
        target.branchTextField = null;
        target.accountTextField = null;
        target.IDEditText = null;
        target.personalDetailsInputLayout = null;
        target.fab = null;

        // The listener is cleared, so the button no longer holds a reference to the fragment after
        // unbinding.
        fabView.setOnClickListener(null);
        fabView = null;
    }
}
