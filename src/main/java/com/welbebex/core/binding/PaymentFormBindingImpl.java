/*
 * Concrete payment form binding whose only bound behavior is routing submit-button clicks to the
 * IdViewModel handler. mapBindings fills nine slots, where slots 0 and 1, the root and the button,
 * have no entry in sViewsWithIds, and the constructor builds a PositionClickListener with this
 * binding as its ItemClickCallback. mDirtyFlags uses value 1 for a handler change and value 2 for
 * installing the click listener.
 */
package com.welbebex.core.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welbebex.core.CoreConstants;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.validation.IdViewModel;
import com.welbebex.core.ui.views.PbButton;
import com.welbebex.core.ui.views.PbEditText;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.view.click.PositionClickListener;

public class PaymentFormBindingImpl extends PaymentFormBinding implements PositionClickListener.ItemClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    private final View.OnClickListener callback;

    public PaymentFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is the root and button slots plus the seven ids in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public void invalidateAllWithMark() {
        synchronized(this) {
            // Assigning rather than OR-ing drops the initial -1, leaving only bit 2 set.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    static {
        sViewsWithIds.put(ViewIds.cardContainer, 2);
        sViewsWithIds.put(ViewIds.iconImage, 3);
        sViewsWithIds.put(ViewIds.subtitleText, 4);
        sViewsWithIds.put(ViewIds.titleText, 5);
        sViewsWithIds.put(ViewIds.inputField, 6);
        sViewsWithIds.put(ViewIds.descriptionText, 7);
        sViewsWithIds.put(ViewIds.amountText, 8);
    }

    private PaymentFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (PbButton) bindings[1]
                , (AppCompatImageView) bindings[3]
                , (PbTextView) bindings[5]
                , (PbTextView) bindings[4]
                , (CardView) bindings[2]
                , (PbTextView) bindings[8]
                , (PbTextView) bindings[7]
                , (PbEditText) bindings[6]
                , (ConstraintLayout) bindings[0]);
        this.submitButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Created once here, before invalidateAllWithMark, so the listener exists by the time
        // executeBindings installs it.
        this.callback = new PositionClickListener(this, 1);
        invalidateAllWithMark();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The handler is read at click time, so a handler set later takes effect without
        // reinstalling the listener; a null handler makes the click do nothing, and the position
        // is unused.
        IdViewModel viewModel = this.handler;
        boolean viewModelNotNull = viewModel != null;
        if(viewModelNotNull) {
          viewModel.onConfirmClick(view);
        }
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Example: after construction the flags are 2, so the first pass sets the listener; a
        // later setHandler makes them 1, and 1 & 2 is 0, so nothing is reapplied.
        if((dirty & 2)!= 0) {
            submitButton.setOnClickListener(callback);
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

    @Override
    public void setHandler(IdViewModel _handler) {
        handler = _handler;
        synchronized (this) {
            // OR keeps a pending bit 2 set if the handler changes before the first rebind runs.
            mDirtyFlags = mDirtyFlags | 1L;
        }
        notifyPropertyChanged(CoreConstants.handler);
        super.requestRebind();
    }
}
