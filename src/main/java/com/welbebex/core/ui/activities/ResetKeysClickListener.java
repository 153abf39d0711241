/*
 * Shared stateless click listener that wipes every AppPrefs value through AppPrefs.clearAll;
 * attached to dev_clear_all_btn.
 */
package com.welbebex.core.ui.activities;

import android.view.View;

import com.welbebex.core.prefs.AppPrefs;

final class ResetKeysClickListener implements View.OnClickListener {

    public static final ResetKeysClickListener INSTANCE = new ResetKeysClickListener();

    public final void onClick(View it) {
        AppPrefs.clearAll();
    }
}
