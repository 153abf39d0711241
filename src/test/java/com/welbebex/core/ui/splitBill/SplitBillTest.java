/*
 * Opens the split bill total screen for one splitter and one chosen contact, then types 100 on its
 * keypad. Tapping next must send createEvent, and the contact must then belong to exactly one
 * group on the backend.
 */
package com.welbebex.core.ui.splitBill;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.group.GroupsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import stubs.backend.Backend;

/** Job 7: the bill total typed on the split bill screen makes a split-bill group for the chosen people. */
@RunWith(RobolectricTestRunner.class)
public class SplitBillTest {

    @Test
    public void nextCreatesTheSplitBillGroup() {
        Backend backend = GroupsTestSupport.signIn("0527777771");
        backend.addUser("0527777772", "Noa", "Cohen", 0);
        HashMap<String, Long> chosen = new HashMap<>();
        // The chosen-contacts map goes from phone number to contact id.
        chosen.put("0527777772", 3L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplitBillTotalSumActivity.class)
                .putExtra("numberOfSplitters", 1).putExtra("chosenContacts", chosen);
        SplitBillTotalSumActivity activity = Robolectric.buildActivity(SplitBillTotalSumActivity.class, intent).setup().get();
        // Each key is a new view tagged with one digit, the same key form the calculator reads.
        for (String k : new String[]{"1", "0", "0"}) {
            View key = new View(activity);
            key.setTag(k);
            activity.onKeyPadClicked(key);
        }
        activity.findViewById(ViewIds.split_bill_next).performClick();

        // createEvent is awaited because the group is created by a server request after the click.
        GroupsTestSupport.await(() -> backend.calls().contains("createEvent"));
        assertEquals(1, backend.groupsOf("0527777772").size());
    }
}
