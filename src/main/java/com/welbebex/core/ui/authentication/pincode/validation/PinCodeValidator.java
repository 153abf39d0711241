package com.welbebex.core.ui.authentication.pincode.validation;

import com.welbebex.core.ui.base.BaseActivity;

/**
 * A way of validating a pin code; the result is reported through a {@link ValidationCallback}
 * passed to {@link #validate(BaseActivity, String, ValidationCallback)}.
 */
public interface PinCodeValidator {
    /**
     * The result may arrive after this returns. The remote implementation requires callback to be
     * an AttemptsCallback.
     */
    void validate(BaseActivity activity, String pinCode, ValidationCallback callback)
            throws Exception;

    /** Generic callback for notifying about the result for the validation call **/
    interface ValidationCallback {
        void onValid(String pin);

        void onInvalid();

        void onLocked();
    }

    /** Callback that also shows progress and the remaining attempts to the user **/
    interface AttemptsCallback extends ValidationCallback {
        void showProgress();

        /**
         * -1 means the server sent no attempt count.
         */
        void showRemainingAttempts(int attempts);
    }
}
