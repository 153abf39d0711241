/*
 * Callback for a tap on a store category item, receiving that category.
 */
package com.welbebex.core.ui.store;

import com.welbebex.core.network.api2.routes.category.CategoryItem;

public interface CategoryClickListener {
    void onCategoryClick(CategoryItem data);
}
