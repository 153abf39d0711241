/*
 * Saves four fields of ContactListActivity into a Bundle and reads them back, using each field's
 * name as its key, so freeze and thaw must keep the same keys. mDeliveryMode must be non-null when
 * frozen, because putBoolean takes a primitive and the boxed value is unboxed.
 */
package com.welbebex.core.ui.contacts;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

import java.util.ArrayList;

public class ContactListActivity$$Icicle<T extends ContactListActivity> implements IIcicleDelegate<T> {

    @Override
    public void freeze(T target, Bundle outState) {
        outState.putInt("mLaunchMode", target.mLaunchMode);
        outState.putBoolean("mDeliveryMode", target.mDeliveryMode);
        outState.putInt("mSelectionMode", target.mSelectionMode);
        outState.putSerializable("mDisabledNumbers", target.mDisabledNumbers);
    }

    @Override
    public void thaw(T target, Bundle savedInstanceState) {
        target.mLaunchMode = savedInstanceState.getInt("mLaunchMode");
        target.mDeliveryMode = savedInstanceState.getBoolean("mDeliveryMode");
        target.mSelectionMode = savedInstanceState.getInt("mSelectionMode");
        target.mDisabledNumbers = (ArrayList<String>) savedInstanceState.getSerializable("mDisabledNumbers");
    }

}
