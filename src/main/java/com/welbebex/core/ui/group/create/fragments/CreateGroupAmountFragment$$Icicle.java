/*
 * Saves and restores two fields of CreateGroupAmountFragment in a Bundle. freeze writes
 * paymentState and multiplePayments under fixed keys, and thaw reads them back with the same keys,
 * so the key strings must stay identical in both methods.
 */
package com.welbebex.core.ui.group.create.fragments;

import android.os.Bundle;

import com.welbebex.core.enums.PaymentState;
import com.segunfamisa.icicle.IIcicleDelegate;

public class CreateGroupAmountFragment$$Icicle<T extends CreateGroupAmountFragment> implements IIcicleDelegate<T> {
    @Override
    public void freeze(T className, Bundle outState) {
        outState.putSerializable("mCurrentState", className.paymentState);
        outState.putBoolean("mMultiplePaymentOptionsClicked", className.multiplePayments);
    }

    @Override
    public void thaw(T className, Bundle savedInstanceState) {
        className.paymentState = (PaymentState) savedInstanceState.getSerializable("mCurrentState");
        // getBoolean yields false when the key is absent.
        className.multiplePayments = savedInstanceState.getBoolean("mMultiplePaymentOptionsClicked");
    }
}
