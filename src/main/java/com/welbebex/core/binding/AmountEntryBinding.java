/*
 * Binds the amount-entry layout's views to the typed fields of ScreenBinding and tracks whether a
 * rebind is pending. The public constructor runs mapBindings over the root to collect the views
 * into an 18-slot array. The private constructor casts each slot to the type the parent
 * constructor expects, clears the root's tag, tags the root with this binding and marks it dirty.
 * executeBindings sets no view values and only clears mDirtyFlags. markDirty sets that flag and
 * hasPendingBindings reads it, each under the binding's own lock.
 */
package com.welbebex.core.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.AvatarView;

public class AmountEntryBinding extends ScreenBinding  {

    /**
     * There are no included layouts, so mapBindings gets null and finds views only by id through
     * viewIdMap.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots run from 1 to 17, and slot 0 is
     * left for the root, which the private constructor reads as the CoordinatorLayout.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(com.welbebex.core.ViewIds.amountEntryCard, 1);
        viewIdMap.put(ViewIds.amountEntryHeader, 2);
        viewIdMap.put(ViewIds.amountEntryTitle, 3);
        viewIdMap.put(ViewIds.amountEntryAmount, 4);
        viewIdMap.put(ViewIds.amountEntryLabel, 5);
        viewIdMap.put(ViewIds.amountEntryInput, 6);
        viewIdMap.put(ViewIds.amountEntryInputLabel, 7);
        viewIdMap.put(ViewIds.amountEntryInputRow, 8);
        viewIdMap.put(ViewIds.amountEntryFrame, 9);
        viewIdMap.put(ViewIds.amountEntryFooter, 10);
        viewIdMap.put(ViewIds.amountEntryDescription, 11);
        viewIdMap.put(ViewIds.amountEntryMessage, 12);
        viewIdMap.put(ViewIds.amountEntryActions, 13);
        viewIdMap.put(ViewIds.amountEntrySecondaryButton, 14);
        viewIdMap.put(ViewIds.amountEntryPrimaryButton, 15);
        viewIdMap.put(ViewIds.amountEntryProgress, 16);
        viewIdMap.put(ViewIds.amountEntryAvatar, 17);
    }

    // state
    private long mDirtyFlags = -1L;

    /**
     * 18 is the array length: the 17 mapped ids plus slot 0 for the root.
     */
    public AmountEntryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // collects the layout's views into an array indexed as in viewIdMap
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, viewIdMap));
    }
    /**
     * Clears every dirty bit. After this, hasPendingBindings() reports false until markDirty runs.
     */
    @Override
    protected void executeBindings() {
        // The lock makes this clear and markDirty's write exclusive, because a 64-bit long write
        // is not guaranteed to be atomic across threads without it.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Reads the flags under the same lock as the writers. A new binding answers true until its
     * first executeBindings, because the constructor ends with markDirty.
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

    /**
     * Overwrites the flags with 1 instead of adding a bit; any nonzero value is enough for hasPendingBindings().
     */
    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // schedules a rebind
        requestRebind();
    }
    /**
     * Each cast must match the view type in the layout at that slot, or construction throws
     * ClassCastException. Arguments follow the parent constructor's parameter order, not slot
     * order: slot 2 (amountEntryHeader, a LinearLayout) is passed before slot 1 (the CardView).
     */
    private AmountEntryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, and this binding watches none.
        super(bindingComponent, root, 0
                , (CoordinatorLayout) bindings[0]
                , (LinearLayout) bindings[2]
                , (CardView) bindings[1]
                , (FrameLayout) bindings[9]
                , (ProgressBar) bindings[16]
                , (AmountTextView2) bindings[4]
                , (AppCompatButton) bindings[15]
                , (AvatarView) bindings[17]
                , (LinearLayout) bindings[13]
                , (AppCompatButton) bindings[14]
                , (com.welbebex.core.ui.views.PbTextView) bindings[12]
                , (RelativeLayout) bindings[8]
                , (com.welbebex.core.ui.views.PbTextView) bindings[11]
                , (com.welbebex.core.ui.views.PbTextView) bindings[7]
                , (com.welbebex.core.ui.views.PbEditText) bindings[6]
                , (com.welbebex.core.ui.views.PbTextView) bindings[5]
                , (com.welbebex.core.ui.views.PbTextView) bindings[3]
                , (com.welbebex.core.ui.views.PbTextView) bindings[10]
        );
        // Keep this before setRootTag(root), so clearing the tag cannot wipe the tag setRootTag(root) applies.
        this.rootLayout.setTag(null);
        // tags the root view with this binding
        setRootTag(root);
        // Ends construction with a pending rebind, replacing the initial all-bits-set -1 with 1.
        markDirty();
    }
}
