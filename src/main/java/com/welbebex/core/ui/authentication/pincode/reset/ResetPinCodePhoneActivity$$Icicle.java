/*
 * Writes the activity's startScreen into the state bundle on freeze and reads it back on thaw, so
 * the value survives recreation. Both methods use the key mStartScreen, which must stay identical
 * in both places or thaw yields null.
 */
package com.welbebex.core.ui.authentication.pincode.reset;

import android.os.Bundle;

import com.welbebex.core.ui.authentication.pincode.create.PinStartScreen;
import com.segunfamisa.icicle.IIcicleDelegate;

public class ResetPinCodePhoneActivity$$Icicle<T extends ResetPinCodePhoneActivity>
        implements IIcicleDelegate<T> {

    @Override
    public void freeze(T target, Bundle state) {
        state.putSerializable("mStartScreen", target.startScreen);
    }

    @Override
    public void thaw(T target, Bundle state) {
        target.startScreen = (PinStartScreen) state.getSerializable("mStartScreen");
    }
}
