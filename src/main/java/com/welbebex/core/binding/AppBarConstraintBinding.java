/*
 * Binds a layout whose root is a ConstraintLayout holding an app bar, toolbar and content frame.
 * The public constructor lets mapBindings fill an array whose slots come from the static
 * sViewsWithIds table, and the private one casts those slots into AppBarFrameBinding, which keeps
 * the frame and toolbar. No expressions are bound, so mDirtyFlags only tracks whether a rebind is
 * still pending.
 */
package com.welbebex.core.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welbebex.core.ViewIds;
import com.google.android.material.appbar.AppBarLayout;

public class AppBarConstraintBinding extends AppBarFrameBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starting at -1 makes hasPendingBindings return true until the first executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout constraintLayout;

    public AppBarConstraintBinding(DataBindingComponent bindingComponent, View root) {
        // The count 4 covers slot 0, cast below to the root ConstraintLayout, plus the three ids
        // registered in the static block.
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

    private AppBarConstraintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1]
                , (FrameLayout) bindings[3]
                , (Toolbar) bindings[2]);
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }
}
