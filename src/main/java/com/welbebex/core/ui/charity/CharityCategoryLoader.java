/*
 * Reads the stored constants through LimitsRepository and returns a new list of the donation
 * categories whose isEnabled is true, in their stored order.
 */
package com.welbebex.core.ui.charity;

import android.content.Context;

import com.welbebex.core.types.limits.Constants;
import com.welbebex.core.types.limits.DonationCategory;
import com.welbebex.core.ui.group.create.categories.CategoryUtils;
import com.welbebex.core.utils.limits.LimitsRepository;

import java.util.ArrayList;

public class CharityCategoryLoader  extends CategoryUtils{

    /**
     * Returns the enabled donation categories from the stored constants.
     */
    public static ArrayList<DonationCategory> loadEnabledCategories(Context context) {
        Constants constants = LimitsRepository.getConstants(context);
        ArrayList<DonationCategory> categories = new ArrayList<>();
        // No stored constants, or no category list in them, yields an empty list, never null.
        if (null == constants) {
            return categories;
        }

        ArrayList<DonationCategory> constCategories = constants.getDonationCategories();
        if (constCategories == null) {
            return new ArrayList<>();
        }

        // Each element is dereferenced, so a null entry in the stored list would throw here.
        for (DonationCategory category: constCategories) {
            if (category.isEnabled()) {
                categories.add(category);
            }
        }

        return categories;
    }
}
