/*
 * Shared stateless listener that stores a checkbox's state through SettingsPrefs.setPinSaved;
 * attached to dev_pin_save_cb.
 */
package com.welbebex.core.ui.activities;

import android.widget.CompoundButton;

import com.welbebex.core.prefs.SettingsPrefs;

final class ProdKeysToggleListener implements CompoundButton.OnCheckedChangeListener {

    public static final ProdKeysToggleListener INSTANCE = new ProdKeysToggleListener();

    public final void onCheckedChanged(CompoundButton compoundButton, boolean enable) {
        SettingsPrefs.setPinSaved(enable);
    }
}
