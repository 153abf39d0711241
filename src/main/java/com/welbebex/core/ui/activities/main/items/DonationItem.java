/*
 * Represents a home-list row for a donation category, with a stable id taken from the hash of
 * `key` and view type 1.
 */
package com.welbebex.core.ui.activities.main.items;

import com.welbebex.core.types.limits.DonationCategory;

public class DonationItem extends BaseRow {


    private DonationCategory category;

    private String key;

    public DonationCategory getCategory() {
        return category;
    }

    @Override
    public long getItemId() {
        return key.hashCode();
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
