/*
 * Saves and restores the activity's reactivateAccount flag across state loss: freeze writes it
 * into the Bundle under the key mReactivateAccount and thaw reads it back, getting false when the
 * key is absent.
 */
package com.welbebex.core.ui.settings;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class AccountSettingsActivity$$Icicle<T extends AccountSettingsActivity> implements IIcicleDelegate<T> {

    @Override
    public void freeze(T entity, Bundle bundle) {
        bundle.putBoolean("mReactivateAccount", entity.reactivateAccount);
    }

    @Override
    public void thaw(T entity, Bundle bundle) {
        entity.reactivateAccount = bundle.getBoolean("mReactivateAccount");
    }
}
