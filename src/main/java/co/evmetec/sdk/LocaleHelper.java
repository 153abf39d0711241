/*
 * Switches the app's resource configuration and the JVM default locale to a language with the "IL"
 * country.
 */
package co.evmetec.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {

    public static void setAppLanguage(Context c, String language){
        applyLocale(c, language);
    }

    private static void applyLocale(Context c, String language){
        Resources res = c.getResources();
        Configuration conf = res.getConfiguration();
        // Skips all work when the current configuration already reports the requested language.
        if(conf.locale.getLanguage().contentEquals(language)){
            return;
        }
        Locale locale = new Locale(language, "IL");
        Locale.setDefault(locale);
        conf.setLocale(locale);
        res.updateConfiguration(conf, res.getDisplayMetrics());

        // An "iw" request is applied once more as "he". That second pass cannot recurse again,
        // because "he" never matches "iw".
        if (language.contentEquals("iw")){
            setAppLanguage(c, "he");
        }
    }

    public static String getDefaultLanguage(){
        return "he";
    }

}
