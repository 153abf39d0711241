/*
 * Covers logout and the blocked-user screen. Before each test the backend is reset, a user is
 * added and a session is opened for it. The logout test clicks the logout button and checks that
 * SessionManager has no session and the backend logged a "logout" call. The blocked test opens
 * UserRestrictionsActivity with the blocked fragment's tag and the phone number in its extras, and
 * expects that fragment alone.
 */
package com.welbebex.core.ui.authentication.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welbebex.core.ViewIds;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.authentication.restrictions.UserBlockedFragment;
import com.welbebex.core.ui.authentication.restrictions.UserRestrictionsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** Job 8: logout ends the session at the server and on the device; a blocked user gets the blocked screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutAndRestrictionsTest {
    private static final String PHONE = "0507654321";
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Before
    public void loggedInUser() {
        backend.reset();
        backend.addUser(PHONE, "Noa", "Cohen", 50.0);
        backend.openSession(PHONE);
    }

    /**
     * Same wait as in the login tests: 50 idles of the main looper 20 ms apart, then a last one;
     * an interrupt ends it early.
     */
    private static void waitForServer() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logoutClearsTheSession() {
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LogoutActivity.class)).setup().get();
        logout.findViewById(ViewIds.btn_logout).performClick();
        // The session check must follow the wait, since logout goes to the server first.
        waitForServer();

        assertFalse(SessionManager.hasSession());
        assertTrue(backend.calls().contains("logout"));
    }

    @Test
    public void blockedUserSeesTheBlockedScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserRestrictionsActivity.class);
        // The "fragmentTag" extra picks which fragment UserRestrictionsActivity shows.
        intent.putExtra("fragmentTag", UserBlockedFragment.Companion.getTag());
        intent.putExtra("phoneNum", PHONE);
        UserRestrictionsActivity screen = Robolectric.buildActivity(UserRestrictionsActivity.class, intent).setup().get();
        // Idling runs any fragment work posted to the main looper before the fragment manager is
        // queried.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(UserBlockedFragment.Companion.getTag()));
        // Exactly one fragment must be present, so no other screen is added beside the blocked
        // one.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());
    }
}
