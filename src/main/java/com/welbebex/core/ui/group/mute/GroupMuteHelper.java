/*
 * Keeps each group's mute state as a stored mute-until time in MutePrefs and decides whether a
 * group is muted by comparing that time with the current clock. unmuteGroup sends the unmute
 * request and, only on success, clears the stored time, notifies the optional listener and queues
 * a sync.
 */
package com.welbebex.core.ui.group.mute;

import android.app.Application;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.network.api2.routes.GroupRoute;
import com.welbebex.core.network.api2.routes.feedback.requests.UnmuteEvent;
import com.welbebex.core.prefs.MiscPrefs.MutePrefs;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;

import java.security.SignatureException;

public class GroupMuteHelper {

    public static boolean isMuted(String id) {
        long untilMillis = MutePrefs.getMuteUntil(id);
        // Any stored time at or before now, such as the -1 written on unmute or on a failed mute,
        // counts as not muted.
        return System.currentTimeMillis() < untilMillis;
    }

    public static void setMuteUntil(String id, long millisUntil) {
        MutePrefs.setMuteUntil(id, millisUntil);
    }

    public static void unmuteGroup(BaseActivity activity, final String groupId, final OnUnmuteListener listener) {

        try {
            // The application instance is captured for the sync queued in the success callback.
            final Application app = WelbeBexKit.getInstance(activity);

            UnmuteEvent request = new UnmuteEvent(activity, groupId, false);

            ApiServiceFactory.create2(activity, GroupRoute.class).onUnmuteGroup(request).enqueue(new PayBoxCallback<>(activity, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                @Override
                public void onSuccess(ShareResponse response) {
                    super.onSuccess(response);
                    // This override handles only success, so other outcomes follow DefaultListener
                    // and the stored time is not cleared here.
                    GroupMuteHelper.setMuteUntil(groupId, -1);
                    if (listener != null) {
                        listener.onUnmuted();
                    }

                    SyncTrigger.enqueueSync(app);
                }
            }));
        } catch (SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, activity);
        }
    }

    /**
     * Called after a successful unmute; callers may pass null instead.
     */
    public interface OnUnmuteListener {
        public void onUnmuted();
    }
}
