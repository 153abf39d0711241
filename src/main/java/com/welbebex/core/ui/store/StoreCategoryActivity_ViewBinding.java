/*
 * Binds the collapsing toolbar, app bar and recycler view of a StoreCategoryActivity by view id
 * after the base class binds its own views, and nulls them again on unbind.
 */
package com.welbebex.core.ui.store;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class StoreCategoryActivity_ViewBinding extends BaseActivity_ViewBinding {

    private StoreCategoryActivity target;

    public StoreCategoryActivity_ViewBinding(StoreCategoryActivity target) {
        // Uses the window's decor view as the root to search for the views.
        this(target, target.getWindow().getDecorView());
    }

    public StoreCategoryActivity_ViewBinding(StoreCategoryActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another type,
        // naming the field in the message.
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, ViewIds.collapsingToolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, ViewIds.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StoreCategoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the target first makes any second unbind call throw.
        this.target = null;

        target.mCollapsingToolbarLayout = null;
        target.mAppBarLayout = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
