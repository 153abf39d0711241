package com.welbebex.core.gift;

import android.content.Context;

import androidx.lifecycle.l_2;

import com.welbebex.core.viewmodel.GiftViewModel;

/**
 * Holds the view model, lifecycle owner and context that the gift presenters share. All three are
 * stored exactly as given.
 */
public class BasePresenter {
    public interface View2 {
        void finish();
        void showError();

    }

    protected Context context;
    protected l_2 lifecycleOwner;
    protected GiftViewModel paymentData;

    public BasePresenter(GiftViewModel paymentData, l_2 lifecycleOwner, Context context) {
        this.paymentData = paymentData;
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
    }
}
