/*
 * Base for gift presenters: holds the shared gift view model, lifecycle owner and context. View2
 * is the minimal view contract, with finish and showError, that subclass views extend.
 */
package com.welbebex.core.gift;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.welbebex.core.viewmodel.GiftViewModel;

public class BasePresenter {
    public interface View2 {
        void finish();
        void showError();

    }

    protected Context context;
    protected LifecycleOwner lifecycleOwner;
    protected GiftViewModel paymentData;

    public BasePresenter(GiftViewModel paymentData, LifecycleOwner lifecycleOwner, Context context) {
        this.paymentData = paymentData;
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
    }
}
