/*
 * Reports language and text direction: a three-letter code for the default locale, English-or-not
 * as the app's LTR/RTL flag, the layout direction from the resource configuration, and whether a
 * string's first letter is right-to-left. notifyLanguage sends a listener to its English or Hebrew
 * callback using the same locale check.
 */
package com.welbebex.core.utils.ext.account;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.welbebex.core.utils.LocaleUtils;
import com.welbebex.core.utils.misc.AndroidVersion;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LanguageUtils {

    /**
     * Only ever returns "eng" or "heb"; any other language also yields "eng". If the ISO-3 lookup
     * throws, the language falls back to "en" and the stack trace is printed unless the message
     * mentions "zz_ZZ". Hebrew is recognised as "iw", "he" or "heb".
     */
    public static String getIso3LanguageCode() {
        Locale defaultLocale = null;
        String language = null;
        try {
            defaultLocale = Locale.getDefault();
            language = defaultLocale.getISO3Language();
        } catch (MissingResourceException e) {
            if (!e.getMessage().contains("zz_ZZ")) {
                e.printStackTrace();
            }
            language = "en";
        }
        if (language != null) {
            if (language.contentEquals("en")) {
                return "eng";
            }
            if (language.contentEquals("iw")
                    | language.contentEquals("heb")
                    | language.contentEquals("he")) {
                return "heb";
            }
        }
        return "eng";
    }

    /**
     * Left-to-right means English here, so every non-English locale counts as right-to-left in
     * isRtl.
     */
    public static boolean isLtr() {
        return LocaleUtils.isEnglish();
    }

    public static boolean isRtl() {
        return !isLtr();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isLayoutLtr(Context context) {
        // Without RTL layout support the layout is always treated as left-to-right.
        if(AndroidVersion.supportsRtl()) {
            int direction = context.getResources().getConfiguration().getLayoutDirection();
            return direction == View.LAYOUT_DIRECTION_LTR;
        } else {
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isLayoutRtl(Context context) {
        if(AndroidVersion.supportsRtl()) {
            int direction = context.getResources().getConfiguration().getLayoutDirection();
            return direction == View.LAYOUT_DIRECTION_RTL;
        } else {
            return false;
        }
    }

    /**
     * Skips all leading non-letters (digits, spaces, punctuation) and tests only the first letter,
     * so "  42 abc" tests 'a' and returns false. A string with no letter returns false.
     */
    public static boolean startsWithRtlChar(String string) {

        Pattern startWhitespacesFollowedByALetter = Pattern.compile("([^\\p{L}]*)(\\p{L})(.*)");
        Matcher matcher = startWhitespacesFollowedByALetter.matcher(string);
        if (matcher.matches()) {
            char firstChar = matcher.group(2).charAt(0);
            // Hebrew and Arabic blocks
            if (firstChar >= 0x590 && firstChar <= 0x6FF) {

                return true;
            }
        }
        return false;
    }

    public static interface LocaleListener {
        void onEnglish();

        void onHebrew();
    }

    /**
     * Since isRtl is the negation of isLtr, exactly one callback fires on each call.
     */
    public static void notifyLanguage(LocaleListener listener) {
        if(isRtl()) {
            listener.onHebrew();
        } else if(isLtr()) {
            listener.onEnglish();
        }
    }
}
