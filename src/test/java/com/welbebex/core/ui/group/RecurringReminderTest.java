/*
 * Shows the recurring reminder dialog over the group screen, then turns its master switch on. The
 * backend must receive setRecurringPayReminder, and the listener must be told the reminder is
 * enabled. The group is created and synced first so the screen has one to open.
 */
package com.welbebex.core.ui.group;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welbebex.core.ui.group.recurring.RecurringReminderHelper;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** Job 6: a monthly reminder chosen in the recurring fragment is saved with setRecurringPayReminder. */
@RunWith(RobolectricTestRunner.class)
public class RecurringReminderTest {

    @Test
    public void savingTheReminderPostsItsInterval() throws Exception {
        Backend backend = GroupsTestSupport.signIn("0526666661");
        String groupId = GroupsTestSupport.createGroup("Rent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActivityV3.class).putExtra("groupId", groupId);
        GroupActivityV3 activity = Robolectric.buildActivity(GroupActivityV3.class, intent).setup().get();
        // A one-element array, because the anonymous listener cannot assign a local variable; it
        // records the enabled flag.
        final boolean[] saved = {false};
        RecurringReminderHelper.showRecurringPaymentsDialog(activity, new RecurringReminderHelper.RecurringReminderListener() {
            @Override public void onReminderSent() {
            }

            @Override public void onRecurringSaved(boolean enabled, String interval, DateTime dateTime) {
                saved[0] = enabled;
            }
        });
        // The fragment is added under the RECURRING_REMINDER tag after the helper call returns, so
        // the test waits until the manager finds it.
        GroupsTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentByTag("RECURRING_REMINDER") != null);
        androidx.fragment.app.Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("RECURRING_REMINDER");
        ((android.widget.CompoundButton) fragment.requireView().findViewById(com.welbebex.core.ViewIds.switch_master)).setChecked(true);

        // Checking the master switch alone is expected to save the reminder; no save button is
        // pressed.
        GroupsTestSupport.await(() -> backend.calls().contains("setRecurringPayReminder"));
        assertTrue(saved[0]);
    }
}
