/*
 * Adapts Retrofit's callback to a Listener for responses wrapped in PayBoxResponse. Every outcome
 * first dismisses the listener's dialog. A body that reports success passes its content to
 * onSuccess, an unsuccessful body goes to handlePayBoxError, and a missing body or a transport
 * failure goes to onFailure. Subclasses override handlePayBoxError and onFailure to change this
 * routing, as RetryingCallback does; onResponse reaches onFailure through the overridable method.
 */
package com.welbebex.core.network.client;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.integrity.StartupVerifier;
import com.welbebex.core.auth.errors.ErrorHandler;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.utils.CurrentActivityHolder;
import com.welbebex.core.utils.device.NetworkStateUtils;

import javax.net.ssl.SSLPeerUnverifiedException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class PayBoxCallback<T> implements Callback<PayBoxResponse<T>> {

    private final Application application;
    private final Listener<T> listener;

    public PayBoxCallback(Context context, Listener<T> listener) {
        // Keeps the Application that WelbeBexKit returns for the context, rather than the context
        // itself.
        this.application = WelbeBexKit.getInstance(context);
        this.listener = listener;
    }

    private void dismissDialog() {
        // Any exception from the listener or the dialog is logged and swallowed, so the result
        // still reaches the listener.
        try {
            Dialog progressDialog = listener.getDialog();
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
    }

    protected void handlePayBoxError(Call<PayBoxResponse<T>> call, PayBoxResponse<T> errorResponse) {
        // The listener gets the first say: returning true stops the default ErrorHandler from
        // running.
        boolean handled = listener.onPayBoxError(errorResponse);
        if (!handled) {
            ErrorHandler.handleError(application, errorResponse, null);
        }
    }

    @Override
    public void onFailure(Call<PayBoxResponse<T>> call, Throwable throwable) {
        dismissDialog();
        ErrorLogger.logException(new PayBoxException("Call for " + call.request().url().toString() + " has failed", throwable));
        // An SSL peer verification failure, whether direct or as the cause, triggers
        // StartupVerifier before the listener is told.
        if((throwable instanceof SSLPeerUnverifiedException) || throwable.getCause() instanceof SSLPeerUnverifiedException){
            StartupVerifier.getInstance().verify(application);
        }
        listener.onFailure( call, throwable);
    }

    @Override
    public void onResponse(Call<PayBoxResponse<T>> call, Response<PayBoxResponse<T>> response) {
        dismissDialog();
        // Retrofit gives a null body for non-2xx responses; that case is reported to onFailure as
        // an HttpException.
        PayBoxResponse<T> body = response.body();
        if (body != null) {
            NetworkStateUtils.showNoConnection( CurrentActivityHolder.getCurrentActivity(),true);

            // Success is decided by the body's own flag, not by the HTTP status.
            final boolean isSuccess = body.isSuccessful();
            timber.log.Timber.d(String.format("PayBoxResponse: %s", body.toString()));
            if (isSuccess) {
                listener.onSuccess(body.getContent());
            } else {
                handlePayBoxError(call, body);
            }
        } else {
            onFailure(call, new HttpException(response));
        }
    }

    public Listener<T> getListener() {
        return listener;
    }

    public interface Listener<T> {
        /**
         * No-op listener: it ignores success, leaves errors to ErrorHandler by returning false,
         * logs failures and shows no dialog.
         */
        class DefaultListener<T> implements Listener<T> {
            @Override
            public void onSuccess(T content) {
            }

            @Override
            public boolean onPayBoxError(PayBoxResponse<T> errorResponse) {
                return false;
            }

            @Override
            public void onFailure(Call<PayBoxResponse<T>> call, Throwable throwable) {
                ErrorLogger.logException(throwable);
            }

            @Override
            public Dialog getDialog() {
                return null;
            }
        }

        void onSuccess(T content);

        /**
         * Return true when the error was handled, which suppresses ErrorHandler.
         */
        boolean onPayBoxError(PayBoxResponse<T> errorResponse);

        void onFailure(Call<PayBoxResponse<T>> call, Throwable throwable);

        Dialog getDialog();
    }
}
