/*
 * Reply to a phone validation request whose only exposed value is the access token.
 */
package com.welbebex.core.network.api2.routes.login;

public class PhoneValidateResponse {

    private Boolean hasSocial;
    private String access_token;

    public String getAccessToken() {
        return access_token;
    }
}
