/*
 * Fee and card status data for a payment, read through getters and checked for any fee.
 */
package com.welbebex.core.network.api2.routes.payment;

import com.welbebex.core.enums.PinStatus;

public class FeeDetails {
    boolean chargeFee;
    double feeAmount;
    double feeFix;
    double feePercent;
    String feeMode;
    double feeRoundLeft;
    int bizDays;
    String text;
    boolean cardExpired;
    PinStatus pinStatus;
    int pinLength;

    public double getFeeAmount() {
        return feeAmount;
    }

    public double getFeeFix() {
        return feeFix;
    }

    public double getFeePercent() {
        return feePercent;
    }

    public PinStatus getPinStatus() {
        return pinStatus;
    }

    public String getText() {
        return text;
    }

    /**
     * True when any of the three fee components is positive. For example, feeAmount 0, feeFix 0
     * and feePercent 1.5 give true. The chargeFee flag is not read here.
     */
    public boolean hasAnyFee() {
        return (feeAmount > 0 || feePercent > 0 || feeFix > 0);
    }

    public boolean isCardExpired() {
        return cardExpired;
    }
}
