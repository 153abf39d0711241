/*
 * Checks that the asynchronous root check flags a build tagged test-keys as rooted, polling the
 * static flag since the result arrives from a background thread.
 */
package com.welbebex.core.utils.root;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** Root detection as the app starts it (RootDetector.checkRootAsync, RootBeer on a background thread). */
@RunWith(RobolectricTestRunner.class)
public class RootDetectorTest {

    @After
    public void reset() {
        // The flag is static, so it is cleared to keep one test's result out of the next.
        RootDetector.rooted = false;
    }

    private static boolean waitForRooted(boolean expected) throws InterruptedException {
        // Up to 100 waits of 50 ms, about 5 seconds in all.
        for (int i = 0; i < 100 && RootDetector.rooted != expected; i++) {
            Thread.sleep(50);
        }
        return RootDetector.rooted;
    }

    @Test
    public void deviceBuiltWithTestKeysIsFlaggedRooted() throws Exception {
        ShadowBuild.setTags("test-keys");
        RootDetector.checkRootAsync(RuntimeEnvironment.getApplication());
        assertTrue(waitForRooted(true));
    }
}
