/*
 * Concrete image-and-label binding. A four-slot array from mapBindings feeds the container, icon
 * and label to the parent, and slot 0 is kept as the root ConstraintLayout. Construction ends by
 * tagging the root and marking the binding dirty. The synchronized dirty flag is the only state:
 * markDirty sets it, executeBindings clears it and hasPendingBindings reads it.
 */
package com.welbebex.core.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbTextView;

public class ImageTextBindingImpl extends ImageTextBinding2 {
    private static final ViewDataBinding.IncludedLayouts  sIncludes = null;
    /**
     * Three ids fill slots 1 to 3. The container at slot 1 must be a LinearLayout and the root at
     * slot 0 a ConstraintLayout, or the casts fail.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(ViewIds.imageTextContainer, 1);
        viewIdMap.put(ViewIds.imageTextIcon, 2);
        viewIdMap.put(ViewIds.imageTextLabel, 3);
    }

    // views
    private final ConstraintLayout rootLayout;
    // state
    private long mDirtyFlags = -1L;

    /**
     * Four slots: the three mapped ids plus the root.
     */
    public ImageTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // collects the layout's views into an array indexed as in viewIdMap
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, viewIdMap));
    }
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
    private ImageTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (PbTextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // tags the root view with this binding
        setRootTag(root);
        markDirty();
    }
}
