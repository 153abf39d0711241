/*
 * Holds the process-wide API base URL in a static field and derives request URLs from it.
 * setBaseUrl must run before getApiUrl, because a null base URL fails inside splitAtFirstDot.
 * Development builds may swap in a custom domain from SettingsPrefs.
 */
package com.welbebex.core.network.client;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.prefs.SettingsPrefs;

public class ApiBaseUrl {

    private static String baseUrl;

    /**
     * Requires a dot in url: without one, indexOf returns -1 and substring throws
     * StringIndexOutOfBoundsException.
     */
    private static String splitAtFirstDot(String url) {
        int firstIndexOfdot = url.indexOf(".");
        StringBuilder sb = new StringBuilder();
        sb.append(url.substring(0, firstIndexOfdot))
                .append(url.substring(firstIndexOfdot, url.length()));
        return sb.toString();
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getApiUrl(boolean withApiPath) {
        String _baseUrl = baseUrl;
        boolean isCustomDomain = false;

        // Only development builds read the custom-domain setting; other builds always start from
        // baseUrl.
        if (WelbeBexKit.BuildInfo.isDevelopmentBuild()) {
            isCustomDomain = SettingsPrefs.isCustomDomainEnabled();

            if (isCustomDomain) {
                _baseUrl = SettingsPrefs.getCustomDomain(baseUrl);
            }
        }

        if (!isCustomDomain) {
            _baseUrl = splitAtFirstDot(_baseUrl);
        }

        return (withApiPath ? _baseUrl + "/api/2.0/" : _baseUrl);
    }

    public static void setBaseUrl(String val) {
        baseUrl = val;
    }

}
