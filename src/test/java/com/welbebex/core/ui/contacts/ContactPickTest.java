/*
 * Tests of the contact picker's two outcomes. Choosing a contact must set RESULT_OK with the
 * number in a "number" extra and finish the screen. Submitting a typed number must send
 * checkNumbers2 to the backend. Both tests open the picker through open, after signing in.
 */
package com.welbebex.core.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welbebex.core.ui.group.GroupsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubs.backend.Backend;

/** Job 8: picking a friend returns the chosen number; a number typed as a new contact is checked (checkNumbers2). */
@RunWith(RobolectricTestRunner.class)
public class ContactPickTest {

    /**
     * Builds the picker with the extras it is started with: a title, the given mode, launch_mode 1
     * and an empty disabledContacts list. Both tests pass mode 1.
     */
    private ContactListActivity open(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class)
                .putExtra("title", "Pay").putExtra("mode", mode).putExtra("launch_mode", 1)
                .putExtra("disabledContacts", new ArrayList<String>());
        return Robolectric.buildActivity(ContactListActivity.class, intent).setup().get();
    }

    @Test
    public void pickReturnsTheNumber() {
        GroupsTestSupport.signIn("0528888881");
        ContactListActivity activity = open(1);
        // Calls the choice handler directly with contact id 5 and a number, skipping the list
        // rows; the result intent must carry that same number.
        activity.onContactChosen(5L, "0528888882");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("0528888882", shadowOf(activity).getResultIntent().getStringExtra("number"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newNumberIsCheckedOnTheServer() {
        Backend backend = GroupsTestSupport.signIn("0528888891");
        // The typed number is registered as a user before the picker opens, so the server check
        // has a matching user.
        backend.addUser("0528888892", "Noa", "Cohen", 0);
        ContactListActivity activity = open(1);
        activity.onNumberSubmitted("0528888892");
        // The test passes once the request shows in the call log; the answer and the screen after
        // it are not checked.
        GroupsTestSupport.await(() -> backend.calls().contains("checkNumbers2"));
    }
}
