/*
 * Routes activity results to RequestActivity. Only request code 2 is forwarded, to
 * onContactListResult with its result code and data; all other codes are ignored, and permission
 * results are not handled.
 */
package com.welbebex.core.ui.transactions.request

import android.content.Intent
import org.michaelevans.aftermath.IAftermathDelegate

class `RequestActivity$$Aftermath`<T : RequestActivity> : IAftermathDelegate<T> {

    override fun onActivityResult(target: T,
                                  requestCode: Int,
                                  resultCode: Int,
                                  data: Intent?) {
        when (requestCode) {
            2 ->
                target.onContactListResult(resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(target: T,
                                            requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
    }
}
