/*
 * Routes activity results for the fragment by request code: only 4097 is forwarded, to
 * onErrorScreenResult with the result code and intent. Every other code is ignored, and so is
 * every permission result.
 */
package com.welbebex.core.ui.branches;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class AddBankAccountBankDetailsFragment$$Aftermath<T extends AddBankAccountBankDetailsFragment> implements IAftermathDelegate<T> {
    public void onRequestPermissionsResult(T target, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(T target, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4097:
                target.onErrorScreenResult(resultCode, data);
                break;
            default:
                break;
        }
    }
}
