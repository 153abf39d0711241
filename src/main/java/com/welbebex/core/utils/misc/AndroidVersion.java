package com.welbebex.core.utils.misc;

import android.os.Build;

/**
 * Which platform features the running Android version has.
 */
public final class AndroidVersion {
    private AndroidVersion() {
    }

    /** Relative (start/end) drawables and layout direction: API 17. */
    public static boolean supportsRtl() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /** ContactsContract's CONTACT_LAST_UPDATED_TIMESTAMP: API 18. */
    public static boolean hasContactUpdateTimestamp() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /** SmsMessage.createFromPdu(byte[], String): API 23. */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** AlarmManager.setExact: API 19. */
    public static boolean supportsExactAlarms() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Contact display names and photo thumbnails (PHOTO_THUMBNAIL_URI), view activation: API 11. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** The storage access framework's document pickers: API 19. */
    public static boolean isNewApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
