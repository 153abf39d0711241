/*
 * Abstract row holder for the pay-option list: it is draggable, binds the shared card view and
 * leaves filling the row to bind. PayOptionListener is the one callback surface shared by the
 * adapter, the row holders and the popup-menu listeners.
 */
package com.welbebex.core.ui.group.create.payoptions.adapter;

import com.welbebex.core.ViewIds;
import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.types.paygroup.PayOption;

import java.util.ArrayList;

public abstract class BaseEditablePayOptionViewHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder {

    @BindView(ViewIds.card_view)
    CardView mCardView;

    public BaseEditablePayOptionViewHolder(View itemView) {
        super(itemView);
        // ButterKnife picks the binding class of the runtime subclass, and that binding extends
        // this one's, so subclass fields are filled here before the subclass constructor body
        // runs.
        ButterKnife.bind(this, itemView);
    }

    abstract public void bind(final int position, final PayOption option, final PayOptionListener listener);

    public interface PayOptionListener<T extends PayOption> {

        void onCustomAmountToggled(boolean isEnabled);

        void onEnabledChanged(T option, boolean isEnabled);

        void onOptionClicked(T option);

        void onOptionRemoved(int position, T option);

        /**
         * Receives the adapter's own list after each accepted move.
         */
        void onOrderChanged(ArrayList<T> options);

        /**
         * Called from PaymentOptionsView.setPayOptions with the new list size.
         */
        void onCountChanged(int count);

        String getCurrency();
    }

}
