/*
 * Finds the four input views and the done button in the source view, stores them in the activity's
 * fields, and routes done-button taps to onDone. unbind clears those fields and the listener; a
 * second unbind throws.
 */
package com.welbebex.core.ui.billing.add.bank;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.PbEditText;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Manages the viewbinding for the Israeli Bank Activity.
 */
public class AddBankILActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddBankILActivity target;

    /**
     * Kept so unbind can remove the listener from the same view that received it.
     */
    private View fabView;

    /**
     * Within the constructor, binds the views to the activity. Standard view binding and onclicks.
     * @param target The activity to construct this class from.
     * @param source The view to match views in the activity with.
     */
    public AddBankILActivity_ViewBinding(final AddBankILActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mBankName = Utils.findRequiredViewAsType(source, ViewIds.bank_name_spinner, "field 'mBankName'", AppCompatSpinner.class);
        target.mBranch = Utils.findRequiredViewAsType(source, ViewIds.branch_input, "field 'mBranch'", PbEditText.class);
        target.mAccount = Utils.findRequiredViewAsType(source, ViewIds.account_input, "field 'mAccount'", PbEditText.class);
        target.mID = Utils.findRequiredViewAsType(source, ViewIds.id_input, "field 'mID'", PbEditText.class);

        // Fetched once as a plain View so it can be both cast into mFab and given the click
        // listener.
        fabView = Utils.findRequiredView(source, ViewIds.done_fab, "field 'mFab' and method 'onDone'");
        target.mFab = Utils.castView(fabView, ViewIds.done_fab, "", FloatingActionButton.class);

        // DebouncingOnClickListener ignores repeat taps that arrive before the previous tap has
        // been handled.
        fabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDone();
            }
        });
    }

    @Override
    public void unbind() {
        AddBankILActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the exception above.
        this.target = null;

        target.mBankName = null;
        target.mBranch = null;
        target.mAccount = null;
        target.mID = null;
        target.mFab = null;

        fabView.setOnClickListener(null);
        fabView = null;

        super.unbind();
    }
}
