/*
 * Fills a license row's three TextViews from the item view and clears them again on unbind.
 */
package com.welbebex.core.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class LicenseAdapter$LicenseViewHolder_ViewBinding implements Unbinder {
    private LicenseAdapter.LicenseViewHolder holder;

    /**
     * Instantiates a new License view holder_ view binding.
     *
     * @param holder the holder
     * @param source the source
     */
    public LicenseAdapter$LicenseViewHolder_ViewBinding(LicenseAdapter.LicenseViewHolder holder, View source) {
        this.holder = holder;

        // Each view must exist and be a TextView; findRequiredViewAsType fails otherwise and names
        // the field in the error.
        holder.mName = Utils.findRequiredViewAsType(source, ViewIds.name, "field 'mName'", TextView.class);
        holder.mAuthor = Utils.findRequiredViewAsType(source, ViewIds.author, "field 'mAuthor'", TextView.class);
        holder.mLicense = Utils.findRequiredViewAsType(source, ViewIds.license, "field 'mLicense'", TextView.class);
    }

    /**
     * Unbind.
     *
     * @see butterknife.Unbinder#unbind()
     */
    @Override 
    public void unbind() {
        LicenseAdapter.LicenseViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder is cleared before its fields, so a second unbind throws instead of running
        // twice.
        this.holder = null;

        holder.mName = null;
        holder.mAuthor = null;
        holder.mLicense = null;
    }
}
