/*
 * Drives the second and third login steps over the LoginRoute API. The constructor prepares the
 * step-two request body from the activity's RegLogData, along with a callback that forwards to
 * Step2Callback, and requestStep2 sends it. requestStep3 builds its own route, body and callback
 * from the activity at call time and reports to Step3Callback. Both requests are asynchronous.
 * Each step sends success, network failure and server error responses to separate callback
 * methods.
 */
package com.welbebex.core.ui.authentication.login;

import android.app.Application;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.network.api2.routes.LoginRoute;
import com.welbebex.core.network.api2.routes.login.LoginResultAlt;
import com.welbebex.core.network.api2.routes.login.LoginSmsBody;
import com.welbebex.core.network.api2.routes.login.PhoneValidationResult;
import com.welbebex.core.network.api2.routes.login.PinValidateBody;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

import java.security.SignatureException;

import retrofit2.Call;
import retrofit2.Callback;

public class SmsLoginFlow {
    private LoginRoute loginRoute;
    private final PinValidateBody body;
    private Callback<PayBoxResponse<PhoneValidationResult>> callback;

    /**
     * Construction throws the declared exceptions, so a caller must handle them before any request
     * can be sent.
     */
    SmsLoginFlow(LoginSmsActivity activity, final Step2Callback callback) throws PinEncryptionException, SignatureException {
        Application application = WelbeBexKit.getInstance(activity);
        this.body = new PinValidateBody(application, activity.getRegData());
        this.loginRoute = ApiServiceFactory.create2(application, LoginRoute.class);
        this.callback = new PayBoxCallback<>(activity, new PayBoxCallback.Listener.DefaultListener<PhoneValidationResult>() {
            @Override
            public void onSuccess(PhoneValidationResult result) {
                // The default listener's success handling runs before the result is passed on.
                super.onSuccess(result);
                callback.onStep2Success(result);
            }

            @Override
            public void onFailure(Call<PayBoxResponse<PhoneValidationResult>> call, Throwable error) {
                // Unlike step three, network failures here skip the default listener's failure
                // handling and go straight to the caller.
                callback.onError(error);
            }

            @Override
            public boolean onPayBoxError(PayBoxResponse<PhoneValidationResult> response) {
                // The caller's boolean is returned to PayBoxCallback unchanged.
                return callback.onPayBoxError(response);
            }
        });
    }

    void requestStep2() {
        // Reuses the body built at construction. The outcome arrives through the Step2Callback
        // passed to the constructor.
        this.loginRoute.loginStep2(body).enqueue(this.callback);
    }

    void requestStep3(final LoginSmsActivity activity, final Step3Callback callback) throws SignatureException, PinEncryptionException {
        Application application = WelbeBexKit.getInstance(activity);
        // Replaces the loginRoute field with a fresh route, so a later requestStep2 uses this one.
        this.loginRoute = ApiServiceFactory.create2(application, LoginRoute.class);
        LoginSmsBody body = new LoginSmsBody(activity);
        this.loginRoute.loginStep3(body).enqueue(new PayBoxCallback<>(activity, new PayBoxCallback.Listener.DefaultListener<LoginResultAlt>() {
            @Override
            public void onSuccess(LoginResultAlt result) {
                super.onSuccess(result);
                callback.onStep3Success(result);
            }

            @Override
            public void onFailure(Call<PayBoxResponse<LoginResultAlt>> call, Throwable error) {
                // Runs the default failure handling, then notifies the caller.
                super.onFailure(call, error);
                callback.onError(error);
            }

            @Override
            public boolean onPayBoxError(PayBoxResponse<LoginResultAlt> response) {
                return callback.onPayBoxError(response);
            }
        }));
    }

    public interface Step2Callback {
        void onStep2Success(PhoneValidationResult result);
        void onError(Throwable error);
        boolean onPayBoxError(PayBoxResponse<PhoneValidationResult> response);
    }
    public interface Step3Callback {
        void onStep3Success(LoginResultAlt result);
        void onError(Throwable error);
        boolean onPayBoxError(PayBoxResponse<LoginResultAlt> response);
    }
}
