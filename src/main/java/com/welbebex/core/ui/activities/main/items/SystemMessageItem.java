/*
 * Wraps a `SystemMessage` as a home-list row whose id is the hash of the message id and whose view
 * type is 5.
 */
package com.welbebex.core.ui.activities.main.items;

import com.welbebex.core.types.home.HomeItem;
import com.welbebex.core.types.home.HomeItemType;
import com.welbebex.core.types.user.SystemMessage;

public class SystemMessageItem extends BaseRow implements HomeItem {

    private final SystemMessage message;

    public SystemMessage getMessage() {
        return message;
    }

    public SystemMessageItem(SystemMessage message) {
        this.message = message;
    }

    @Override
    public long getItemId() {
        return message.getId().hashCode();
    }

    @Override
    public HomeItemType getItemType() {
        // Every system message is reported as `MARKETING`, whatever its content.
        return HomeItemType.MARKETING;
    }

    @Override
    public int getViewType() {
        return 5;
    }
}
