/*
 * Binds the card text field's child views. The constructor finds the title, edit text, arrow,
 * underline, counter and error view by id under source, casts them where a type is given, and
 * stores them in the field's package-level fields. unbind nulls them again.
 */
package com.welbebex.core.ui.branches;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbEditText;
import com.welbebex.core.ui.views.PbTextView;

/**
 * The type Add bank account card text field view binding.
 */
public class AddBankAccountCardTextField_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private AddBankAccountCardTextField target;

    /**
     * Instantiates a new Add bank account card text field view binding.
     *
     * @param target the target
     * @param source the source
     */
    public AddBankAccountCardTextField_ViewBinding(AddBankAccountCardTextField target, View source) {
        this.target = target;

        // Each lookup is required: if a view with that id is missing or has the wrong type, it
        // fails with a message naming the field.
        target.title = Utils.findRequiredViewAsType(source, ViewIds.cardTextFieldTitle, "field 'title'", PbTextView.class);
        target.editText = Utils.findRequiredViewAsType(source, ViewIds.cardTextFieldEditText, "field 'editText'", PbEditText.class);
        target.arrow = Utils.findRequiredViewAsType(source, ViewIds.cardTextFieldArrow, "field 'arrow'", ImageView.class);
        // The underline is kept as a plain View, so no cast is checked.
        target.underline = Utils.findRequiredView(source, ViewIds.cardTextFieldUnderline, "field 'underline'");
        target.counter = Utils.findRequiredViewAsType(source, ViewIds.counter, "field 'counter'", PbTextView.class);
        target.errorView = Utils.findRequiredViewAsType(source, ViewIds.errorView, "field 'errorView'", PbTextView.class);
    }

    @Override
    public void unbind() {
        AddBankAccountCardTextField target = this.target;
        // A second unbind call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.editText = null;
        target.arrow = null;
        target.underline = null;
        target.counter = null;
        target.errorView = null;
    }
}
