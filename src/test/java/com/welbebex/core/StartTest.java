/*
 * Checks under Robolectric that the package manager's launch intent for the app names
 * MainActivity, as the merged manifest declares.
 */
package com.welbebex.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the manifest's launcher intent resolves to the kit's main activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherIntentResolvesToTheMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name is compared as a string, so moving or renaming MainActivity means
        // changing this literal.
        assertEquals("com.welbebex.core.ui.activities.MainActivity", launch.getComponent().getClassName());
    }
}
