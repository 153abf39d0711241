/*
 * Connects FlexibleDataView's annotated fields to child views by id and routes clicks on the
 * header view to onClicked. unbind reverses both. Each required lookup throws if the view is
 * missing or has the wrong type, and its message names the field or method it was for. The
 * target's ButterKnife.bind call is what creates this binding.
 */
package com.welbebex.core.ui.store.offers.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class FlexibleDataView_ViewBinding implements Unbinder {
    private FlexibleDataView target;

    private View onClickedView;

    public FlexibleDataView_ViewBinding(final FlexibleDataView target) {
        // Uses the target view itself as the root for all id lookups.
        this(target, target);
    }

    public FlexibleDataView_ViewBinding(FlexibleDataView target, View source) {
        this.target = target;

        target.mIcon = Utils.findRequiredViewAsType(source, ViewIds.flexibleDataIcon, "field 'mIcon'", ImageView.class);
        target.mDropdown = Utils.findRequiredViewAsType(source, ViewIds.flexibleDataDropdown, "field 'mDropdown'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.flexibleDataTitle, "field 'mTitle'", TextView.class);
        target.mText = Utils.findRequiredViewAsType(source, ViewIds.flexibleDataText, "field 'mText'", TextView.class);
        target.mInfo = Utils.findRequiredViewAsType(source, ViewIds.flexibleDataInfo, "field 'mInfo'", ViewGroup.class);
        // The click listener goes on the header view only, not the whole section.
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap toggles the
        // section once.
        onClickedView = Utils.findRequiredView(source, ViewIds.flexibleDataHeader, "method 'onClicked'");
        onClickedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
    }


    @Override
    public void unbind() {
        FlexibleDataView target = this.target;
        // A second unbind throws, because target was already cleared. Nulling the fields and
        // removing the listener releases the child views and the lambda's reference to the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIcon = null;
        target.mDropdown = null;
        target.mTitle = null;
        target.mText = null;
        target.mInfo = null;

        onClickedView.setOnClickListener(null);
        onClickedView = null;
    }
}
