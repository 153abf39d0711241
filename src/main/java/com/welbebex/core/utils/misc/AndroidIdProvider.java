/*
 * Reads the device's ANDROID_ID from secure settings and caches it in a static field, so after the
 * first success every call returns the stored value.
 */
package com.welbebex.core.utils.misc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.welbebex.core.exception.exceptions.AndroidIdException;
import com.welbebex.core.logging.ErrorLogger;

public class AndroidIdProvider {

    private static String androidId = null;

    /**
     * Never returns null: it repeats the read with no limit until a value comes back. When any
     * read came back null, the number of failed reads is logged as an AndroidIdException, and the
     * value is still returned.
     */
    public static String getAndroidId(Context context) {
        int attempts = 0;
        while(androidId == null) {
            loadAndroidId(context);
            if(androidId == null) {
                attempts++;
            }
        }
        if(attempts > 0) {
            AndroidIdException exception = new AndroidIdException("Android ID took " + attempts + " times to loadResource");
            ErrorLogger.logException(exception);
        }
        return androidId;
    }

    @SuppressLint("HardwareIds")
    private static void loadAndroidId(Context context) {
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
