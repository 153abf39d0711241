/*
 * Shared stateless listener that stores a checkbox's state through SettingsPrefs.setUseProdKeys;
 * attached to dev_use_prod_keys_cb.
 */
package com.welbebex.core.ui.activities;

import android.widget.CompoundButton;

import com.welbebex.core.prefs.SettingsPrefs;

final class ProdKeysCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final ProdKeysCheckListener INSTANCE = new ProdKeysCheckListener();

    public final void onCheckedChanged(CompoundButton compoundButton, boolean enable) {
        SettingsPrefs.setUseProdKeys(enable);
    }
}
