package com.welbebex.core.ui.group.create.categories;

import android.content.Context;

import com.welbebex.core.exception.exceptions.CategoriesNullException;
import com.welbebex.core.types.limits.Constants;
import com.welbebex.core.types.limits.GroupCategory;
import com.welbebex.core.utils.limits.LimitsRepository;

import java.util.ArrayList;

/**
 * Utils used for loading and searching groups categories.
 */
public class CategoryUtils {


    /**
     * Null constants give an empty list. Constants whose categories are null throw
     * CategoriesNullException instead.
     */
    public static ArrayList<GroupCategory> loadCategories(Context context) throws CategoriesNullException {
        Constants constants = LimitsRepository.getConstants(context);
        if (constants != null) {
            ArrayList<GroupCategory> groupCategories = constants.getGroupCategories();
            if (groupCategories == null)
                throw new CategoriesNullException("Categories are null");
            else
                return groupCategories;
        }
        return new ArrayList<>();
    }

    /**
     * Searches for one category whose ID matches the one being looked for. In case of not finding any category whose ID matches, it returns null.
     *
     * @param context    The Context from which we can call other methods.
     * @param categoryId The id of the category to look for.
     * @throws CategoriesNullException if the categories of the loaded constants are null.
     * @return The category which matches the ID or null if there's none found.
     */
    public static GroupCategory findCategoryById(Context context, int categoryId) throws CategoriesNullException {
        ArrayList<GroupCategory> categories = loadCategories(context);
        // The first category with a matching id wins. Later duplicates are never returned.
        for (int i = 0; i < categories.size(); i++) {
            if(categories.get(i).getId() == categoryId) {
                return categories.get(i);
            }
        }

        return null;
    }

    public static GroupCategory findCategoryByIdString(Context context, String categoryId) throws CategoriesNullException{
        // Throws NumberFormatException if categoryId is null or not a decimal integer.
        int cId = Integer.parseInt(categoryId);
        return findCategoryById(context, cId);
    }

    /**
     * Same null rules as loadCategories. Only categories flagged enabled are kept, in their
     * original order.
     */
    public static ArrayList<GroupCategory> getEnabledCategories(Context context) throws CategoriesNullException {
        Constants constants = LimitsRepository.getConstants(context);
        ArrayList<GroupCategory> enabledCategories = new ArrayList<>();
        if(constants != null) {
            ArrayList<GroupCategory> groupCategories = constants.getGroupCategories();
            if(groupCategories == null) throw new CategoriesNullException("Categories are null");
            for (GroupCategory category : groupCategories) {
                if (category.enabled)
                    enabledCategories.add(category);
            }
        }

        return enabledCategories;
    }



}
