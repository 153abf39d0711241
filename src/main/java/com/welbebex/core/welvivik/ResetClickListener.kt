/*
 * Handles any click by asking the shared wallet manager to create an NFC card.
 */
package com.welbebex.core.welvivik

import android.view.View

internal object ResetClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        WelvivikWalletManagement.INSTANCE.createNfcCard()
    }

}
