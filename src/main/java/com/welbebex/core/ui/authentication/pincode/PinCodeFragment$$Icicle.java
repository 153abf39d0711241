/*
 * Saves the PinCodeFragment subtitle into a Bundle under the key mSubtitle in freeze and reads it
 * back in thaw. If the key is absent, thaw sets the subtitle to null.
 */
package com.welbebex.core.ui.authentication.pincode;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class PinCodeFragment$$Icicle<T extends PinCodeFragment> implements IIcicleDelegate<T> {

    @Override
    public void freeze(T target, Bundle bundle) {
        bundle.putString("mSubtitle", target.subtitle);
    }

    @Override
    public void thaw(T target, Bundle bundle) {
        target.subtitle = bundle.getString("mSubtitle");
    }
}
