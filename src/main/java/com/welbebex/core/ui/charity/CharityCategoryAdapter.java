/*
 * Fills the category list with the enabled donation categories from CharityCategoryLoader, in
 * loader order, replacing whatever the inherited items list held and ending with one null entry.
 */
package com.welbebex.core.ui.charity;

import android.content.Context;

import com.welbebex.core.exception.exceptions.CategoriesNullException;
import com.welbebex.core.types.limits.DonationCategory;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.create.categories.CategoryRecyclerAdapter;

import java.util.ArrayList;

public class CharityCategoryAdapter extends CategoryRecyclerAdapter {

    public CharityCategoryAdapter(BaseActivity activity, CategoryRecyclerAdapter.CategoryClickListener clickListener) {
        super(activity, clickListener);
    }

    @Override
    protected void loadCategories(Context context) throws CategoriesNullException {
        // Clearing first means a repeated load replaces the list instead of appending a second
        // copy.
        items.clear();
        ArrayList<DonationCategory> categories = CharityCategoryLoader.loadEnabledCategories(context);
        items.addAll(categories);
        // a trailing null entry closes the list
        items.add(null);
    }

}
