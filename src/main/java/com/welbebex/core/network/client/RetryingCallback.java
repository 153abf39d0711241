/*
 * Retries a failed call or an unsuccessful PayBoxResponse up to five times, posting each attempt
 * to the given Handler. After that it falls back to PayBoxCallback's handling.
 */
package com.welbebex.core.network.client;

import android.content.Context;
import android.os.Handler;

import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

import retrofit2.Call;

public class RetryingCallback<T> extends PayBoxCallback<T> {
    private final Handler handler;
    /**
     * Shared by both error paths and never reset. Five retries therefore cover failures and server
     * errors combined, and a reused instance starts with its retries already spent.
     */
    private int retryCount = 0;

    public RetryingCallback(Context context, Handler handler, Listener<T> listener) {
        super(context, listener);
        this.handler = handler;
    }

    /**
     * The delay is computed after the increment: 100 ms for the first retry, rising to 500 ms for
     * the fifth.
     */
    private void scheduleRetry(final Call<PayBoxResponse<T>> call) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A Retrofit Call can run only once, so a clone is enqueued, with this same
                // callback so the count carries over.
                call.clone().enqueue(RetryingCallback.this);
            }
        }, retryCount * 100);
    }

    @Override
    protected void handlePayBoxError(Call<PayBoxResponse<T>> call, PayBoxResponse<T> errorResponse) {
        // Post-increment: counts 0 to 4 pass, so the sixth outcome reaches super.
        if (retryCount++ < 5) {
            timber.log.Timber.w("Retrying " + call.request().url() + "... (" + retryCount + " out of 5)");
            scheduleRetry(call);
        } else {
            super.handlePayBoxError(call, errorResponse);
        }
    }

    @Override
    public void onFailure(Call<PayBoxResponse<T>> call, Throwable t) {
        // Also reached from onResponse when the body is null, so HTTP error statuses are retried
        // too. Each failure is logged before the retry.
        if (retryCount++ < 5) {
            ErrorLogger.logException(t);

            timber.log.Timber.w("Retrying " + call.request().url() + "... (" + retryCount + " out of 5)");
            scheduleRetry(call);
        } else {
            super.onFailure(call, t);
        }
    }
}
