/*
 * Binds a layout rooted in a CoordinatorLayout with an app bar, toolbar and content frame.
 * mapBindings fills a four-slot array using the ids in the static table, and the private
 * constructor casts the slots in the order AppBarBinding expects; that superclass stores none of
 * them, so only the root is held here. markDirty, run once at construction, sets the flag and
 * requests a rebind that executeBindings answers by clearing it.
 */
package com.welbebex.core.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welbebex.core.ViewIds;
import com.google.android.material.appbar.AppBarLayout;

public class CoordinatorAppBarBinding extends AppBarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final CoordinatorLayout coordinatorLayout;

    public CoordinatorAppBarBinding(DataBindingComponent bindingComponent, View root) {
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

    private CoordinatorAppBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view whose type differs from its cast here, such as a content container that is not a
        // FrameLayout, makes construction fail with ClassCastException.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1]
                , (FrameLayout) bindings[3]
                , (Toolbar) bindings[2]);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }
}
