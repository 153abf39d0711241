/*
 * Binds a ScrollView layout containing a message text and an action button. mapBindings fills
 * three slots from the root and the two ids in the static table, and the private constructor casts
 * them for ButtonTextBinding, which keeps neither view, so only the root ScrollView is held. The
 * single dirty flag, set by markDirty during construction, just marks a rebind as pending until
 * executeBindings clears it.
 */
package com.welbebex.core.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbButton;

public class ScrollButtonBinding extends ButtonTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final ScrollView scrollView;

    public ScrollButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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
        sViewsWithIds.put(ViewIds.messageText, 1);
        sViewsWithIds.put(ViewIds.actionButton, 2);
    }

    private ScrollButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2, the button, is passed before slot 1, the text view, to match the superclass
        // parameter order.
        super(bindingComponent, root, 0, (PbButton) bindings[2]
                , (TextView) bindings[1]);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        markDirty();
    }
}
