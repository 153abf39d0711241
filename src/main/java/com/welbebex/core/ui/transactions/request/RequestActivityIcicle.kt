/*
 * Writes phoneNumber and feeAmount into the instance-state bundle and reads them back under the
 * same keys; a missing key gives null and 0.0.
 */
package com.welbebex.core.ui.transactions.request

import android.os.Bundle
import com.segunfamisa.icicle.IIcicleDelegate

class `RequestActivity$$Icicle`<T : RequestActivity> : IIcicleDelegate<T> {

    override fun freeze(target: T, outState: Bundle) {
        outState.putString("mPhoneNum", target.phoneNumber)
        outState.putDouble("mFeeAmount", target.feeAmount)
    }

    override fun thaw(target: T, savedState: Bundle) {
        target.phoneNumber = savedState.getString("mPhoneNum")
        target.feeAmount = savedState.getDouble("mFeeAmount")
    }
}
