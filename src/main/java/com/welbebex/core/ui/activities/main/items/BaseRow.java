/*
 * Base for rows that holds the alternating ItemVariant style, set through either constructor or
 * through setRowStyle.
 */
package com.welbebex.core.ui.activities.main.items;

public abstract class BaseRow implements ListRow {

    private ItemVariant rowStyle;


    /**
     * Returns the variant's int value, so rowStyle must be set before this is called.
     */
    public int getRowStyle() {
        return rowStyle.getValue();
    }

    public void setRowStyle(ItemVariant rowStyle) {
        this.rowStyle = rowStyle;
    }

    public BaseRow() {
    }

    public BaseRow(ItemVariant rowStyle) {
        this.rowStyle = rowStyle;
    }
}
