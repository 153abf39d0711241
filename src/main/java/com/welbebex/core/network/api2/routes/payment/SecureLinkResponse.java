/*
 * Payment payload with a share link, a secure URL, a user notice and a result flag.
 */
package com.welbebex.core.network.api2.routes.payment;

import com.google.gson.annotations.SerializedName;

public class SecureLinkResponse {
    String shareLink;
    /**
     * Maps the JSON key 3dSecureUrl, which cannot be a Java identifier, to this field.
     */
    @SerializedName("3dSecureUrl")
    String mangoSecureUrl;
    String userNotify;
    boolean payResult;

    public String getShareLink() {
        return shareLink;
    }

    public String getMangoSecureUrl() {
        return mangoSecureUrl;
    }
}
