/*
 * Single row that shows several groups at once, with a title per group, a count and view type 3.
 */
package com.welbebex.core.ui.activities.main.items;

import com.welbebex.core.types.paygroup.PayGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupListRow extends BaseRow {
    private final ArrayList<PayGroup> groups;
    private final ArrayList<String> titles;
    private final int count;

    public GroupListRow(ItemVariant rowStyle, ArrayList<PayGroup> groups, ArrayList<String> titles, int count) {
        super(rowStyle);
        // The lists are kept by reference, not copied, so later changes the caller makes to them
        // show through this row.
        this.groups = groups;
        this.titles = titles;
        this.count = count;
    }

    public ArrayList<PayGroup> getGroups() {
        return groups;
    }

    public int getCount() {
        return count;
    }

    public List<String> getTitles() {
        return titles;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public long getItemId() {
        // Every group list row shares the id -2.
        return  -2;
    }

}
