/*
 * Location-aware base for payment screens that always requires a logged-in user and holds a
 * terminate-on-leave flag, true by default, set through setShouldTerminateIfUserLeaves.
 */
package com.welbebex.core.ui.base;

public abstract class BasePayActivity extends BaseLocationAwareActivity {
    protected boolean mShouldTerminate = true;

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    public void setShouldTerminateIfUserLeaves(boolean shouldTerminateIfUserLeaves) {
        mShouldTerminate = shouldTerminateIfUserLeaves;
    }

    protected void killProcess() {

    }
}
