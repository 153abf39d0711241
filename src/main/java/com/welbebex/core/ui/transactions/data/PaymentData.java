/*
 * Carries an amount, a currency and an optional payment method id for a transaction, and saves
 * them to or reads them from a Bundle under three fixed keys. Subclasses chain onSaveInstanceState
 * and call onRestorePaymentData from their own restore paths.
 */
package com.welbebex.core.ui.transactions.data;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welbebex.core.WelbeBexKit;

public class PaymentData extends TransactionData {
    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_CURRENCY = "currency";
    private static final String KEY_METHOD_ID = "methodId";
    private double amount;
    private String currency;
    private String methodId;

    public PaymentData(@TransactionType int type) {
        super(type);
        // New instances default to the currency of the user's funds, and a restore replaces it.
        currency = WelbeBexKit.getUserFunds().getCurrency();
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    @Nullable
    public String getMethodId() {
        return methodId;
    }

    protected void onRestorePaymentData(@NonNull Bundle bundle) {
        currency = bundle.getString(KEY_CURRENCY);
        // A bundle without an amount yields 0.0, and a missing currency or method id yields null.
        amount = bundle.getDouble(KEY_AMOUNT);
        methodId = bundle.getString(KEY_METHOD_ID);
    }

    @CallSuper
    @NonNull
    public Bundle onSaveInstanceState(@NonNull Bundle bundle) {
        bundle.putString(KEY_CURRENCY, currency);
        bundle.putDouble(KEY_AMOUNT, amount);
        bundle.putString(KEY_METHOD_ID, methodId);
        return bundle;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setPaymentMethod(@Nullable String method) {
        methodId = method;
    }
}
