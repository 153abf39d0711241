/*
 * Holds the login reply: an access token, a user id and a user object. All three are filled by
 * field name when the reply is deserialized and are read through getters.
 */
package com.welbebex.core.network.api2.routes.login;

import com.welbebex.core.types.user.PbUser;

public class LoginResult {

    String access_token;
    PbUser userObject;
    String uId;

    public String getAccessToken() {
        return access_token;
    }

    public String getUId() {
        return uId;
    }

    public PbUser getUserObject() {
        return userObject;
    }

}
