/*
 * Fills a regular pay-option row with the title, an optional description, the remaining or total
 * quantity, and the price in the listener's currency. It also wires row clicks to onOptionClicked
 * and the menu button to a popup built by OptionMenuClickListener.
 */
package com.welbebex.core.ui.group.create.payoptions.adapter;

import com.welbebex.core.ViewIds;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welbebex.core.StringIds2;
import com.welbebex.core.types.paygroup.PayOption;
import com.welbebex.core.types.paygroup.RemotePayOptionIdentifiable;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;

public class EditablePayOptionViewHolder extends BaseEditablePayOptionViewHolder {

    /**
     * Drag handle; PayOptionAdapter starts a drag only when the touch lands inside it.
     */
    @BindView(ViewIds.handle)
    View mHandle;

    @BindView(ViewIds.title)
    TextView mTitle;

    @BindView(ViewIds.description)
    TextView mDescription;

    @BindView(ViewIds.available)
    TextView mAvailable;

    @BindView(ViewIds.price)
    TextView mPrice;

    @BindView(ViewIds.menu)
    View mMenu;

    public EditablePayOptionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final int position, final PayOption option, final PayOptionListener listener) {
        mTitle.setText(option.getTitle());

        final String description = option.getDescription();
        // The description is hidden when empty or null, but its text is set in both cases.
        mDescription.setVisibility(StringUtils.isEmptyOrNull(description) ? View.GONE : View.VISIBLE);
        mDescription.setText(description);

        int qty;
        String available = mAvailable.getContext().getString(StringIds2.available_quantity);
        // Identifiable remote options show the quantity left; every other option shows its
        // configured quantity.
        if (option instanceof RemotePayOptionIdentifiable) {
            qty = ((RemotePayOptionIdentifiable) option).getQuantityLeft();
        } else {
            qty = option.getQuantity();
        }

        // A negative count means unlimited. Otherwise the [X] token in the available_quantity text
        // is replaced with the count, so a qty of 3 puts 3 where [X] stood.
        available = qty < 0
                        ? mAvailable.getContext().getString(StringIds2.unlimited_quantity)
                        : available.replace("[X]", String.valueOf(qty));

        mAvailable.setText(available);
        mPrice.setText(CurrencyFormatter.formatAmountWithCurrency(option.getAmount(), listener.getCurrency()));

        // Both listeners are reset on every bind because holders are recycled, and each captures
        // the option this bind received.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOptionClicked(option);
            }
        });

        // position is the value passed to this bind, and the menu later hands it to
        // onOptionRemoved.
        mMenu.setOnClickListener(new OptionMenuClickListener(this, option, listener, position));
    }
}
