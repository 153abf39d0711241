/*
 * Saves and restores the purchase form of OfferPurchaseActivity through a Bundle, so typed values
 * survive the activity being recreated. freeze and thaw use the same keys in the same order, so a
 * key added to one must also be added to the other.
 */
package com.welbebex.core.ui.store.offers;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class OfferPurchaseActivity$$Icicle<T extends OfferPurchaseActivity> implements IIcicleDelegate<T> {
    @Override
    public void freeze(T target, Bundle outState) {
        // The loaded offer and the error list are not saved; onCreated reloads the offer from
        // mOfferId.
        outState.putString("mNumber", target.mNumber);
        outState.putDouble("mAmount", target.mAmount);
        outState.putString("mStartScreen", target.mStartScreen);
        outState.putString("mPhoneRegion", target.mPhoneRegion);
        outState.putDouble("mBalanceBefore", target.mBalanceBefore);
        outState.putString("mSenderName", target.mSenderName);
        outState.putString("mGreeting", target.mGreeting);
        outState.putString("mName", target.mName);
        outState.putString("mOfferId", target.mOfferId);
    }
        
    @Override
    public void thaw(T target, Bundle savedInstanceState) {
        target.mNumber = savedInstanceState.getString("mNumber");
        // getDouble returns 0 for an absent key, not the -1 that mAmount starts with.
        target.mAmount = savedInstanceState.getDouble("mAmount");
        target.mStartScreen = savedInstanceState.getString("mStartScreen");
        target.mPhoneRegion = savedInstanceState.getString("mPhoneRegion");
        target.mBalanceBefore = savedInstanceState.getDouble("mBalanceBefore");
        target.mSenderName = savedInstanceState.getString("mSenderName");
        target.mGreeting = savedInstanceState.getString("mGreeting");
        target.mName = savedInstanceState.getString("mName");
        target.mOfferId = savedInstanceState.getString("mOfferId");
    }
    
}
