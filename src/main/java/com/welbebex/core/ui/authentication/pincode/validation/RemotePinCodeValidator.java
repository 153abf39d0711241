/*
 * Sends a pin to the server for checking. It builds a CardPinRequest from the application context,
 * the pin and the injected service, shows progress, and enqueues the validate call on
 * TransactionRoute. The answer arrives later through RemoteValidationCallback, which turns the
 * response into onValid, onInvalid or onLocked on the given callback.
 */
package com.welbebex.core.ui.authentication.pincode.validation;

import android.content.Context;

import com.welbebex.core.network.api2.routes.TransactionRoute;
import com.welbebex.core.network.api2.routes.transaction.request.CardPinRequest;
import com.welbebex.core.network.api2.routes.payment.FlagResult;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.ui.base.BaseActivity;

import retrofit2.Call;

public final class RemotePinCodeValidator implements PinCodeValidator {
    private final f.c.a.e.b service;

    public RemotePinCodeValidator(f.c.a.e.b service) {
        this.service = service;
    }

    @Override
    public void validate(
            BaseActivity activity,
            String pincode,
            ValidationCallback callback) throws Exception {
        // The callback must be an AttemptsCallback, or this cast throws ClassCastException before
        // progress is shown or any request is made.
        AttemptsCallback attemptsCallback = (AttemptsCallback) callback;
        // The application context, not the activity, is what the request, the route and the
        // network callback receive.
        Context ctx = activity.getApplicationContext();
        CardPinRequest request = new CardPinRequest(ctx, pincode, service);

        attemptsCallback.showProgress();
        TransactionRoute transactionRoute = ApiServiceFactory.create2(ctx, TransactionRoute.class);

        Call<PayBoxResponse<FlagResult>> call = transactionRoute.onValidatePinCode(request);

        call.enqueue(new PayBoxCallback<>(ctx, new RemoteValidationCallback(callback, pincode)));
    }
}
