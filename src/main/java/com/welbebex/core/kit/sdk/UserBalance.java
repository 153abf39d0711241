/*
 * Read-only view of a user's balance, benefits, vouchers and currency.
 */
package com.welbebex.core.kit.sdk;

public interface UserBalance {
    double getUserBalance();
    double getBenefits();
    double getVouchers();
    String getCurrency();
    String getCurrencySymbol();
}
