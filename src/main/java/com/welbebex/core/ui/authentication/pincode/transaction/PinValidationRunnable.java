/*
 * Runs on the background executor and only posts a VerifyPinTask, which holds this runnable, to
 * the activity's mHandler, so the server check starts from that handler.
 */
package com.welbebex.core.ui.authentication.pincode.transaction;

/**
 * Hands the PIN validation over to the activity's handler.
 */
class PinValidationRunnable implements Runnable {

    final String pin;
    final TransactionPinCodeActivity activity;

    PinValidationRunnable(final TransactionPinCodeActivity activity,
                          final String pin) {
        this.activity = activity;
        this.pin = pin;
    }

    @Override
    public void run() {
        activity.mHandler.post(new VerifyPinTask(this));
    }
}
