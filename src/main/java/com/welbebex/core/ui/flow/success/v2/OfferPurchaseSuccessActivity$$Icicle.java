/*
 * Saves the offer screen's amount, group id and offer id into a state Bundle and restores them. An
 * absent amount restores as 0.0 and absent ids as null, and the keys differ from the launch extra
 * names.
 */
package com.welbebex.core.ui.flow.success.v2;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class OfferPurchaseSuccessActivity$$Icicle<T extends OfferPurchaseSuccessActivity> implements IIcicleDelegate<T> {
    @Override
    public void freeze(T t, Bundle bundle) {
        bundle.putDouble("mAmount", t.amount);
        bundle.putString("mGroupId", t.groupId);
        bundle.putString("mOfferId", t.offerId);
    }

    @Override
    public void thaw(T t, Bundle bundle) {
        t.amount = bundle.getDouble("mAmount");
        t.groupId = bundle.getString("mGroupId");
        t.offerId = bundle.getString("mOfferId");
    }
}
