/*
 * Fetches the list of security questions from the backend asynchronously and hands it to a caller
 * callback. A GeneralRoute service is built, and the request carries a LanguageBody made from the
 * application. The call is enqueued with a PayBoxCallback whose listener extends the default one.
 * Network failures and server-side errors both show an error dialog that finishes the activity and
 * report a SecurityQuestionException, so only a success reaches the callback.
 */
package com.welbebex.core.utils.ext;

import android.app.Application;
import android.app.Dialog;

import com.welbebex.core.StringIds2;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.GeneralRoute;
import com.welbebex.core.network.api2.routes.misc.setup.LanguageBody;
import com.welbebex.core.network.api2.routes.session.GroupList;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dialog.ErrorDialog;

import java.security.SignatureException;

import retrofit2.Call;

/**
 * Used to load security questions from the backend
 */
public class SecurityQuestionsLoader {

    public interface SecurityQuestionsCallback {
        void onQuestionsReceived(GroupList questions);
    }

    public static void loadSecurityQuestions(final Application application,
                                             final BaseActivity activity,
                                             final SecurityQuestionsCallback callback,
                                             final Dialog dialog) throws SignatureException {
        // SignatureException is not caught here, so the caller must handle it; the request is only
        // enqueued once the service and call have been built.
        GeneralRoute generalRoute = ApiServiceFactory.create2(application, GeneralRoute.class);
        Call<PayBoxResponse<GroupList>> call = generalRoute.getSecurityQuestions(new LanguageBody(application));
        call.enqueue(new PayBoxCallback<GroupList>(application, new PayBoxCallback.Listener.DefaultListener<GroupList>() {
            @Override
            public void onSuccess(GroupList questions) {
                super.onSuccess(questions);
                // The callback may be null; the default success handling in super still runs
                // before this check.
                if (callback != null) {
                    callback.onQuestionsReceived(questions);
                }
            }

            @Override
            public void onFailure(Call<PayBoxResponse<GroupList>> call, Throwable t) {
                super.onFailure(call, t);
                ErrorDialog.showErrorDialogFinish(activity, WelbeBexAssets.getHostTitle(), StringIds2.security_questions_error);
                ErrorLogger.report(new SecurityQuestionException(t));
            }

            @Override
            public Dialog getDialog() {
                // Exposes the dialog the caller passed in to PayBoxCallback through this override.
                return dialog;
            }

            @Override
            public boolean onPayBoxError(PayBoxResponse<GroupList> response) {
                ErrorDialog.showErrorDialogFinish(activity, WelbeBexAssets.getHostTitle(), StringIds2.security_questions_error);
                // No throwable exists on this path, so the report carries a fixed "Server Error"
                // message instead of a cause as in onFailure.
                ErrorLogger.report(new SecurityQuestionException("Server Error"));
                return true;
            }
        }));
    }
}
