/*
 * Forwards activity results to OfferViewActivity by request code: 9000 goes to onGroupSelected,
 * 9001 goes to onCreateGroup, and any other code is dropped, while permission results are not
 * acted on.
 */
package com.welbebex.core.ui.store.offers;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class OfferViewActivity$$Aftermath<T extends OfferViewActivity> implements IAftermathDelegate<T> {

    @Override
    public void onRequestPermissionsResult(T t, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(T t, int requestCode, int resultCode, Intent data) {
        if (requestCode == 9000) {
            t.onGroupSelected(resultCode, data);
        } else if (requestCode == 9001) {
            t.onCreateGroup(resultCode, data);
        }
    }
}
