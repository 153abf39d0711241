/*
 * Binds the custom-amount holder. The base binding fills mCardView first; this one then fills the
 * switch field, forwards its checked changes to onCustomChanged and forwards card clicks to
 * onClicked through a debouncing click listener. unbind removes both listeners before delegating
 * to the base unbind.
 */
package com.welbebex.core.ui.group.create.payoptions.adapter;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class EditableCustomAmountPayOptionViewHolder_ViewBinding extends BaseEditablePayOptionViewHolder_ViewBinding {
    /**
     * Kept apart from the base binding's private target; the unbind chain clears both.
     */
    private EditableCustomAmountPayOptionViewHolder target;

    private View customPaymentEnabledView;

    private View cardView;

    public EditableCustomAmountPayOptionViewHolder_ViewBinding(EditableCustomAmountPayOptionViewHolder target, View source) {
        // Runs first so mCardView is set before this class attaches its listeners.
        super(target, source);

        this.target = target;

        int viewId = ViewIds.custom_payment_enabled;
        View view;
        view = Utils.findRequiredView(source, viewId, "field 'mCustomPaymentEnabled' and " +
                "method 'onCustomChanged'");
        target.mCustomPaymentEnabled = Utils.castView(view, viewId, "field 'mCustomPaymentEnabled'",
                SwitchCompat.class);
        customPaymentEnabledView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                target.onCustomChanged(isChecked);
            }
        });

        // Looks up the card view the base binding already stored again, only to attach the click
        // handler.
        view = Utils.findRequiredView(source, ViewIds.card_view, "method 'onClicked'");
        this.cardView = view;
        // DebouncingOnClickListener drops further clicks until it re-enables itself after a
        // handled one, so a quick double tap toggles the switch once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClicked();
            }
        });
    }

    @Override
    public void unbind() {
        EditableCustomAmountPayOptionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCustomPaymentEnabled = null;

        ((CompoundButton) customPaymentEnabledView).setOnCheckedChangeListener(null);
        customPaymentEnabledView = null;
        cardView.setOnClickListener(null);
        cardView = null;

        // Runs last so the base clears mCardView after this class's own listeners are gone.
        super.unbind();
    }
}
