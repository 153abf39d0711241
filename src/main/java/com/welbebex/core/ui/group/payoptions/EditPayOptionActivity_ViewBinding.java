/*
 * Binds the five form views of EditPayOptionActivity on top of the base activity binding. The
 * constructor calls the base binding first, then looks up each required view by id with a type
 * check. unbind clears the activity reference and those fields before delegating to the base
 * unbind, and throws if it runs a second time.
 */
package com.welbebex.core.ui.group.payoptions;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.PbEditText;

public class EditPayOptionActivity_ViewBinding extends BaseActivity_ViewBinding {
    private EditPayOptionActivity activity;

    public EditPayOptionActivity_ViewBinding(EditPayOptionActivity editPayOptionActivity, View view) {
        super(editPayOptionActivity, view);
        this.activity = editPayOptionActivity;
        // A missing id, or a view of another class, throws at bind time with the field name in the
        // message.
        editPayOptionActivity.mCurrency = Utils.findRequiredViewAsType(view, ViewIds.pay_option_currency, "field 'mCurrency'", TextView.class);
        editPayOptionActivity.mTitle = Utils.findRequiredViewAsType(view, ViewIds.pay_option_title, "field 'mTitle'", PbEditText.class);
        editPayOptionActivity.mAmount = Utils.findRequiredViewAsType(view, ViewIds.pay_option_amount, "field 'mAmount'", PbEditText.class);
        editPayOptionActivity.mQuantity = Utils.findRequiredViewAsType(view, ViewIds.pay_option_quantity, "field 'mQuantity'", PbEditText.class);
        editPayOptionActivity.mDescription = Utils.findRequiredViewAsType(view, ViewIds.pay_option_description, "field 'mDescription'", PbEditText.class);
    }

    @Override
    public void unbind() {
        EditPayOptionActivity editPayOptionActivity = this.activity;
        if (editPayOptionActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // This class clears its own fields before the base ones, the reverse of the binding order.
        this.activity = null;
        editPayOptionActivity.mCurrency = null;
        editPayOptionActivity.mTitle = null;
        editPayOptionActivity.mAmount = null;
        editPayOptionActivity.mQuantity = null;
        editPayOptionActivity.mDescription = null;
        super.unbind();
    }
}
