/*
 * Opens the P2P screen with only a phone number. The screen must send createP2PEntry, and after a
 * sync it must hold a pay group. That group must be a P2P group, and its send button must start
 * PaymentActivity.
 */
package com.welbebex.core.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.group.p2p.P2PGroupActivity;
import com.welbebex.core.ui.transactions.payment.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** Job 5: the P2P screen finds the group with a person (createP2PEntry) and its pay button opens the payment. */
@RunWith(RobolectricTestRunner.class)
public class P2PItemTest {

    @Test
    public void openByPhoneMakesTheGroupAndPayOpensPayment() {
        Backend backend = GroupsTestSupport.signIn("0525555551");
        backend.addUser("0525555552", "Noa", "Cohen", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PGroupActivity.class).putExtra("phoneNum", "0525555552");
        P2PGroupActivity activity = Robolectric.buildActivity(P2PGroupActivity.class, intent).setup().get();

        // The entry is made on the server first; the local group only exists after the sync on the
        // next line.
        GroupsTestSupport.await(() -> backend.calls().contains("createP2PEntry"));
        GroupsTestSupport.sync();
        // The screen picks up the synced group on its own, so the test waits for it before
        // clicking.
        GroupsTestSupport.await(() -> activity.getPayGroup() != null);
        activity.findViewById(ViewIds.sendButton).performClick();
        assertEquals(PaymentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.getPayGroup().isP2PGroup());
    }
}
