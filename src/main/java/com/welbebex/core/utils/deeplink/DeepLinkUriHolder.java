package com.welbebex.core.utils.deeplink;

import android.net.Uri;

/**
 * Keeps the deep link a logged-out user opened the app with, so that MainActivity can follow it once the user
 * has logged in.
 */
public final class DeepLinkUriHolder {
    private static Uri uri;

    private DeepLinkUriHolder() {
    }

    public static synchronized Uri getUri() {
        return uri;
    }

    public static synchronized void setUri(Uri deepLink) {
        uri = deepLink;
    }
}
