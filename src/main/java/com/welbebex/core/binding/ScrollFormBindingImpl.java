/*
 * Builds the scrolling form binding. mapBindings collects the ten mapped views plus the root into
 * an eleven-slot array. The private constructor casts them into the parent's fields, with the root
 * ConstraintLayout serving as headerLayout, then resets the root's tag and marks the binding
 * dirty. One long dirty flag under the binding's lock is the only state: markDirty sets it,
 * hasPendingBindings reads it and executeBindings clears it without changing any view.
 */
package com.welbebex.core.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.PbButton;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.ui.views.PboxLottieAnimationView;

public class ScrollFormBindingImpl extends com.welbebex.core.binding.ScrollFormBinding {
    private static final ViewDataBinding.IncludedLayouts  sIncludes = null;
    /**
     * Ids fill slots 1 to 10. For example, scrollFormPrimaryButton is slot 9 and becomes
     * primaryButton, while scrollFormScroll is slot 1 and must be a ScrollView.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ViewIds.scrollFormScroll, 1);
        viewIdMap.put(ViewIds.animationView, 2);
        viewIdMap.put(ViewIds.scrollFormHint, 3);
        viewIdMap.put(ViewIds.scrollFormFooter, 4);
        viewIdMap.put(ViewIds.scrollFormTitle, 5);
        viewIdMap.put(ViewIds.scrollFormAmount, 6);
        viewIdMap.put(ViewIds.scrollFormSubtitle, 7);
        viewIdMap.put(ViewIds.scrollFormContent, 8);
        viewIdMap.put(ViewIds.scrollFormPrimaryButton, 9);
        viewIdMap.put(ViewIds.scrollFormSecondaryButton, 10);
    }

    // state
    private long mDirtyFlags = -1L;

    /**
     * Eleven slots: the ten ids plus the root at slot 0.
     */
    public ScrollFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // collects the layout's views into an array indexed as in viewIdMap
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, viewIdMap));
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Returns true from construction until the first executeBindings, because the constructor's
     * markDirty leaves the flags at 1.
     */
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
    /**
     * Every cast must match the layout's view at that slot, or construction throws
     * ClassCastException.
     */
    private ScrollFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (PbButton) bindings[9]
                , (PboxLottieAnimationView) bindings[2]
                , (PbButton) bindings[10]
                , (ConstraintLayout) bindings[0]
                , (ScrollView) bindings[1]
                , (AmountTextView2) bindings[6]
                , (ConstraintLayout) bindings[4]
                , (PbTextView) bindings[5]
                , (PbTextView) bindings[7]
                , (PbTextView) bindings[3]
                , (LinearLayout) bindings[8]
        );
        // headerLayout is the root view, so this clears the root's tag. Keep it before setRootTag(root).
        this.headerLayout.setTag(null);
        // tags the root view with this binding
        setRootTag(root);
        markDirty();
    }
}
