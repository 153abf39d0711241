/*
 * Binds ContactHeaderViewHolder's header field by finding the required TextView with id header in
 * the source view, failing if it is absent or of another type. unbind clears the field and the
 * target, and a second unbind throws IllegalStateException.
 */
package com.welbebex.core.ui.contacts.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class ContactHeaderViewHolder_ViewBinding implements Unbinder {
    private ContactHeaderViewHolder target;

    public ContactHeaderViewHolder_ViewBinding(ContactHeaderViewHolder target, View source) {
        this.target = target;

        target.header = Utils.findRequiredViewAsType(source, ViewIds.header, "field 'header'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactHeaderViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.header = null;
    }
}
