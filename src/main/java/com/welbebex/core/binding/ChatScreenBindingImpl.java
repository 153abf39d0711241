/*
 * Builds the chat screen binding from an inflated layout. mapBindings collects the views by id
 * into a ten-slot array, and the private constructor casts them in the parent's parameter order.
 * It then resets the root's tag to this binding and marks it dirty. Only a dirty flag is kept,
 * guarded by the binding's lock: markDirty sets it, hasPendingBindings reads it, and
 * executeBindings clears it without setting any view values.
 */
package com.welbebex.core.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.group.chat.ChatComposeView;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.AvatarView;
import com.google.android.material.appbar.AppBarLayout;

public class ChatScreenBindingImpl extends com.welbebex.core.binding.ChatScreenBinding {
    private static final ViewDataBinding.IncludedLayouts  sIncludes = null;
    /**
     * Ids map to slots 1 to 9, and slot 0 is the root CoordinatorLayout. For example, chatList
     * goes to slot 4 and is cast to RecyclerView for list.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(ViewIds.appBarLayout, 1);
        viewIdMap.put(ViewIds.toolbar, 2);
        viewIdMap.put(ViewIds.toolbarShadow, 3);
        viewIdMap.put(ViewIds.chatList, 4);
        viewIdMap.put(ViewIds.chatContainer, 5);
        viewIdMap.put(ViewIds.chatCompose, 6);
        viewIdMap.put(ViewIds.chatCard, 7);
        viewIdMap.put(ViewIds.chatAvatar, 8);
        viewIdMap.put(ViewIds.chatAmount, 9);
    }

    // state
    private long mDirtyFlags = -1L;

    /**
     * Ten slots: the nine mapped ids plus the root at slot 0.
     */
    public ChatScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // collects the layout's views into an array indexed as in viewIdMap
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, viewIdMap));
    }
    /**
     * No expressions are bound, so running the bindings only clears the flags.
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
     * A view of another type at any slot makes its cast throw ClassCastException, so the layout
     * and these casts must change together.
     */
    private ChatScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (AmountTextView2) bindings[9]
                , (CardView) bindings[7]
                , (AvatarView) bindings[8]
                , (ConstraintLayout) bindings[5]
                , (CoordinatorLayout) bindings[0]
                , (RecyclerView) bindings[4]
                , (ChatComposeView) bindings[6]
                , (View) bindings[3]
                , (Toolbar) bindings[2]
        );
        // coordinator is the root view and is already set by super, so this clears the root's tag.
        // Keep it before setRootTag(root).
        this.coordinator.setTag(null);
        // tags the root view with this binding
        setRootTag(root);
        markDirty();
    }
}
