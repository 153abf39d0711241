/*
 * Shared stateless listener that writes a checkbox's checked state through
 * SettingsPrefs.setSimplePincodeAllowed; DevPrefActivity attaches it to
 * dev_simple_pincode_allowed_cb.
 */
package com.welbebex.core.ui.activities;

import android.widget.CompoundButton;

import com.welbebex.core.prefs.SettingsPrefs;

final class CheckBoxToggleListener implements CompoundButton.OnCheckedChangeListener {

    public static final CheckBoxToggleListener INSTANCE = new CheckBoxToggleListener();

    public final void onCheckedChanged(CompoundButton compoundButton, boolean enable) {
        SettingsPrefs.setSimplePincodeAllowed(enable);
    }
}
