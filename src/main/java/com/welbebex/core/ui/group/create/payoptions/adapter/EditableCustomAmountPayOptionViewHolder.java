/*
 * Row for the custom-amount option: a switch shows whether it is enabled, a card click flips the
 * switch, and every switch change is reported through onCustomAmountToggled.
 */
package com.welbebex.core.ui.group.create.payoptions.adapter;

import com.welbebex.core.ViewIds;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.welbebex.core.types.paygroup.PayOption;

public class EditableCustomAmountPayOptionViewHolder extends BaseEditablePayOptionViewHolder {

    @BindView(ViewIds.custom_payment_enabled)
    SwitchCompat mCustomPaymentEnabled;

    private PayOptionListener listener;

    public EditableCustomAmountPayOptionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(int position, PayOption option, PayOptionListener listener) {
        // listener is stored before setChecked because setChecked fires onCustomChanged when the
        // state differs. For example, a recycled holder showing on reports false when bound to a
        // disabled option.
        this.listener = listener;
        mCustomPaymentEnabled.setChecked(option.isEnabled());
    }

    @OnClick(ViewIds.card_view)
    public void onClicked() {
        // Goes through setChecked, so a card click ends in onCustomChanged just like a direct
        // switch toggle.
        mCustomPaymentEnabled.setChecked(!mCustomPaymentEnabled.isChecked());
    }

    @OnCheckedChanged(ViewIds.custom_payment_enabled)
    public void onCustomChanged(boolean isChecked) {
        listener.onCustomAmountToggled(isChecked);
    }
}
