/*
 * Receives Firebase push messages and device token changes. onMessageReceived skips messages the
 * MessagingHelper SDK claims. Otherwise it parses the "payload" data entry into a
 * PushNotificationPayload, works out its channel and drops it if that channel is muted in
 * FeatureConfigLoader. It then saves the payload, starts a PayloadSyncer and, when GlobalFlag is
 * enabled, queues a SyncWorker. onNewToken re-reads the current token and stores it in MiscPrefs,
 * pushing user data to the backend only when the token differs from the stored one.
 */
package com.welbebex.core.ui.notifications.fcm;

import timber.log.Timber;
import android.app.Application;
import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.config.FeatureConfigLoader;
import com.welbebex.core.prefs.MiscPrefs;
import com.welbebex.core.ui.notifications.model.PushNotificationPayload;
import com.welbebex.core.ui.notifications.repository.PushNotificationPayloadRepository;
import com.welbebex.core.ui.notifications.service.PayloadSyncer;
import com.welbebex.core.utils.AppVersion;
import com.welbebex.core.utils.misc2.GlobalFlag;
import com.welbebex.core.utils.ext.actions.PushDataSyncer;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.workers.SyncWorker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import fr.welvivik.sdk.messaging.MessagingHelper;

import java.util.ArrayList;
import java.util.Map;

public class FcmMessagingService extends FirebaseMessagingService {

    /**
     * Set on every processed message and then handed to PayloadSyncer; it is not read anywhere
     * else in this class.
     */
    private Application application;

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Messages that MessagingHelper reports as its own are only logged here and get none of
        // the payload handling below.
        if(MessagingHelper.isSubscribed(getBaseContext(), remoteMessage)){
            Timber.d( "WelvivikFirebaseMessagingUtil" + remoteMessage.toString());
            return;
        }

        Timber.d("FcmMessagingService - onMessageReceived called");
        application = WelbeBexKit.getInstance(this);
        Map<String, String> actionData = remoteMessage.getData();
        boolean ignoreMP = actionData.containsKey("ignoreMP");
        boolean mixpanelKey = actionData.containsKey("mp_message");

        // A payload is handled when the message has no "mp_message" key, or when it carries
        // "ignoreMP", which overrides that key. A message with "mp_message" and no "ignoreMP" is
        // dropped without any action.
        if((!mixpanelKey) || ignoreMP){
            if (actionData.containsKey("payload")) {
                String payload = actionData.get("payload");
                if (!StringUtils.isEmptyOrNull(payload)) {
                    PushNotificationPayload pushPayload = PushNotificationPayload.fromJson(payload);
                    // Must run before the mute check, because getChannelId returns the field that
                    // this call fills in.
                    pushPayload.updateChannelId();

                    // A null list means no channel is muted.
                    ArrayList<String> blackList = FeatureConfigLoader.sConfiguration.muteNotificationChannels;

                    if(blackList != null && blackList.contains(pushPayload.getChannelId())) {
                        Timber.d("FcmMessagingService - channel is muted");
                        return;
                    }

                    // Saving also assigns the database id to the payload and, for aggregated
                    // types, records it in its NotificationGroup, so this must precede the syncer.
                    PushNotificationPayloadRepository.savePayload(pushPayload);

                    Timber.d("FcmMessagingService - Show Notification, not waiting for push");

                    new PayloadSyncer(application).start();

                    boolean isAppInForeground = GlobalFlag.isEnabled();
                    if(isAppInForeground) {
                        Timber.d("FcmMessagingService - App is in foreground, queuing sync");
                        // With KEEP, a sync already queued under "key_sync_work" is left in place,
                        // so several pushes in a row produce at most one pending SyncWorker.
                        WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork("key_sync_work", ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(SyncWorker.class).build());
                    }
                }
            }
        }

    }

    @Override
    public void onNewToken(String registrationToken) {
        super.onNewToken(registrationToken);

        Context context = getBaseContext();

		// Runs before the token check, so it happens on every token refresh, even when the token
		// turns out to be null.
		MessagingHelper.unsubscribe(context);

        // The token is read again from FirebaseInstanceId; the registrationToken argument is
        // passed to super and otherwise unused.
        String token = FirebaseInstanceId.getInstance().getToken();

        Timber.i("FCM Token Refreshed - %s", token);

        if (token == null) {
            return;
        }

        String regId = MiscPrefs.NotificationPrefs.getRegistrationId();
        String appVersion = AppVersion.getVersionName();

        // Only a changed token is saved and pushed, so repeated refreshes with the same token
        // cause no extra backend calls.
        if (!token.contentEquals(regId)) {
            Timber.i("Saving regId on app version %s: %s", appVersion, token);
            MiscPrefs.NotificationPrefs.saveRegistrationId(token);
            PushDataSyncer.pushUserData(context);
        }
    }
}
