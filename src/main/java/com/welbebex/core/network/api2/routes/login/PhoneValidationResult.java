/*
 * Outcome of phone validation: a result string, whether the user exists, and an access token.
 */
package com.welbebex.core.network.api2.routes.login;

import com.google.gson.annotations.SerializedName;

public class PhoneValidationResult {

    /**
     * Values to compare against getValidationResult().
     */
    public static final String VALIDATED = "validated";
    public static final String REJECTED = "rejected";
    public static final String TIMEOUT = "timeout";

    @SerializedName("validationResult")
    private String validationResult;

    /**
     * Stays false when the reply lacks "exist", since a primitive field keeps its default.
     */
    @SerializedName("exist")
    private boolean userExists;

    @SerializedName("access_token")
    private String accessToken;

    public boolean isUserExists() {
        return userExists;
    }

    public String getValidationResult() {
        return validationResult;
    }
}
