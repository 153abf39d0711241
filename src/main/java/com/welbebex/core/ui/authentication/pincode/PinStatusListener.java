/*
 * Receives the outcome chosen by PinStatusRouter, one callback per PIN status.
 */
package com.welbebex.core.ui.authentication.pincode;

public interface PinStatusListener {
    void onNoPinCodeNeeded();
    void onHasPinCode();
    void onMustAddPinCode();
}
