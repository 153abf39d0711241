/*
 * Saves the activity's selected spinner position and selected tab into a Bundle under fixed keys,
 * and reads them back into the same fields. Thaw must use the keys freeze wrote.
 */
package com.welbebex.core.ui.userbalance

import android.os.Bundle
import com.segunfamisa.icicle.IIcicleDelegate

class `UserTransactionsActivity$$Icicle`<T : UserTransactionsActivity> : IIcicleDelegate<T> {
    override fun freeze(activity: T, bundle: Bundle) {
        bundle.putInt("mSelectedSpinnerPosition", activity.selectedSpinnerPosition)
        bundle.putInt("mSelectedTabExtra", activity.selectedTab)
    }

    override fun thaw(activity: T, bundle: Bundle) {
        activity.selectedSpinnerPosition = bundle.getInt("mSelectedSpinnerPosition")
        activity.selectedTab = bundle.getInt("mSelectedTabExtra")
    }
}
