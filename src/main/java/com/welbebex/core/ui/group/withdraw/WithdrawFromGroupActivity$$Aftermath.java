/*
 * Dispatches activity results for WithdrawFromGroupActivity by request code: 64 goes to
 * onRedeemDone and 61 to onWithdrawDone, each with the raw result code and intent. Other codes are
 * ignored, and permission results are never acted on.
 */
package com.welbebex.core.ui.group.withdraw;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class WithdrawFromGroupActivity$$Aftermath<T extends WithdrawFromGroupActivity> implements IAftermathDelegate<T> {
    @Override
    public void onActivityResult(T obj, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 64:
                obj.onRedeemDone(resultCode, data);
                break;
            case 61:
                obj.onWithdrawDone(resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(T obj, int requestCode, String[] permissions, int[] grantResults) {
        // No @OnRequestPermissionsResult annotated methods
    }
}
