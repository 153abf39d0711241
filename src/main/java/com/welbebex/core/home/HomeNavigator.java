package com.welbebex.core.home;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.welbebex.core.ViewIds;
import com.welbebex.core.home2.HomeFragment;
import com.welbebex.core.ui.base.BaseActivity;

/**
 * This is a class used as a helper for showing Home Fragment
 */
public final class HomeNavigator {

    /**
     * Process-wide flag shared by every activity; showHome and markHomeShown set it, and only
     * clearHomeShown resets it.
     */
    private static boolean homeShown;

    public static void markHomeShown() {
        homeShown = true;
    }

    public static void clearHomeShown() {
        homeShown = false;
    }

    public static boolean isHomeShown() {
        return homeShown;
    }

    /**
     * It shows {@link HomeFragment} inside the {@link BaseActivity} if the activity is at least resumed.
     *
     * @param baseActivity activity that will host the {@link HomeFragment}
     */
    public static void showHome(BaseActivity baseActivity) {
        // Below RESUMED nothing happens: the flag is left as it was and no fragment is shown, so
        // the caller must try again once resumed.
        if (baseActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            homeShown = true;
            HomeFragment fragment = HomeFragment.Companion.newInstance();
            FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
            transaction.c(ViewIds.homeContainer, fragment, "homeFragment");
            transaction.i();
        }
    }
}
