/*
 * Contract for every home list row: a view type that chooses its layout and an item id that
 * identifies it.
 */
package com.welbebex.core.ui.activities.main.items;

public interface ListRow {

    int getViewType();

    long getItemId();
}
