/*
 * Resolves the app language from preferences, with Hebrew as the fallback, and applies it to the
 * resources configuration. setLocale also stores the language in preferences before updating the
 * configuration. The configuration update has a special path for the code "iw".
 */
package com.welbebex.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.welbebex.core.StringIds2;
import com.welbebex.core.prefs.AppPrefs;

import java.util.Locale;

public class LocaleUtils {
    public static String getDefaultLanguage() {
        return "he";
    }

    public static String getLanguage() {
        String language = getDefaultLanguage();
        return normalizeLanguage(language);
    }

    public static String normalizeLanguage(String defaultLanguage) {
        // The default is passed to AppPrefs, which returns the stored language or that default.
        return AppPrefs.LanguagePrefs.getLanguage(defaultLanguage);
    }

    public static String getIso3LanguageCode() {
        // For example "he" gives the three-letter code "heb".
        return new Locale(getLanguage()).getISO3Language();
    }

    public static Boolean isEnglish() {
        return getLanguage().equals("en");
    }

    public static void applyLanguage(Context context){
        String language = getDefaultLanguage();
        language = normalizeLanguage(language);

        // The returned context is discarded; the update happens through
        // resources.updateConfiguration on the given context.
        LocaleUtils.setLocale(context, language);
    }

    public static Context setLocale(Context context, String lang) {
        // The preference is written before any configuration change, even when the language is
        // already active.
        AppPrefs.LanguagePrefs.setLanguageHebrew(lang);
        context =  updateConfiguration(context, lang);
        return context;
    }

    private static Context updateConfiguration(Context context, String language){
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        // Returns early when the configuration already has this language, so the default locale
        // and the configuration stay as they are.
        if (configuration.locale.getLanguage().contentEquals(language))
            return context;

        Locale newLocale = new Locale(language);
        // Changes the JVM default locale for the whole process, not just for this context.
        Locale.setDefault(newLocale);

        if (Build.VERSION.SDK_INT >= 17)
            configuration.setLocale(newLocale);
        else
            configuration.locale = newLocale;

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        // After switching to "iw", if the ok string still reads "Ok", the language is set again as
        // "he". That second call writes the preference and runs this method again.
        if (language.contentEquals("iw")){
            if (resources.getString(StringIds2.ok).contentEquals("Ok"))
                context = setLocale(context, "he");
        }

        return context;
    }

}
