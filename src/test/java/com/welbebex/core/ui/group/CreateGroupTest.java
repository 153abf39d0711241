/*
 * Drives the group wizard from a prepared draft to its end. The draft has a title, an amount of
 * 120 and one contact, and is passed to CreateGroupActivity as JSON. Three showNextStep calls must
 * lead to createEvent, the success screen and a finishing wizard. The contact must then belong to
 * exactly one group on the backend.
 */
package com.welbebex.core.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welbebex.core.ui.flow.success.v3.group.CreateGroupSuccessActivity;
import com.welbebex.core.ui.group.create.CreateGroupActivity;
import com.welbebex.core.ui.group.create.GroupDraft;
import com.welbebex.core.utils.gson.GsonProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import stubs.backend.Backend;

/** Job 1: the group wizard posts createEvent with the draft (category, pay option, members) and opens the new group. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {

    @Test
    public void lastStepCreatesTheGroupAndOpensIt() {
        Backend backend = GroupsTestSupport.signIn("0521111111");
        // The contact is registered first so the backend can count the new group under that phone.
        backend.addUser("0521111112", "Noa", "Cohen", 0);
        GroupDraft draft = new GroupDraft(RuntimeEnvironment.getApplication(), 1);
        draft.setTitle("Trip");
        draft.setAmount(120);
        HashMap<String, Long> contacts = new HashMap<>();
        // The contacts map goes from phone number to contact id.
        contacts.put("0521111112", 1L);
        draft.setContacts(contacts);
        // The draft is serialized with GsonProvider's Gson and passed under the "json" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivity.class)
                .putExtra("json", GsonProvider.getGson().toJson(draft));
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class, intent).setup().get();

        // Three calls walk the wizard to its end, and the last is expected to send createEvent;
        // fewer steps would leave the request unsent and the await below would time out.
        activity.showNextStep();
        activity.showNextStep();
        activity.showNextStep();

        GroupsTestSupport.await(() -> backend.calls().contains("createEvent"));
        // peek leaves the started intent in place, so the next line can still take it.
        GroupsTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateGroupSuccessActivity.class.getName(), next.getComponent().getClassName());
        // A count of exactly one also rules out a second createEvent for the same draft.
        assertEquals(1, backend.groupsOf("0521111112").size());
        assertTrue(activity.isFinishing());
    }
}
