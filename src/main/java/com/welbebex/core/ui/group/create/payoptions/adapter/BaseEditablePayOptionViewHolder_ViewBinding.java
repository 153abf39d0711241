/*
 * Binds mCardView for every pay-option holder. Subclass bindings call this constructor first and
 * this unbind last.
 */
package com.welbebex.core.ui.group.create.payoptions.adapter;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class BaseEditablePayOptionViewHolder_ViewBinding implements Unbinder {
    private BaseEditablePayOptionViewHolder target;

    public BaseEditablePayOptionViewHolder_ViewBinding(BaseEditablePayOptionViewHolder target, View source) {
        this.target = target;

        target.mCardView = Utils.findRequiredViewAsType(source, ViewIds.card_view, "field 'mCardView'", CardView.class);
    }

    @Override
    public void unbind() {
        BaseEditablePayOptionViewHolder target = this.target;
        // Throws if unbind is called a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardView = null;
    }
}
