/*
 * Keeps a payment list RecyclerView in step with the stored payment methods. The constructor must
 * run first, because it gives the RecyclerView a vertical LinearLayoutManager. Each refresh then
 * reloads the methods, creates the adapter on the first call and reuses it afterwards, and shows
 * the empty-state view only when the list has no rows.
 */
package com.welbebex.core.ui.billing;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.types.CcData;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.payment.PaymentMethodRepository;

import java.util.ArrayList;

public final class PaymentMethodsController {
    private final LinearLayoutManager layoutManager;

    public final void refresh(BaseActivity activity,  RecyclerView recyclerView,  View emptyStateView) {
       // A new repository is created on each call, so the list is read fresh every time.
       ArrayList<CcData> list = new PaymentMethodRepository().getPaymentMethods();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The first refresh sets an adapter with the default listener and mode 0, giving payment
        // wording; later refreshes swap the list into the existing adapter, which is cast to
        // PaymentMethodAdapter.
        if (adapter == null) {
            recyclerView.setAdapter(
                    new PaymentMethodAdapter(activity, list, new DefaultPaymentListener(activity), 0)
            );
        } else {
            PaymentMethodAdapter paymentAdapter = (PaymentMethodAdapter)recyclerView.getAdapter();
            if (paymentAdapter != null) {
                paymentAdapter.setItems(list);
            }
        }

        adapter = recyclerView.getAdapter();
        Integer itemCount;
        if (adapter != null) {
            int count = adapter.getItemCount();
            itemCount = count;
        } else {
            itemCount = null;
        }

        // Example: 3 methods hide the empty view; 0 methods, or no adapter, show it.
        emptyStateView.setVisibility((itemCount!= null ? itemCount: 0) > 0 ? View.GONE :  View.VISIBLE);
    }
    public PaymentMethodsController(BaseActivity activity,  RecyclerView recyclerView) {
        super();
        this.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(this.layoutManager);
    }
}
