/*
 * Row with checked and enabled flags, view type 7 and fixed id -4. The code here only reads the
 * flags, which stay at their default of false.
 */
package com.welbebex.core.ui.activities.main.items;

public class ToggleRow extends BaseRow {
    private boolean checked;
    private boolean enabled;

    public boolean isChecked() {
        return checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int getViewType() {
        return 7;
    }

    @Override
    public long getItemId() {
        return -4;
    }
}
