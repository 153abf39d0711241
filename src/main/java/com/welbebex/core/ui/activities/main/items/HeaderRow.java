/*
 * Section header row with view type 2, holding the final header text.
 */
package com.welbebex.core.ui.activities.main.items;

public class HeaderRow extends BaseRow {
    private final String text;
    public HeaderRow(ItemVariant rowStyle, String text) {
        super(rowStyle);

        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public long getItemId() {
        // The id is the hash of the text, so two headers with the same text, count included, get
        // the same id.
        return text.hashCode();
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
