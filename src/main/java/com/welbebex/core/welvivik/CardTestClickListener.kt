/*
 * Handles a click by asking the shared wallet manager to create a card from fixed literal values.
 */
package com.welbebex.core.welvivik

import android.view.View

internal object CardTestClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        WelvivikWalletManagement.INSTANCE.createManualCard("51000016918340",
                "510000", "2412", "8340")
    }
}
