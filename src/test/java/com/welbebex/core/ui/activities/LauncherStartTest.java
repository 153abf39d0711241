package com.welbebex.core.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.welbebex.core.config.FeatureConfigLoader;
import com.welbebex.core.prefs.AppStatePrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.authentication.login.LoginPhoneActivity;
import com.welbebex.core.ui.tour.OnBoardingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.Backend;

/** Job 1: the launcher intent opens MainActivity; a new user is sent on as ActivityGuard decides. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    @BeforeClass
    public static void startBackend() {
        // Started once, before any activity is built.
        Backend.start();
    }

    @Test
    public void launcherSendsNewUserToTourOrLogin() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The forwarding below holds only for a user with no session.
        assertFalse(SessionManager.hasSession());

        // setup drives create, start and resume, so the forward happens inside this call.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        // The expected target is worked out from the same config flag and preference the app
        // reads, so the test holds whichever way they are set.
        boolean tour = FeatureConfigLoader.sConfiguration.tourActivity.isEnabled() && !AppStatePrefs.hasTour(app);
        Class<?> expected = tour ? OnBoardingActivity.class : LoginPhoneActivity.class;
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(main.get().isFinishing());
    }
}
