/*
 * Binds the three child views of SplitBillKeyPadView by id and clears them again on unbind. A
 * binding can be unbound only once.
 */
package com.welbebex.core.ui.views.viewpagers;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbTextView;

public class SplitBillKeyPadView_ViewBinding implements Unbinder {
    private SplitBillKeyPadView target;

    public SplitBillKeyPadView_ViewBinding(SplitBillKeyPadView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing in source or the view is not of the
        // given type; the quoted field name appears in that error.
        target.keypadBackground = Utils.findRequiredViewAsType(source, ViewIds.keypadBackground, "field 'keypadBackground'", ImageView.class);
        target.keypadImageView = Utils.findRequiredViewAsType(source, ViewIds.keypadImageView, "field 'keypadImageView'", ImageView.class);
        target.keypadTextView = Utils.findRequiredViewAsType(source, ViewIds.keypadTextView, "field 'keypadTextView'", PbTextView.class);
    }

    @Override
    public void unbind() {
        SplitBillKeyPadView target = this.target;
        // A second unbind throws, because the first unbind nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so every later call sees the binding as released.
        this.target = null;

        target.keypadBackground = null;
        target.keypadImageView = null;
        target.keypadTextView = null;
    }
}
