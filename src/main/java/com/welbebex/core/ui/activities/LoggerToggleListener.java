/*
 * Shared stateless listener that stores a checkbox's state through AppStatePrefs.setRootIgnored;
 * attached to dev_ignore_root_cb.
 */
package com.welbebex.core.ui.activities;

import android.widget.CompoundButton;

import com.welbebex.core.prefs.AppStatePrefs;

final class LoggerToggleListener implements CompoundButton.OnCheckedChangeListener {

    public static final LoggerToggleListener INSTANCE = new LoggerToggleListener();

    public final void onCheckedChanged(CompoundButton compoundButton, boolean enable) {
        AppStatePrefs.setRootIgnored(enable);
    }
}
