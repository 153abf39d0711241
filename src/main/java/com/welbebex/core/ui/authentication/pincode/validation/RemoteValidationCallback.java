/*
 * Turns the server's answer to a pin check into calls on the validation callback. Success means
 * the pin is valid and a network failure means invalid. Error responses are sorted into invalid
 * with remaining attempts, locked, or plain invalid.
 */
package com.welbebex.core.ui.authentication.pincode.validation;

import com.welbebex.core.network.api2.routes.payment.FlagResult;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.ui.authentication.pincode.validation.PinCodeValidator.AttemptsCallback;
import com.welbebex.core.ui.authentication.pincode.validation.PinCodeValidator.ValidationCallback;

import retrofit2.Call;

public final class RemoteValidationCallback extends PayBoxCallback.Listener.DefaultListener<FlagResult> {
    /**
     * Must also be an AttemptsCallback whenever a 601 error can arrive, because that branch casts
     * it.
     */
    final ValidationCallback callback;
    final String pincode;

    RemoteValidationCallback(ValidationCallback callback, String pincode) {
        this.callback = callback;
        this.pincode = pincode;
    }

    @Override
    public void onSuccess(FlagResult content) {
        super.onSuccess(content);
        callback.onValid(pincode);
    }

    @Override
    public void onFailure(Call<PayBoxResponse<FlagResult>> call, Throwable t) {
        super.onFailure(call, t);
        callback.onInvalid();
    }

    @Override
    public boolean onPayBoxError(PayBoxResponse<FlagResult> payBoxResponse) {
        // On 601 the remaining attempts are shown before onInvalid. For example, 2 attempts gives
        // showRemainingAttempts(2) and then onInvalid, while a missing count is passed as -1.
        if (payBoxResponse.getCode() == 601) {
            FlagResult content = payBoxResponse.getMessage();
            Integer attempts = content.attempts;
            if (attempts == null) {
                ((AttemptsCallback) callback).showRemainingAttempts(-1);
            } else {
                ((AttemptsCallback) callback).showRemainingAttempts(attempts);
            }
            callback.onInvalid();
            return true;
        } else if (payBoxResponse.getCode() == 617) {
            // On 617 only onLocked is called, not onInvalid, and false is returned.
            callback.onLocked();
            return false;
        } else {
            // Any other error code is treated as invalid and returns false, so 601 is the only
            // branch that returns true.
            callback.onInvalid();
            return false;
        }
    }
}
