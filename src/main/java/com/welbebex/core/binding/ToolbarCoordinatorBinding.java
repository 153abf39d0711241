/*
 * Binds a CoordinatorLayout layout with an app bar, toolbar and ConstraintLayout content area,
 * exposing only the toolbar through ConstraintToolbarBinding. mapBindings fills four slots using
 * the static id table, and the private constructor casts them, so a content container that is not
 * a ConstraintLayout fails with ClassCastException. markDirty runs once in the constructor, and
 * executeBindings binds nothing and only clears the flag.
 */
package com.welbebex.core.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welbebex.core.ViewIds;
import com.google.android.material.appbar.AppBarLayout;

public class ToolbarCoordinatorBinding extends ConstraintToolbarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 marks the binding pending from creation; any nonzero value keeps hasPendingBindings true.
     */
    private long mDirtyFlags = -1;
    private final CoordinatorLayout coordinatorLayout;

    public ToolbarCoordinatorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void markDirty() {
        synchronized(this) {
        mDirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        sViewsWithIds.put(ViewIds.appBarLayout, 1);
        sViewsWithIds.put(ViewIds.toolbar, 2);
        sViewsWithIds.put(ViewIds.contentContainer, 3);
    }

    private ToolbarCoordinatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1]
                , (ConstraintLayout) bindings[3]
                , (Toolbar) bindings[2]);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // The root's tag is cleared before setRootTag associates the root view with this binding.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }
}
