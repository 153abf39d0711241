/*
 * Reads text files from the app's assets and turns them into objects with the shared Gson
 * instance, returning a fallback string when a file cannot be read. Each failure is reported to
 * ErrorLogger.
 */
package com.welbebex.core.utils.misc;

import android.content.Context;

import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.utils.gson.GsonProvider;

import java.io.InputStream;

public class AssetUtils {

    /**
     * Parses the asset, or defaultJson when the asset cannot be opened, into clazz; parse errors
     * from Gson are not caught here.
     */
    public static <T> T loadAssetAs(Context context, String assetFileName, Class<T> clazz, String defaultJson) {
        String json = readAssetOrDefault(context, assetFileName, defaultJson);
        return GsonProvider.getGson().fromJson(json, clazz);
    }

    public static String readAsset(Context context, String assetFileName) {
        try {
            InputStream is = context.getAssets().open(assetFileName);
            int size = is.available();
            // The buffer is sized from available(), and the bytes are decoded with the platform
            // default charset.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer);
            return json;
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
            // On any failure the result is "{}", an empty JSON object, so callers still receive
            // parseable JSON.
            return "{}";
        }
    }

    public static String readAssetOrDefault(Context context, String assetFileName, String defaultJson) {
        try {
            InputStream is = context.getAssets().open(assetFileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer);
            return json;
        } catch (Exception ex) {
            // The logged exception names the file and wraps the cause; the caller's default is
            // returned as is, even when it is null.
            ErrorLogger.logException(new RuntimeException("Asset file "+assetFileName+" could not be opened, using defaultValue instead", ex));
            return defaultJson;
        }
    }

}
