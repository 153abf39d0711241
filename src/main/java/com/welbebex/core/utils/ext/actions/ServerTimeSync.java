/*
 * Asks the server for its time and stores its offset from the local clock. The local start time is
 * taken before the request is sent and passed with the server's time to ServerTimePrefs, which
 * works out the offset. RetryingCallback wraps the listener with the activity's handler. The
 * listener shows no dialog and ignores failures and server errors, so on any failure the stored
 * offset stays as it was.
 */
package com.welbebex.core.utils.ext.actions;

import android.app.Dialog;

import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.client.RetryingCallback;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.user.TimeResponse;
import com.welbebex.core.network.api2.routes.user.UuidRequest;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.prefs.ServerTimePrefs;
import com.welbebex.core.ui.base.BaseActivity;

import retrofit2.Call;

public class ServerTimeSync {
    public static void syncServerTime(final BaseActivity activity) {
        // A null activity makes the call do nothing.
        if (activity == null) return;
        UserRoute api = ApiServiceFactory.create2(activity, UserRoute.class);
        // Taken before enqueue, so the value marks when the request began, not when the answer
        // arrived.
        final long startTime = System.currentTimeMillis();
        api.getServerTime(new UuidRequest(activity))
                .enqueue(new RetryingCallback<>(activity, activity.getHandler(), new PayBoxCallback.Listener<TimeResponse>() {
                    @Override public Dialog getDialog() { return null; }

                    // Failures are ignored here, and no offset is written.
                    @Override public void onFailure(Call<PayBoxResponse<TimeResponse>> call, Throwable tr) {}
                    @Override public boolean onPayBoxError(PayBoxResponse<TimeResponse> errorResponse) {
                        // Returns false for server errors and stores nothing.
                        return false;
                    }

                    @Override public void onSuccess(TimeResponse response) {
                        // Only a successful response updates the stored offset.
                        ServerTimePrefs.setServerTimeOffset(response.time, startTime);
                    }
                }));
    }
}
