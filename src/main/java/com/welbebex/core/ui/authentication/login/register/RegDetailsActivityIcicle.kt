package com.welbebex.core.ui.authentication.login.register

import android.os.Bundle
import com.segunfamisa.icicle.IIcicleDelegate

/**
 * RegDetailsActivityIcicle is the IIcicleDelegate for the RegDetailsActivity
 * its responsible for saving and restoring the relevant variables
 */
class RegDetailsActivityIcicle<T : RegDetailsActivity> : IIcicleDelegate<T> {
    /**
     * Only the quick-registration flag is saved here. Its key must match the one read in thaw.
     */
    override fun freeze(
        activity: T,
        bundle: Bundle
    ) {
        bundle.putBoolean("mQuickRegActive", activity.quickRegActive)
    }

    override fun thaw(
        activity: T,
        savedInstanceState: Bundle
    ) {
        activity.quickRegActive = savedInstanceState.getBoolean("mQuickRegActive")
    }
}
