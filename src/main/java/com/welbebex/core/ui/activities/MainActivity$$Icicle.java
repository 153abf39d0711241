/*
 * Copies three MainActivity flags into a Bundle and back under fixed string keys. Both freeze and
 * thaw must use the same key for each flag. A key missing from the Bundle thaws as false.
 */
package com.welbebex.core.ui.activities;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class MainActivity$$Icicle<T extends MainActivity> implements IIcicleDelegate<T> {


    @Override
    public void freeze(T object, Bundle bundle) {
        bundle.putBoolean("mAppBarBackgroundLoaded", object.appBarBackgroundLoaded);
        bundle.putBoolean("mLimitsUpdated", object.limitsUpdated);
        bundle.putBoolean("mStartFromLogin", object.startFromLogin);
    }

    @Override
    public void thaw(T object, Bundle bundle) {
        object.appBarBackgroundLoaded = bundle.getBoolean("mAppBarBackgroundLoaded");
        object.limitsUpdated = bundle.getBoolean("mLimitsUpdated");
        object.startFromLogin = bundle.getBoolean("mStartFromLogin");
    }
}
