/*
 * Carries an access_token value from a response and returns it unchanged through one getter.
 */
package com.welbebex.core.network.api2.routes.auth;

public class AccessTokenHolder {
    String access_token;

    public String getAccessToken() {
        return access_token;
    }
}
