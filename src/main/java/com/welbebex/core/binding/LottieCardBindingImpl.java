/*
 * Builds the animated card binding from its inflated layout. mapBindings places the thirteen
 * mapped views in slots 1 to 13 of a fourteen-slot array. The private constructor casts them in
 * the parent's parameter order and keeps slot 0 as the root FrameLayout, then resets the root's
 * tag and marks the binding dirty. The dirty flag, guarded by the binding's lock, is the only
 * state: markDirty sets it, executeBindings clears it without touching views, and
 * hasPendingBindings reports it.
 */
package com.welbebex.core.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.AvatarView;
import com.welbebex.core.ui.views.PbButton;
import com.welbebex.core.ui.views.PbTextView;
import com.google.android.material.appbar.AppBarLayout;

public class LottieCardBindingImpl extends com.welbebex.core.binding.LottieCardBinding {
    private static final ViewDataBinding.IncludedLayouts  sIncludes = null;
    /**
     * Slot numbers do not follow parameter order. For example, lottieCardContainer is slot 10 but
     * is the first view passed, cast to LinearLayout.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(ViewIds.animationView, 1);
        viewIdMap.put(ViewIds.animationRow, 2);
        viewIdMap.put(ViewIds.appBarLayout, 3);
        viewIdMap.put(ViewIds.toolbar, 4);
        viewIdMap.put(ViewIds.toolbarShadow, 5);
        viewIdMap.put(ViewIds.lottieCardAvatar, 6);
        viewIdMap.put(ViewIds.lottieCard, 7);
        viewIdMap.put(ViewIds.subtitle, 8);
        viewIdMap.put(ViewIds.lottieCardTitle, 9);
        viewIdMap.put(ViewIds.lottieCardContainer, 10);
        viewIdMap.put(ViewIds.lottieCardAmount, 11);
        viewIdMap.put(ViewIds.lottieCardButton, 12);
        viewIdMap.put(ViewIds.lottieCardCaption, 13);
    }

    // views
    private final FrameLayout rootLayout;
    // state
    private long mDirtyFlags = -1L;

    /**
     * Fourteen slots: the thirteen ids plus the root at slot 0.
     */
    public LottieCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // collects the layout's views into an array indexed as in viewIdMap
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, viewIdMap));
    }
    /**
     * With no bound expressions, the only work is clearing the flags, so a rebind leaves every
     * view as it is.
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
    /**
     * Reading bindings[0] as a FrameLayout requires the layout's root to be one. setRootTag is
     * then given root, the View passed in, which is the view mapBindings scanned.
     */
    private LottieCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[10]
                , (AppBarLayout) bindings[3]
                , (PbButton) bindings[12]

                , (PbTextView) bindings[13]

                , (CardView) bindings[7]
                , (LottieAnimationView) bindings[1]
                , (RelativeLayout) bindings[2]
                , (View) bindings[5]
                , (AmountTextView2) bindings[11]
                , (PbTextView) bindings[8]
                , (Toolbar) bindings[4]
                , (PbTextView) bindings[9]
                , (AvatarView) bindings[6]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // tags the root view with this binding
        setRootTag(root);
        markDirty();
    }
}
