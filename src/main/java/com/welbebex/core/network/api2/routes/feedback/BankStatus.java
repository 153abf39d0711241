package com.welbebex.core.network.api2.routes.feedback;

/**
 * addBankAccount answer: whether the account was added, and whether paying from it and redeeming
 * to it are enabled.
 */
public class BankStatus {
    public boolean result;
    private boolean payEnabled;
    private boolean redeemEnabled;

    public boolean isPayEnabled() {
        return payEnabled;
    }

    public boolean isRedeemEnabled() {
        return redeemEnabled;
    }
}
