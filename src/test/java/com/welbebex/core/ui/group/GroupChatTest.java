/*
 * Opens the chat of a freshly created and synced group and sends a message from the compose view.
 * The test waits until a broadcast call is logged, then looks for the text in the group JSON the
 * backend keeps for the sender. The method declares throws Exception because createGroup does.
 */
package com.welbebex.core.ui.group;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.group.chat.ChatComposeView;
import com.welbebex.core.ui.group.chat.GroupChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** Job 4: a message typed in the group chat is broadcast to the group. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    @Test
    public void sendBroadcastsTheMessage() throws Exception {
        Backend backend = GroupsTestSupport.signIn("0524444441");
        String groupId = GroupsTestSupport.createGroup("Chat group");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
                .putExtra("groupId", groupId).putExtra("chat_text_preset", "Hello all");
        GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();

        ((ChatComposeView) activity.findViewById(ViewIds.group_chat_compose_view)).setMessage("Hello all");
        // The compose view was given the text just above, so the send does not rely on the
        // chat_text_preset extra being applied.
        activity.sendComposedMessage();

        GroupsTestSupport.await(() -> backend.calls().contains("broadcast"));
        // A substring check on the whole group JSON, seen from the sender's phone; where the
        // message sits inside it is not checked.
        assertTrue(backend.groupJson(groupId, "0524444441").toString().contains("Hello all"));
    }
}
