/*
 * Spacer row with view type 8 and fixed id -5; it carries no data.
 */
package com.welbebex.core.ui.activities.main.items;

public final class SpacerRow extends BaseRow  {

    @Override
    public int getViewType() {
        return 8;
    }

    @Override
    public long getItemId() {
        return -5;
    }
}
