/*
 * Finds the card and keyboard views by id in the source view and assigns them to the activity's
 * fields after the base binding has run. Each lookup throws if the view is missing or of the wrong
 * class. unbind clears both fields once and then the base bindings.
 */
package com.welbebex.core.ui.transactions;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class TransactionInputActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TransactionInputActivity target;

    public TransactionInputActivity_ViewBinding(TransactionInputActivity target, View source) {
        super(target, source);

        this.target = target;

        // Checked only as CardView, so a layout view of a different CardView subclass than the
        // activity's T is accepted here.
        target.mCardView = Utils.findRequiredViewAsType(source, ViewIds.cardView, "field 'mCardView'", CardView.class);
        target.mNumericKeyboard = Utils.findRequiredViewAsType(source, ViewIds.numericKeyboard, "field 'mNumericKeyboard'", NumericKeyboardBottomSheetView.class);
    }

    @Override
    public void unbind() {
        TransactionInputActivity target = this.target;
        // A second unbind fails here because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardView = null;
        target.mNumericKeyboard = null;

        super.unbind();
    }
}
