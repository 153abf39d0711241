/*
 * Shared stateless click listener that calls AppPrefs.FingerprintPrefs.clearFingerprint; attached
 * to dev_clear_fingerprint_btn.
 */
package com.welbebex.core.ui.activities;

import android.view.View;

import com.welbebex.core.prefs.AppPrefs;

final class ClearCacheClickListener implements View.OnClickListener {

    public static final ClearCacheClickListener INSTANCE = new ClearCacheClickListener();

    public final void onClick(View it) {
        AppPrefs.FingerprintPrefs.clearFingerprint();
    }
}
