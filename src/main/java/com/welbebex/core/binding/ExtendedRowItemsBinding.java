/*
 * Binds a ConstraintLayout holding two nested ConstraintLayouts, two guidelines and five
 * icon-and-label pairs, with LinearLayout containers for four of them. mapBindings gathers 19
 * views, the root in slot 0 and 18 id-registered views in slots 1 to 18, and the private
 * constructor passes them to RowItemsBinding in that class's parameter order rather than slot
 * order. No expressions are bound, so the dirty flag only signals a pending rebind.
 */
package com.welbebex.core.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbTextView;

public class ExtendedRowItemsBinding extends RowItemsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Begins at -1 so the binding counts as pending from creation; markDirty in the constructor
     * then replaces it with 1 until executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;

    public ExtendedRowItemsBinding(DataBindingComponent bindingComponent, View root) {
        // 19 is slot 0 for the root plus the 18 ids registered in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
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

    static {
        sViewsWithIds.put(ViewIds.thirdIcon, 1);
        sViewsWithIds.put(ViewIds.thirdLabel, 2);
        sViewsWithIds.put(ViewIds.topRow, 3);
        sViewsWithIds.put(ViewIds.secondContainer, 4);
        sViewsWithIds.put(ViewIds.secondIcon, 5);
        sViewsWithIds.put(ViewIds.secondLabel, 6);
        sViewsWithIds.put(ViewIds.topGuideline, 7);
        sViewsWithIds.put(ViewIds.thirdContainer, 8);
        sViewsWithIds.put(ViewIds.fourthIcon, 9);
        sViewsWithIds.put(ViewIds.fourthLabel, 10);
        sViewsWithIds.put(ViewIds.bottomRow, 11);
        sViewsWithIds.put(ViewIds.fifthContainer, 12);
        sViewsWithIds.put(ViewIds.fifthIcon, 13);
        sViewsWithIds.put(ViewIds.fifthLabel, 14);
        sViewsWithIds.put(ViewIds.bottomGuideline, 15);
        sViewsWithIds.put(ViewIds.firstContainer, 16);
        sViewsWithIds.put(ViewIds.firstIcon, 17);
        sViewsWithIds.put(ViewIds.firstLabel, 18);
    }

    private ExtendedRowItemsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow RowItemsBinding's parameter order, so for example the view registered
        // as slot 16 goes second and the superclass stores it as firstContainer; the guidelines,
        // both nested ConstraintLayouts and the third label reach the superclass but are not kept
        // there.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0]
                , (LinearLayout) bindings[16]
                , (ImageView) bindings[17]
                , (PbTextView) bindings[18]
                , (LinearLayout) bindings[4]
                , (ImageView) bindings[5]
                , (PbTextView) bindings[6]
                , (Guideline) bindings[7]
                , (ConstraintLayout) bindings[3]
                , (ImageView) bindings[1]
                , (PbTextView) bindings[2]
                , (LinearLayout) bindings[8]
                , (ImageView) bindings[9]
                , (PbTextView) bindings[10]
                , (LinearLayout) bindings[12]
                , (ImageView) bindings[13]
                , (PbTextView) bindings[14]
                , (Guideline) bindings[15]
                , (ConstraintLayout) bindings[11]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

}
