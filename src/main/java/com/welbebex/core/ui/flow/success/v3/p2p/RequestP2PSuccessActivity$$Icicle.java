/*
 * Saves four fields of the request success activity into a Bundle in freeze and reads them back in
 * thaw, with the same "m"-prefixed key for each field in both methods.
 */
package com.welbebex.core.ui.flow.success.v3.p2p;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class RequestP2PSuccessActivity$$Icicle<T extends com.welbebex.core.ui.flow.success.v3.p2p.RequestP2PSuccessActivity> implements IIcicleDelegate<T> {

    @Override
    public void freeze(T target, Bundle bundle) {
        bundle.putDouble("mAmount", target.amount);
        bundle.putString("mPhoneNum", target.phoneNumber);
        bundle.putString("mAmountText", target.amountText);
        bundle.putString("mShareLink", target.shareLink);
    }

    @Override
    public void thaw(T target, Bundle bundle) {
        // A missing key reads back as 0.0 here and as null for the strings below.
        target.amount = bundle.getDouble("mAmount");
        target.phoneNumber = bundle.getString("mPhoneNum");
        target.amountText = bundle.getString("mAmountText");
        target.shareLink = bundle.getString("mShareLink");
    }

}
