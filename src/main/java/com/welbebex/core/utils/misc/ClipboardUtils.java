/*
 * Copies text to the system clipboard and confirms it with a long Snackbar; copyToClipboard
 * supplies the standard copy label and uses the activity's content root as the Snackbar parent.
 */
package com.welbebex.core.utils.misc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.welbebex.core.StringIds2;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.base.ContentRootFinder;
import com.google.android.material.snackbar.Snackbar;

public class ClipboardUtils {

    public static void copyToClipboard(BaseActivity activity, String defaultText) {
        copyWithSnackbar(activity, defaultText, activity.getString(StringIds2.copyLabel), ContentRootFinder.findRootView(activity));
    }

    public static void copyWithSnackbar(BaseActivity activity, String defaultText, String label, View snackbarParent) {
        // Supported versions store a ClipData labelled with the host app title; otherwise the
        // older text-only clipboard API stores the text.
        if(AndroidVersion.isSupported()) {
            final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(activity.getString(WelbeBexAssets.getHostTitle()), defaultText);
            clipboard.setPrimaryClip(clip);
        } else {
            final android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(defaultText);
        }
        // The Snackbar shows the label, not the copied text, and appears whichever clipboard path
        // ran.
        Snackbar.make(snackbarParent, label, Snackbar.LENGTH_LONG).show();
    }
}
