/*
 * Two background syncs that send the user's contrast mode and language settings to the server.
 * Each one runs on BackgroundExecutor and needs three things: a session, a true isExemptActivity
 * result for the weakly held activity, and a stored encryption key signature. It then enqueues its
 * request with a DefaultListener that overrides nothing. The Application is held strongly and used
 * to build the requests, while the activity is held weakly and used only for the checks. A
 * SignatureException is reported and nothing is retried.
 */
package com.welbebex.core.utils.ext.actions;

import android.app.Application;

import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.misc.setup.LanguageBody;
import com.welbebex.core.network.api2.routes.user.EnabledRequest;
import com.welbebex.core.prefs.SettingsPrefs;
import com.welbebex.core.prefs.AppPrefs.KeyPrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.base.ActivityTypes;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dimens.BackgroundExecutor;

import java.lang.ref.WeakReference;
import java.security.SignatureException;

public class UserPrefsSync {

    public static void syncUserContrast(Application application, final BaseActivity activity) {
        // A weak reference, so the queued task does not keep the activity alive.
        WeakReference<BaseActivity> activityRef = new WeakReference<>(activity);

        BackgroundExecutor.execute2(new Runnable() {
            @Override
            public void run() {

                boolean hasSession = SessionManager.hasSession();
                // Requests are sent only when isExemptActivity returns true for the activity.
                boolean checkActivityTrace = ActivityTypes.isExemptActivity(activityRef.get());
                // Despite its name, hasSignature combines all three conditions.
                boolean hasSignature = hasSession && checkActivityTrace && KeyPrefs.getEncryptionKeySignature() != null;
                // The activity must also still exist when the task runs.
                if (hasSignature && activityRef.get() != null) {
                    try {
                        // The contrast value is read when the task runs, not when syncUserContrast
                        // was called.
                        EnabledRequest request = new EnabledRequest(application, SettingsPrefs.isContrastMode());
                        // The response is handled entirely by the default listener, and nothing is
                        // stored locally.
                        ApiServiceFactory.create2(application, UserRoute.class).setUserContrast(request).enqueue(new PayBoxCallback<>(application, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                        }));
                    } catch (SignatureException e) {
                        ErrorLogger.report(e);
                    }
                }
            }
        });
    }

    /**
     * Uses the same gate as syncUserContrast and sends the language setting instead.
     */
    public static void syncUserLanguage(Application application, final BaseActivity activity) {
        WeakReference<BaseActivity> activityRef = new WeakReference<>(activity);

        BackgroundExecutor.execute2(new Runnable() {
            @Override
            public void run() {

                boolean hasSession = SessionManager.hasSession();
                boolean checkActivityTrace = ActivityTypes.isExemptActivity(activityRef.get());
                boolean hasSignature = hasSession && checkActivityTrace && KeyPrefs.getEncryptionKeySignature() != null;

                if (hasSignature && activityRef.get() != null) {
                    try {
                        // The language body is built from the application when the task runs.
                        LanguageBody languageBody = new LanguageBody(application);
                        ApiServiceFactory.create2(application, UserRoute.class).setUserLanguage(languageBody).enqueue(new PayBoxCallback<>(application, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                        }));
                    } catch (SignatureException e) {
                        // A signing failure is only reported, and the language is not sent on this
                        // call.
                        ErrorLogger.report(e);
                    }
                }
            }
        });
    }

}
