/*
 * Shows a single-choice dialog offering English and Hebrew, switches the app locale through
 * LocaleUtils when an item is tapped, and reports the switch to the caller's listener. The current
 * language picks the preselected item, and the old and new choices are passed on as the labels
 * "english" or "hebrew", not as locale codes.
 */
package com.welbebex.core.ui.settings;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.core.StringIds2;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.LocaleUtils;

public class LanguagePicker {

    public interface LanguageChangeListener {
        void onLanguageChanged(String oldLanguage, String newLanguage);
    }

    public static void showLanguagePicker(final BaseActivity activity, final LanguageChangeListener listener) {
        final String currentLanguage = LocaleUtils.getLanguage();

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(StringIds2.language_dialog_title);

        // Hebrew may be reported as either "he" or "iw", so both select item 1; any other
        // language, for example "fr", preselects English at index 0.
        final int initialItem = currentLanguage.contentEquals("he") || currentLanguage.contentEquals("iw") ? 1 : 0;

        builder.setSingleChoiceItems(new String[] {activity.getString(StringIds2.language_english), activity.getString(StringIds2.language_hebrew) }, initialItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        LocaleUtils.setLocale(activity, "en");
                        break;
                    case 1:
                        LocaleUtils.setLocale(activity, "iw");
                        break;
                }
                // Runs after setLocale on every tap, even when the tapped item is the preselected
                // one, so the old and new labels can be equal.
                listener.onLanguageChanged(
                        initialItem == 0 ? "english" : "hebrew",
                        which == 0 ? "english" : "hebrew");
            }
        });

        // The listener is empty, so Cancel only closes the dialog and leaves the locale as it was.
        builder.setNegativeButton(StringIds2.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }
}
