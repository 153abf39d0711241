/*
 * Forwards activity results for RedeemMemberActivity to its handler methods, chosen by request
 * code; permission results are accepted and ignored.
 */
package com.welbebex.core.ui.transactions.redeem;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class RedeemMemberActivity$$Aftermath<T extends RedeemMemberActivity> implements IAftermathDelegate<T> {

    @Override public void onRequestPermissionsResult(T target, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override public void onActivityResult(T target, int requestCode, int resultCode, Intent data) {
        // Request code 66 goes to the external redeem handler, 8237 goes to the internal one and
        // 130 goes to the review handler; any other code is silently dropped.
        switch(requestCode) {
            case 66: {
                target.onExternalRedeemResult(resultCode, data);
                break;
            }
            case 130: {
                target.onReviewDone(resultCode, data);
                break;
            }
            case 8237: {
                target.onInternalRedeemResult(resultCode, data);
                break;
            }
        }
    }
}
