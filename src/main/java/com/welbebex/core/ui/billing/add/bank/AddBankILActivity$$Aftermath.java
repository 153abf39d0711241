/*
 * Routes activity results for AddBankILActivity by request code: 4097 goes to the target's
 * onErrorScreenResult with the result code and data, other codes are ignored, and permission
 * results do nothing.
 */
package com.welbebex.core.ui.billing.add.bank;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class AddBankILActivity$$Aftermath<T extends AddBankILActivity>
        implements IAftermathDelegate<T> {

    @Override
    public void onActivityResult(T target, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4097:
                target.onErrorScreenResult(resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(T target, int requestCode,
                                             String[] permissions, int[] grantResults) {
    }
}
