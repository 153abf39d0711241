/*
 * Tests of the background sync and push handling. The first test checks that creating a group
 * called sync and stored the group locally with its title. The second feeds a broadcast payload to
 * the FCM service and checks that one notification is posted. That notification's tap intent must
 * target the router, and the router, built from it, must start the group chat.
 */
package com.welbebex.core.ui.sync2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.ui.group.GroupsTestSupport;
import com.welbebex.core.ui.group.chat.GroupChatActivity;
import com.welbebex.core.ui.notifications.NotificationRouterActivity;
import com.welbebex.core.ui.notifications.fcm.FcmMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** Job 9: the background sync (POST sync) stores the user's groups; a push payload is saved, shown and opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class SyncAndPushTest {

    @Test
    public void syncStoresTheGroups() throws Exception {
        Backend backend = GroupsTestSupport.signIn("0529999991");
        String groupId = GroupsTestSupport.createGroup("Synced");
        // createGroup already ran the sync, so no sync is started here.
        assertTrue(backend.calls().contains("sync"));
        // The group is read from the local provider, so it must have been written by the sync, not
        // just created on the server.
        assertEquals("Synced", PayGroupProvider.getPayGroup(groupId).getMeta().getTitle());
    }

    @Test
    public void pushIsShownAndOpensTheGroupChat() throws Exception {
        GroupsTestSupport.signIn("0529999992");
        String groupId = GroupsTestSupport.createGroup("Pushed");
        // The payload is a JSON string under the data key "payload", with the type, the synced
        // group's id, a message and a payloadId of 7.
        String payload = "{\"type\":\"broadcast\",\"groupId\":\"" + groupId + "\",\"message\":\"Hi\",\"payloadId\":7}";
        FcmMessagingService service = Robolectric.setupService(FcmMessagingService.class);
        // The handler is called directly with a message built in the test; "app@fcm" only fills
        // the destination the builder requires.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("payload", payload).build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification: the payload must not be shown twice.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        PendingIntent tap = shadowOf(manager).getAllNotifications().get(0).contentIntent;
        // The saved intent is what a tap would launch; it targets the router, not the chat itself.
        Intent routed = shadowOf(tap).getSavedIntent();
        assertEquals(NotificationRouterActivity.class.getName(), routed.getComponent().getClassName());
        NotificationRouterActivity router = Robolectric.buildActivity(NotificationRouterActivity.class, routed).setup().get();
        assertEquals(GroupChatActivity.class.getName(), shadowOf(router).getNextStartedActivity().getComponent().getClassName());
    }
}
