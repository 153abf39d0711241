/*
 * Holds an English and a Hebrew string and returns the one for the current language reported by
 * LanguageUtils.
 */
package com.welbebex.core.types.limits;

import android.app.Activity;

import com.welbebex.core.utils.ext.account.LanguageUtils;

public class MultiLanguageText {

    String eng;
    String heb;

    public String getText() {

        // The one-element array lets the callbacks replace the result. English is returned if
        // neither callback runs before notifyLanguage returns.
        String[] res = new String[1];
        res[0] = eng;
        LanguageUtils.notifyLanguage(new LanguageUtils.LocaleListener() {
            @Override
            public void onEnglish() {
                res[0] = eng;
            }

            @Override
            public void onHebrew() {
                res[0] = heb;
            }
        });
        return res[0];
    }

    public String getText(Activity activity) {
        if (LanguageUtils.isLtr()) {
            return eng;
        } else {
            return heb;
        }
    }
}
