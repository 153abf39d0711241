/*
 * Hosts a drag-reorderable list of pay options in a RecyclerView. setPayOptions stores the options
 * and listener and calls setupRecyclerView. On first use, that method builds a PayOptionAdapter
 * wrapped by a RecyclerViewDragDropManager; afterwards it only pushes new data and the listener
 * into that adapter. setMultiplePayments(true) reruns the same setup. release tears down the drag
 * manager, the RecyclerView's adapter and the wrapped adapter, leaving mRecyclerView null, so
 * setup must not run after it.
 */
package com.welbebex.core.ui.group.create.payoptions;

import com.welbebex.core.ViewIds;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.types.paygroup.PayOption;
import com.welbebex.core.ui.group.create.payoptions.adapter.BaseEditablePayOptionViewHolder;
import com.welbebex.core.ui.group.create.payoptions.adapter.PayOptionAdapter;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.ArrayList;

public class PaymentOptionsView extends FrameLayout {

    @BindView(ViewIds.recyclerView)
    RecyclerView mRecyclerView;

    private BaseEditablePayOptionViewHolder.PayOptionListener listener;

    private Unbinder unbinder;

    private RecyclerViewDragDropManager dragHelper;

    /**
     * Wrapper the drag manager builds around adapter; this, not adapter, is what the RecyclerView
     * holds.
     */
    private RecyclerView.Adapter wrappedAdapter;

    /**
     * The adapter copies this list, so reordering rows does not change it; new orders arrive
     * through the listener's onOrderChanged.
     */
    private ArrayList<PayOption> payOptions;

    private PayOptionAdapter adapter;

    public PaymentOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), LayoutIds.view_payment_options, this);
        unbinder = ButterKnife.bind(this);
    }

    private void setupRecyclerView() {
        if (mRecyclerView.getLayoutManager() == null)
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter slot is empty only on the first setup, so the drag wiring is built once and
        // later calls take the else branch.
        if (mRecyclerView.getAdapter() == null) {
            adapter = new PayOptionAdapter(getContext(), payOptions, listener);

            dragHelper = new RecyclerViewDragDropManager();
            // The manager routes drag moves from this wrapper to adapter's DraggableItemAdapter
            // methods.
            wrappedAdapter = dragHelper.createWrappedAdapter(adapter);

            DraggableItemAnimator itemAnimator = new DraggableItemAnimator();

            mRecyclerView.setLayoutManager(mRecyclerView.getLayoutManager());

            mRecyclerView.setAdapter(wrappedAdapter);
            mRecyclerView.setItemAnimator(itemAnimator);
            mRecyclerView.setAdapter(wrappedAdapter);

            dragHelper.attachRecyclerView(mRecyclerView);
        } else {
            // Later calls reuse the existing adapter; setOptions copies the list and refreshes
            // every row.
            adapter.setListener(listener);
            adapter.setOptions(payOptions);
        }
    }

    /**
     * Runs in order: stop the drag manager, detach the animator and adapter from the RecyclerView,
     * then release the wrapper chain. adapter is dropped last.
     */
    public void release() {
        if (dragHelper != null) {
            dragHelper.release();
            dragHelper = null;
        }

        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }

        adapter = null;
    }

    /**
     * Does nothing before the first setup or after release, when no manager exists.
     */
    public void stopDragging() {
        if (dragHelper != null)
            dragHelper.cancelDrag();
    }

    public void setPayOptions(ArrayList<PayOption> options, BaseEditablePayOptionViewHolder.PayOptionListener listener) {
        this.listener = listener;
        this.payOptions = options;
        setupRecyclerView();
        // options must be non-null here, and the count is reported only after the adapter has been
        // refreshed.
        listener.onCountChanged(options.size());
    }

    public void setMultiplePayments(boolean multiplePayments) {
        if (multiplePayments) {
            setupRecyclerView();
        }
    }
}
