/*
 * Concrete card-row binding. The public constructor maps the inflated row into a six-slot array.
 * The private constructor casts slots 1 to 5 into the parent's view fields, keeps slot 0 as the
 * root ConstraintLayout, tags the root and marks the binding dirty. The dirty flag is the only
 * state: markDirty sets it, executeBindings clears it without touching any view, and
 * hasPendingBindings reports it.
 */
package com.welbebex.core.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbTextView;

public class CardRowBindingImpl extends CardRowBinding {

    private static final ViewDataBinding.IncludedLayouts  sIncludes = null;
    /**
     * Slot order differs from field order: subtitle takes slot 1 while card takes slot 2. The
     * private constructor's indices must therefore follow this map, not the parent's parameter
     * list.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(ViewIds.subtitle, 1);
        viewIdMap.put(ViewIds.cardRowCard, 2);
        viewIdMap.put(ViewIds.cardRowContainer, 3);
        viewIdMap.put(ViewIds.cardRowTitle, 4);
        viewIdMap.put(ViewIds.cardRowIcon, 5);
    }

    // views
    private final ConstraintLayout rootLayout;
    // state
    private long mDirtyFlags = -1L;

    /**
     * Six slots cover the five mapped ids plus slot 0 for the root.
     */
    public CardRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // collects the layout's views into an array indexed as in viewIdMap
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, viewIdMap));
    }
    /**
     * The write happens under the lock so that hasPendingBindings on another thread sees the whole
     * 64-bit value.
     */
    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // schedules a rebind
        requestRebind();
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

    private CardRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (CardView) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (AppCompatImageView) bindings[5]
                , (PbTextView) bindings[4]
                , (PbTextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag, so the only tag left on the root is the one
        // naming this binding.
        this.rootLayout.setTag(null);
        // tags the root view with this binding
        setRootTag(root);
        markDirty();
    }
}
