/*
 * Opens the invitee screen on a synced group with one chosen contact and presses done. The screen
 * must finish with RESULT_OK, and inviteMemberToGroup must be in the backend's call log.
 */
package com.welbebex.core.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.welbebex.core.ui.group.invite.AddInviteesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;

import stubs.backend.Backend;

/** Job 3: invitees chosen from contacts are sent with inviteMemberToGroup, one call each. */
@RunWith(RobolectricTestRunner.class)
public class InviteMembersTest {

    @Test
    public void doneSendsOneInvitePerContact() throws Exception {
        Backend backend = GroupsTestSupport.signIn("0523333331");
        backend.addUser("0523333332", "Noa", "Cohen", 0);
        String groupId = GroupsTestSupport.createGroup("Gift");
        HashMap<String, Long> chosen = new HashMap<>();
        // The chosen-contacts map goes from phone number to contact id; here it holds one
        // registered user.
        chosen.put("0523333332", 7L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddInviteesActivity.class)
                .putExtra("groupId", groupId).putExtra("chosenContacts", chosen);
        AddInviteesActivity activity = Robolectric.buildActivity(AddInviteesActivity.class, intent).setup().get();

        // Called directly with a null view, as a click on done would call it with the button.
        activity.onDone(null);

        // Finishing is awaited because it follows the server's answer to the invite.
        GroupsTestSupport.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(backend.calls().contains("inviteMemberToGroup"));
    }
}
