/*
 * Hosts the payment method adapter in a vertical linear list and forwards queries and reloads to
 * it. setupAdapter must run first, because hasPaymentMethods and refreshItems cast getAdapter() to
 * that adapter. refreshItems expects the view's parent to be a RadioGroup and clears its check
 * before reloading.
 */
package com.welbebex.core.ui.transactions.payment.billing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.ui.base.BaseActivity;

public class PaymentMethodSelectionRecyclerView extends RecyclerView
{
    public PaymentMethodSelectionRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public boolean hasPaymentMethods()
    {
        return ((PaymentMethodSelectionAdapter)getAdapter()).hasPaymentMethods();
    }

    public void setupAdapter(BaseActivity activity, PaymentMethodSelectionAdapter.SelectionState selectionState)
    {
        setLayoutManager(new LinearLayoutManager(activity));
        setAdapter(new PaymentMethodSelectionAdapter(activity, selectionState));
    }

    public void refreshItems(final boolean notify)
    {
        ((RadioGroup)getParent()).clearCheck();
        // Changing adapter data while RecyclerView is computing a layout is not allowed, so the
        // reload is skipped in that case. The cleared check still applies.
        if(!isComputingLayout())
        {
            ((PaymentMethodSelectionAdapter)getAdapter()).reloadItems(notify);
        }
    }
}
