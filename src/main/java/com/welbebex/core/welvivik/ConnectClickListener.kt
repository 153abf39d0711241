/*
 * Forwards any click to the shared wallet manager's connect call, ignoring the clicked view.
 */
package com.welbebex.core.welvivik

import android.view.View

internal object ConnectClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        WelvivikWalletManagement.INSTANCE.connect()
    }
}
