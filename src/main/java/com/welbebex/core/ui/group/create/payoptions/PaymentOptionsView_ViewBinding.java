/*
 * Sets PaymentOptionsView's RecyclerView field when ButterKnife.bind runs in that view's
 * constructor, and clears it on unbind. It attaches no listeners.
 */
package com.welbebex.core.ui.group.create.payoptions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class PaymentOptionsView_ViewBinding implements Unbinder {
    private PaymentOptionsView target;

    public PaymentOptionsView_ViewBinding(PaymentOptionsView target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PaymentOptionsView target = this.target;
        // Throws if unbind is called a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
