/*
 * Helpers that inspect and change an activity's support fragment back stack. showFragment uses
 * currentFragmentName, the name of the top back stack entry, to skip a fragment whose tag is
 * already on top. Otherwise it places the fragment in the window's content view with custom
 * animations. It records the tag's enum name as both the fragment tag and the back stack entry
 * name, which is what lets the top-entry check work on later calls. isFragmentTag matches a string
 * against those same enum names.
 */
package com.welbebex.core.home.nav;

import timber.log.Timber;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welbebex.core.IconIds;
import com.welbebex.core.ui.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentNavigator {

    /**
     * Returns true only if value equals the name of some FragmentTag constant exactly, so "OTHER"
     * gives true while "other" or null give false.
     */
    public static Boolean isFragmentTag(String value) {
        for (FragmentTag tag : FragmentTag.values()) {
            if (Intrinsics.areEqual(tag.name(), value)) {
                return true;
            }
        }
        return false;
    }

    public static Fragment findFragment(BaseActivity activity, int id) {
        return activity.getSupportFragmentManager().findFragmentById(id);

    }

    public static String currentFragmentName(BaseActivity activity) {
        // An empty back stack yields null, which showFragment reads as no fragment on top.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            return null;
        }
        int count = activity.getSupportFragmentManager().getBackStackEntryCount();
        Timber.tag("testF").d(String.valueOf(count));
        return activity.getSupportFragmentManager().getBackStackEntryAt(activity.getSupportFragmentManager()
                .getBackStackEntryCount() - 1).getName();
    }

    public static void showFragment(BaseActivity activity, Fragment fragment, FragmentTag fragmentTag) {
        // Comparing with the top entry's name stops the same screen being pushed twice in a row,
        // but a tag that sits lower in the stack is still pushed again.
        if (currentFragmentName(activity) != null && Intrinsics.areEqual(currentFragmentName(activity),
                fragmentTag.name())) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Once the activity is finishing, the method returns and nothing is committed.
        if (activity.isFinishing()) {
            return;
        }

        // Enter and pop-enter share one resource, and exit and pop-exit share another, so forward
        // and back navigation animate alike.
        final int enterAnimResId = IconIds.ICON_ONE;
        final int exitAnimResId = IconIds.ICON_TWO;
        final int popEnterAnimResId = IconIds.ICON_ONE;
        final int popExitAnimResId = IconIds.ICON_TWO;

        transaction.setCustomAnimations(enterAnimResId, exitAnimResId, popEnterAnimResId, popExitAnimResId);
        transaction.c(android.R.id.content, fragment, fragmentTag.name());
        transaction.g(fragmentTag.name());
        transaction.j();
        fm.U();
    }
}
