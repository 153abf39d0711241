/*
 * Sends the first login request for the activity's registration data, with a flag choosing voice
 * delivery, and passes the outcome to a PhoneValidationCallback. The constructor builds the
 * request body, the route and the response callback once. requestLogin then enqueues the call
 * asynchronously, so results arrive later through the callback, not as a return value.
 */
package com.welbebex.core.ui.authentication.login;

import android.app.Application;
import android.app.Dialog;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.network.api2.routes.LoginRoute;
import com.welbebex.core.network.api2.routes.login.PhoneValidateResponse;
import com.welbebex.core.network.api2.routes.login.VoiceCodeBody;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

import java.security.SignatureException;

import retrofit2.Call;

class PhoneValidator {
    private final LoginRoute loginRoute;
    private final VoiceCodeBody api;
    private final PayBoxCallback<PhoneValidateResponse> callback;

    PhoneValidator(LoginPhoneActivity activity,
                   final PhoneValidationCallback checkCallback,
                   final boolean isVoice) throws SignatureException {
        Application application = WelbeBexKit.getInstance(activity);
        this.api = new VoiceCodeBody(application, activity.getRegData(), isVoice);
        this.loginRoute = ApiServiceFactory.create2(application, LoginRoute.class);
        // Only the access token from a successful response is passed on. Network failures go to
        // onError, and server error responses go to onPayBoxError, whose boolean result is
        // returned to PayBoxCallback.
        this.callback = new PayBoxCallback<>(activity, new PayBoxCallback.Listener<PhoneValidateResponse>() {
            @Override
            public void onSuccess(PhoneValidateResponse response) {
                checkCallback.onAccessToken(response.getAccessToken());
            }

            @Override
            public void onFailure(Call<PayBoxResponse<PhoneValidateResponse>> call, Throwable error) {
                checkCallback.onError(error);
            }

            @Override
            public boolean onPayBoxError(PayBoxResponse<PhoneValidateResponse> response) {
                return checkCallback.onPayBoxError(response);
            }

            @Override
            public Dialog getDialog() {
                return null;
            }
        });
    }

    void requestLogin() {
        // Each call to loginStep1 yields a new Retrofit Call, so requestLogin can be called again
        // with the same body.
        loginRoute.loginStep1(api).enqueue(this.callback);
    }

    public interface PhoneValidationCallback {
        void onAccessToken(String accessToken);
        void onError(Throwable error);
        boolean onPayBoxError(PayBoxResponse<PhoneValidateResponse> response);
    }
}
