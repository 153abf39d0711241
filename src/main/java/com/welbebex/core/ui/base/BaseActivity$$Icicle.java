/*
 * Saves four BaseActivity fields into a Bundle and restores them. freeze stores the animation
 * flag, the push-opened flag, the notification id and the Mixpanel data map under keys equal to
 * the field names, and thaw reads them back under the same keys.
 */
package com.welbebex.core.ui.base;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

import java.util.HashMap;

public class BaseActivity$$Icicle<T extends BaseActivity> implements IIcicleDelegate<T> {

    @Override
    public void freeze(T target, Bundle outState) {
        outState.putBoolean("mAnimatedAlready", target.mAnimatedAlready);
        outState.putBoolean("mOpenedFromPush", target.mOpenedFromPush);
        outState.putInt("mNotificationId", target.mNotificationId);
        outState.putSerializable("mMixPanelDataMap", target.mMixPanelDataMap);

    }

    @Override
    public void thaw(T target, Bundle savedInstanceState) {
        target.mAnimatedAlready = savedInstanceState.getBoolean("mAnimatedAlready");
        target.mOpenedFromPush = savedInstanceState.getBoolean("mOpenedFromPush");
        target.mNotificationId = savedInstanceState.getInt("mNotificationId");
        // A key that is missing from the Bundle yields false, 0 or null here, so a field without a
        // saved value is reset rather than left untouched.
        target.mMixPanelDataMap = (HashMap) savedInstanceState.getSerializable("mMixPanelDataMap");

    }

}
