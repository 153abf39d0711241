/*
 * Binds a ScrollView layout holding an image, a label and a text view, exposing the text view
 * through ImageTextBinding. The view array from mapBindings has four slots, root first, and the
 * private constructor passes them in the superclass's order while keeping the ScrollView root
 * privately. With no expressions to evaluate, the dirty flag only tells hasPendingBindings whether
 * a requested rebind has yet to run.
 */
package com.welbebex.core.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbTextView;

public class ScrollImageTextBinding extends ImageTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final ScrollView scrollView;

    public ScrollImageTextBinding(DataBindingComponent bindingComponent, View root) {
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
        sViewsWithIds.put(ViewIds.imageView, 1);
        sViewsWithIds.put(ViewIds.labelText, 2);
        sViewsWithIds.put(ViewIds.textView, 3);
    }

    private ScrollImageTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is passed before slot 2, so the public textView is the view registered under
        // ViewIds.textView and the labelText view is dropped.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1]
                , (PbTextView) bindings[3]
                , (PbTextView) bindings[2]);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        markDirty();
    }
}
