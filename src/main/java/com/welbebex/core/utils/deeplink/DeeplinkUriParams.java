/*
 * Typed readers for a deep link's query parameters, each looked up by its ParamKey name. Missing
 * or unparsable values never throw out of the numeric and flag helpers. Instead the amount falls
 * back to 0, the one-click flag to false and the filter to -1.
 */
package com.welbebex.core.utils.deeplink;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class DeeplinkUriParams {

    @Nullable
    public static String getValueParameter(@NonNull Uri uri, @NonNull ParamKey key) {
        return uri.getQueryParameter(key.getName());
    }

    /**
     * A key with no name yields the default without reading the URI at all.
     */
    public static boolean getBooleanValueParameter(@NonNull Uri uri, @NonNull ParamKey key,
                                                   boolean defaultValue) {
        String name = key.getName();
        return name != null ? uri.getBooleanQueryParameter(name, defaultValue) : defaultValue;
    }

    public static double getAmountParameter(@NonNull Uri uri) {
        try {
            return Double.parseDouble(Objects.requireNonNull(uri.getQueryParameter(ParamKey.ParamAmount.getName())));
        } catch (Exception e) {
            // Swallow
            return 0;
        }
    }

    public static boolean isOneClickGroup(@NonNull Uri uri) {
        try {
            // Boolean.parseBoolean is true only for "true" in any letter case, so values such as
            // "1" or "yes" give false.
            return Boolean.parseBoolean(Objects.requireNonNull(uri.getQueryParameter(ParamKey.ParamOneClick.getName())));
        } catch (Exception e) {
            // Swallow
            return false;
        }
    }

    public static int getSelectedFilter(@NonNull Uri uri) {
        try {
            return Integer.parseInt(Objects.requireNonNull(uri.getQueryParameter(ParamKey.ParamFilter.getName())));
        } catch (Exception e) {
            // Swallow
            return -1;
        }
    }
}
