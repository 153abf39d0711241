/*
 * Handles a choice from an option's popup menu. It calls the matching PayOptionListener method
 * with the option, plus the position for removal, all read from the owning
 * OptionMenuClickListener.
 */
package com.welbebex.core.ui.group.create.payoptions.adapter;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.welbebex.core.ViewIds;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final OptionMenuClickListener owner;

    MenuItemClickListener(OptionMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        int id = item.getItemId();

        if (id == ViewIds.action_enable) {
            owner.listener.onEnabledChanged(owner.option, true);
        } else if (id == ViewIds.action_disable) {
            owner.listener.onEnabledChanged(owner.option, false);
        } else if (id == ViewIds.action_remove) {
            owner.listener.onOptionRemoved(owner.position, owner.option);
        }
        // Any other item id is ignored, and false is returned in every case, reporting the click
        // as not consumed.
        return false;
    }
}
