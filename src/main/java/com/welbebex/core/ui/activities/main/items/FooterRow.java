/*
 * Closing row of a home list, with view type 6 and fixed id -3, styled like the last section.
 */
package com.welbebex.core.ui.activities.main.items;

public class FooterRow extends BaseRow {

    public FooterRow(ItemVariant rowStyle) {
        super(rowStyle);
    }

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public long getItemId() {
        return  -3;
    }
}
