/*
 * Binds the six row views of EditablePayOptionViewHolder after the base binding has set mCardView,
 * and clears them on unbind before the base clears mCardView. findRequiredView fails if an id is
 * absent from the row layout; findRequiredViewAsType also fails when the view is not a TextView.
 */
package com.welbebex.core.ui.group.create.payoptions.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class EditablePayOptionViewHolder_ViewBinding extends BaseEditablePayOptionViewHolder_ViewBinding {
    private EditablePayOptionViewHolder target;

    public EditablePayOptionViewHolder_ViewBinding(EditablePayOptionViewHolder target, View source) {
        super(target, source);

        this.target = target;

        // mHandle and mMenu stay plain Views, since only the handle's bounds and the menu's click
        // listener are used.
        target.mHandle = Utils.findRequiredView(source, ViewIds.handle, "field 'mHandle'");
        target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'mTitle'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, ViewIds.description, "field 'mDescription'", TextView.class);
        target.mAvailable = Utils.findRequiredViewAsType(source, ViewIds.available, "field 'mAvailable'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, ViewIds.price, "field 'mPrice'", TextView.class);
        target.mMenu = Utils.findRequiredView(source, ViewIds.menu, "field 'mMenu'");
    }

    @Override
    public void unbind() {
        EditablePayOptionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHandle = null;
        target.mTitle = null;
        target.mDescription = null;
        target.mAvailable = null;
        target.mPrice = null;
        target.mMenu = null;

        super.unbind();
    }
}
