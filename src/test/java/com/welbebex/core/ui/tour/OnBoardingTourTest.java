/*
 * Tests of the onboarding tour. The first test clicks the tour button once per page across five
 * pages, checking the page before each click. It then checks that the tour finishes, starts the
 * phone login screen and records the tour in AppStatePrefs. The second test presses back on the
 * first page and checks that the tour finishes.
 */
package com.welbebex.core.ui.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.welbebex.core.ViewIds;
import com.welbebex.core.prefs.AppStatePrefs;
import com.welbebex.core.ui.authentication.login.LoginPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: the tour pages through its five pages and ends in login, leaving the tour marker behind. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingTourTest {
    @Test
    public void nextThroughAllPagesEndsInLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // Built with an explicit intent here, while the back test uses Robolectric's default one.
        OnBoardingActivity tour = Robolectric.buildActivity(OnBoardingActivity.class,
                new Intent(app, OnBoardingActivity.class)).setup().get();
        ViewPager2 pager = tour.findViewById(ViewIds.onboarding_vp);

        // Pages 0 to 4 must each be current before their click; the fifth click, on page 4, ends
        // the tour.
        for (int page = 0; page < 5; page++) {
            assertEquals(page, pager.getCurrentItem());
            tour.findViewById(ViewIds.onboarding_btn).performClick();
            // Idling runs the page change posted to the main looper before the next page check.
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(tour.isFinishing());
        // The login start is read from the application's record of started activities.
        assertEquals(LoginPhoneActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // After the tour ends, hasTour reports it as seen.
        assertTrue(AppStatePrefs.hasTour(app));
    }

    @Test
    public void backOnFirstPageAlsoFinishesTheTour() {
        OnBoardingActivity tour = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // Back on page 0 is expected to finish the tour rather than do nothing.
        tour.onBackPressed();
        assertTrue(tour.isFinishing());
    }
}
