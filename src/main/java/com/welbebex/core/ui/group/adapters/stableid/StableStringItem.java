/*
 * Wraps a string and takes its stable id from the negated hash of that string.
 */
package com.welbebex.core.ui.group.adapters.stableid;

public class StableStringItem implements StableIdentity {
    private String name;

    public StableStringItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public long getStableId() {
        // Equal names give equal ids, and a null name throws here.
        return -name.hashCode();
    }
}
