package com.welbebex.core.ui.authentication.pincode;

/*
 * Interface of the pin code screen
 * */

public interface PinCodeScreen {

    /**
     * Contract for a screen that collects a PIN whose length the caller sets.
     */
    void onConfirmPinCode();

    boolean isProcessRunning();

    int getPinLength();

    void setPinLength(int length);
}
