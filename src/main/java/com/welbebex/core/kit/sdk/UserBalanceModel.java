/*
 * Holds a balance and a currency code, and serves both as a UserBalance and as a BillingItem with
 * a fixed stable id.
 */
package com.welbebex.core.kit.sdk;

import com.welbebex.core.ui.transactions.payment.billing.items.BillingItem;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;

public class UserBalanceModel implements UserBalance, BillingItem {

    double balance;
    String currency;
    /**
     * Neither the constructor nor any setter here assigns these fields, so they keep Java's
     * default of 0.0.
     */
    private double benefits, vouchers;

    public UserBalanceModel(double balance, String currency) {
        this.balance = balance;
        this.currency = currency;
    }

    @Override
    public double getUserBalance() {
        return balance;
    }

    @Override
    public double getBenefits() {
        return benefits;
    }

    @Override
    public double getVouchers() {
        return vouchers;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public String getCurrencySymbol() {
        // Derives the symbol from the stored currency code on every call.
        return CurrencyFormatter.getCurrencySymbol(currency);
    }

    /**
     * The result is not clamped. With balance 100 and withdrawal 30 it returns 70, and with
     * withdrawal 130 it returns -30.
     */
    public double getRemainingAfterWithdrawal(final double withdrawal){
        return getUserBalance() - withdrawal;
    }

    @Override
    public long getStableId() {
        // Every instance returns this same constant id.
        return -2;
    }
}
