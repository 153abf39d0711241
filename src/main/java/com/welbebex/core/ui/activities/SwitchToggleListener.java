/*
 * Shared stateless listener that stores a switch's state through
 * SettingsPrefs.setCustomDomainEnabled; attached to dev_custom_domain_sw.
 */
package com.welbebex.core.ui.activities;

import android.widget.CompoundButton;

import com.welbebex.core.prefs.SettingsPrefs;

final class SwitchToggleListener implements CompoundButton.OnCheckedChangeListener {

    public static final SwitchToggleListener INSTANCE = new SwitchToggleListener();

    public final void onCheckedChanged(CompoundButton compoundButton, boolean enable) {
        SettingsPrefs.setCustomDomainEnabled(enable);
    }
}
