/*
 * Routes activity results to OfferPurchaseActivity by request code: 2 goes to onContactListResult,
 * 8237 goes to onReturnFromTransactionScreren, and any other code is ignored.
 */
package com.welbebex.core.ui.store.offers;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class OfferPurchaseActivity$$Aftermath<T extends OfferPurchaseActivity> implements IAftermathDelegate<T> {
    @Override
    public void onActivityResult(T target, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2:
                target.onContactListResult(resultCode, data);
                break;
            case 8237:
                target.onReturnFromTransactionScreren(resultCode, data);
                break;
            default:
                break;
        }
    }
        
    /**
     * No permission request is handled here, so permission results are dropped.
     */
    @Override
    public void onRequestPermissionsResult(T target, int requestCode, String[] permissions, int[] grantResults) {
    
    }
    
}
