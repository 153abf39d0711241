/*
 * GroupListRow with count fixed at 0, built by HomeList for the single row that lists the managed
 * groups with their titles.
 */
package com.welbebex.core.ui.activities.main.items;

import com.welbebex.core.types.paygroup.PayGroup;

import java.util.ArrayList;

public class DefaultGroupListRow extends GroupListRow {

    public DefaultGroupListRow(ItemVariant rowStyle, ArrayList<PayGroup> groups, ArrayList<String> titles) {
        super(rowStyle, groups, titles, 0);
    }
}
