/*
 * Shows a popup menu for one pay option when its menu button is clicked, choosing the menu
 * resource from the option's type. MenuItemClickListener reads the option, listener and position
 * kept here when an item is chosen.
 */
package com.welbebex.core.ui.group.create.payoptions.adapter;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.welbebex.core.MenuIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.types.paygroup.PayOption;
import com.welbebex.core.types.paygroup.RemotePayOption;
import com.welbebex.core.types.paygroup.RemotePayOptionIdentifiable;
import com.welbebex.core.ui.group.payoptions.LocalPayOption;

class OptionMenuClickListener implements View.OnClickListener {

    final PayOption option;

    final BaseEditablePayOptionViewHolder.PayOptionListener listener;

    /**
     * Adapter position captured when the row was bound.
     */
    final int position;

    OptionMenuClickListener(EditablePayOptionViewHolder owner,
                            final PayOption option, final BaseEditablePayOptionViewHolder.PayOptionListener listener
            , final int position) {
        this.option = option;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Create Popup menu
        final PopupMenu popupMenu
                = new PopupMenu(v.getContext(), v);
        final PayOption option = this.option;

        // Inflate the menu by using resource file
        if (option instanceof LocalPayOption)
            popupMenu.inflate(MenuIds.pay_option_menu);
        else if (option instanceof RemotePayOptionIdentifiable) {
            // Identifiable remote options get their own menu. This test runs before the
            // RemotePayOption one, so an option that is both ends up here.
            popupMenu.inflate(MenuIds.remote_pay_option_menu);

            // Only one of enable and disable stays visible: an enabled option offers disable, and
            // a disabled one offers enable.
            popupMenu.getMenu().findItem(ViewIds.action_disable).setVisible(option.isEnabled());
            popupMenu.getMenu().findItem(ViewIds.action_enable).setVisible(!option.isEnabled());
        } else if (option instanceof RemotePayOption) {
            popupMenu.inflate(MenuIds.pay_option_menu);
        }
        // Reached for every type; if none of the three type checks matched, no menu resource was
        // inflated before show.
        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
        popupMenu.show();
    }
}
