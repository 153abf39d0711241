/*
 * Looks up the pof_collected, pof_guests, pof_more_btn and pof_share_link_btn child views of the
 * source view and stores them in the four fields of a GroupWebPaymentsPofView. unbind() later sets
 * the same fields back to null. The constructor must run first, and each binding can be unbound
 * only once.
 */
package com.welbebex.core.ui.group.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

/**
 * Class acts Group Pof View ViewBinding.
 *
 */
public class GroupWebPaymentsPofView_ViewBinding implements Unbinder {
    private GroupWebPaymentsPofView target;

    public GroupWebPaymentsPofView_ViewBinding(GroupWebPaymentsPofView target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an exception if the id is missing from the source or
        // the view has a different type, so a layout change shows up at bind time.
        target.mCollected = Utils.findRequiredViewAsType(source, ViewIds.pof_collected, "field 'mCollected'", TextView.class);
        target.mGuests = Utils.findRequiredViewAsType(source, ViewIds.pof_guests, "field 'mGuests'", TextView.class);
        target.mMoreBtn = Utils.findRequiredViewAsType(source, ViewIds.pof_more_btn, "field 'mMoreBtn'", ImageView.class);
        target.mShareLinkBtn = Utils.findRequiredViewAsType(source, ViewIds.pof_share_link_btn, "field 'mShareLinkBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupWebPaymentsPofView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields means a second unbind call hits the null check
        // above and throws.
        this.target = null;

        target.mCollected = null;
        target.mGuests = null;
        target.mMoreBtn = null;
        target.mShareLinkBtn = null;
    }
}
