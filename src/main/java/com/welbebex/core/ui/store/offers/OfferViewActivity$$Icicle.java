/*
 * Saves the activity's launch state into a Bundle and restores it, so the offer, group and
 * category ids, the start screen and the no-group flag survive recreation; freeze and thaw must
 * use identical keys, here each field's own name.
 */
package com.welbebex.core.ui.store.offers;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class OfferViewActivity$$Icicle<T extends OfferViewActivity> implements IIcicleDelegate<T> {

    @Override
    public void freeze(T caller, Bundle bundle) {
        bundle.putBoolean("mStartedWithoutGroup", caller.mStartedWithoutGroup);
        bundle.putSerializable("mStartScreen", caller.mStartScreen);
        bundle.putString("mGroupId", caller.mGroupId);
        bundle.putString("mOfferId", caller.mOfferId);
        bundle.putString("mCategoryId", caller.mCategoryId);
    }

    @Override
    public void thaw(T caller, Bundle bundle) {
        // A key absent from the bundle restores as false or null.
        caller.mStartedWithoutGroup = bundle.getBoolean("mStartedWithoutGroup");
        caller.mStartScreen = (OfferStartScreen) bundle.getSerializable("mStartScreen");
        caller.mGroupId = bundle.getString("mGroupId");
        caller.mOfferId = bundle.getString("mOfferId");
        caller.mCategoryId = bundle.getString("mCategoryId");
    }
}
