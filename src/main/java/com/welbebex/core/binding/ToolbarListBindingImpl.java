/*
 * Builds the toolbar-and-list binding. mapBindings finds four views by id and puts them, with the
 * root, in a five-slot array. The private constructor casts them in the parent's order, keeps slot
 * 0 as the root ConstraintLayout, resets its tag and marks the binding dirty. Afterwards only the
 * dirty flag changes: markDirty sets it and executeBindings clears it, both under the binding's
 * lock.
 */
package com.welbebex.core.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbTextView;
import com.google.android.material.appbar.AppBarLayout;

public class ToolbarListBindingImpl extends com.welbebex.core.binding.ToolbarListBinding {
    private static final ViewDataBinding.IncludedLayouts  sIncludes = null;
    /**
     * recyclerView goes to slot 4 and becomes list; toolbar goes to slot 2 and becomes toolbar.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(ViewIds.appBar, 1);
        viewIdMap.put(ViewIds.toolbar, 2);
        viewIdMap.put(ViewIds.listTitle, 3);
        viewIdMap.put(ViewIds.recyclerView, 4);
    }

    // views
    private final ConstraintLayout rootLayout;
    // state
    private long mDirtyFlags = -1L;

    /**
     * Five slots: the four ids plus the root.
     */
    public ToolbarListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // collects the layout's views into an array indexed as in viewIdMap
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, viewIdMap));
    }
    /**
     * Clearing under the same lock as markDirty means a mark that lands after this clear keeps the
     * binding pending.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // schedules a rebind
        requestRebind();
    }
    private ToolbarListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1]
        , (PbTextView) bindings[3]
        , (RecyclerView) bindings[4]
        , (Toolbar) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // tags the root view with this binding
        setRootTag(root);
        markDirty();
    }
}
