/*
 * Shared stateless listener that stores a checkbox's state through
 * SettingsPrefs.setQuickRegistration; attached to dev_quick_registration_cb.
 */
package com.welbebex.core.ui.activities;

import android.widget.CompoundButton;

import com.welbebex.core.prefs.SettingsPrefs;

final class RestrictionToggleListener implements CompoundButton.OnCheckedChangeListener {

    public static final RestrictionToggleListener INSTANCE = new RestrictionToggleListener();

    public final void onCheckedChanged(CompoundButton compoundButton, boolean enable) {
        SettingsPrefs.setQuickRegistration(enable);
    }
}
