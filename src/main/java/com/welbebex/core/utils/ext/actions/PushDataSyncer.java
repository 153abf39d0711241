/*
 * Sends the device's push registration data to the server when the push token is marked dirty. On
 * a background executor, it checks for a session, the dirty flag, a stored encryption key
 * signature and a context that is still alive. It then builds a PushRegistrationBody and enqueues
 * setPushData. The dirty flag is cleared only when the server answers with a true result, so a
 * failed or rejected attempt leaves it set for the next call. The context is held weakly so a
 * queued task does not keep it alive.
 */
package com.welbebex.core.utils.ext.actions;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.exception.exceptions.PayBoxServerException;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.misc.setup.PushRegistrationBody;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.prefs.AppPrefs.KeyPrefs;
import com.welbebex.core.prefs.MiscPrefs.NotificationPrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.utils.dimens.BackgroundExecutor;

import java.lang.ref.WeakReference;
import java.security.SignatureException;

import retrofit2.Call;

public class PushDataSyncer {
    public static void pushUserData(Context context) {
        // The weak reference lets an activity context be collected while the task waits on the
        // executor.
        WeakReference<Context> contextRef = new WeakReference<>(context);
        BackgroundExecutor.execute2(new Runnable() {
            @Override
            public void run() {
                // If any of the three conditions fails, nothing is sent and the dirty flag is left
                // as it was.
                if (SessionManager.hasSession() && NotificationPrefs.isFcmDirty()
                        && KeyPrefs.getEncryptionKeySignature() != null) {
                    // If the context has already been collected, the sync is skipped for this
                    // call.
                    if (contextRef.get() != null) {
                        try {
                            Application app = WelbeBexKit.getInstance(contextRef.get());
                            // Building the body or the service can throw SignatureException. It is
                            // caught below and only reported, so the flag stays dirty.
                            PushRegistrationBody entity = new PushRegistrationBody(contextRef.get());
                            ApiServiceFactory.create2(app, UserRoute.class)
                                    .setPushData(entity).enqueue(new PayBoxCallback<>(app, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                                        // The getDialog and onFailure overrides only call super,
                                        // so they keep the default listener's behaviour.
                                        @Override
                                        public Dialog getDialog() {
                                            return super.getDialog();
                                        }

                                        @Override
                                        public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable tr) {
                                            super.onFailure(call, tr);
                                        }

                                        @Override
                                        public boolean onPayBoxError(final PayBoxResponse<ShareResponse> response) {
                                            // Server-side errors are reported and the method
                                            // returns true. The dirty flag is not touched.
                                            ErrorLogger.report(new PayBoxServerException(response));
                                            return true;
                                        }

                                        @Override
                                        public void onSuccess(ShareResponse response) {
                                            super.onSuccess(response);
                                            // Only a true result clears the flag, so a success
                                            // response with a false result leaves the sync
                                            // pending.
                                            if (response.result) {
                                                NotificationPrefs.clearFcmDirty();
                                            }
                                        }
                                    }));
                        } catch (SignatureException e) {
                            ErrorLogger.report(e);
                        }
                    }
                }
            }
        });
    }

}
