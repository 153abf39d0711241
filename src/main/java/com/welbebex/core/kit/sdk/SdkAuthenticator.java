/*
 * Signs an SDK user in by posting a PaymentRequest built from a fixed hash and a phone number held
 * in static state, then stores the returned PaymentSession and opens MainActivity. setPhoneNum has
 * to run before authenticateSdkUser, because the request reads that static field at call time and
 * gets null if it was never set. The request goes through a plain API service wrapped in a
 * RetryingCallback. The failure, error and dialog overrides only defer to the default listener.
 */
package com.welbebex.core.kit.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Handler;

import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.client.RetryingCallback;
import com.welbebex.core.network.api2.routes.SdkRoute;
import com.welbebex.core.network.api2.routes.payment2.PaymentRequest;
import com.welbebex.core.network.api2.routes.payment2.PaymentSession;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.activities.MainActivity;

import java.lang.ref.WeakReference;
import java.security.SignatureException;

import retrofit2.Call;

public class SdkAuthenticator {
    public final static String HOST_USER_ID = "972-555000000";
    public final static String TEMP_SDK_HASH = "hashy-hash";
    /**
     * Process-wide phone number, shared by every caller of this class and overwritten by each
     * setPhoneNum call.
     */
    private static String sRuntimePhoneNum;

    public static void authenticateSdkUser(final Activity activity) {
        // The callback can finish after the Activity is gone, so it holds only a weak reference
        // and checks it before launching.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        Application app = activity.getApplication();
        // Requests a session with the temporary SDK hash and opens the main screen once it succeeds.
        SdkRoute authenticatorApi = ApiServiceFactory.createPlain(app, SdkRoute.class);
        try {
            // The PaymentRequest constructor can throw SignatureException, which is why the whole
            // enqueue sits inside the try.
            authenticatorApi.getAuth(new PaymentRequest(app, TEMP_SDK_HASH, getPhoneNum()))
                    .enqueue(new RetryingCallback<>(app, new Handler(), new PayBoxCallback.Listener.DefaultListener<PaymentSession>() {
                        @Override
                        public void onSuccess(PaymentSession response) {
                            super.onSuccess(response);
                            // The session is stored before the launch, so it is already saved when
                            // MainActivity.launchFromLogin runs, even if the Activity has since
                            // been collected and nothing is launched.
                            SessionManager.storeLoginResponse(response);
                            if (activityRef.get() != null) {
                                MainActivity.launchFromLogin(activityRef.get());
                            }
                        }

                        @Override
                        public Dialog getDialog() {
                            return super.getDialog();
                        }

                        @Override
                        public void onFailure(Call<PayBoxResponse<PaymentSession>> call, Throwable t) {
                            super.onFailure(call, t);
                        }

                        @Override
                        public boolean onPayBoxError(PayBoxResponse<PaymentSession> response) {
                            return super.onPayBoxError(response);
                        }
                    }));
        } catch (SignatureException e) {
            // Turns the checked exception into an unchecked one, so it propagates to whoever
            // called authenticateSdkUser.
            throw new RuntimeException(e);
        }
    }

    public static void setPhoneNum(String phoneNum) {
        sRuntimePhoneNum = phoneNum;
    }

    public static String getPhoneNum() {
        return sRuntimePhoneNum;
    }
}
