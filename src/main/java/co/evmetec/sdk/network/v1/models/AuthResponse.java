/*
 * Gson model for an authentication reply. It holds a status block with a numeric errorCode and a
 * data block with the token, userSecret and username strings.
 */
package co.evmetec.sdk.network.v1.models;

import com.google.gson.annotations.SerializedName;

public class AuthResponse {
    @SerializedName("status")
    public ResponseStatus status;

    @SerializedName("data")
    public AuthData data;

    public static class AuthData {
        @SerializedName("token")
        public String token;

        @SerializedName("userSecret")
        public String userSecret;

        @SerializedName("username")
        public String username;
    }

    public static class ResponseStatus {
        @SerializedName("errorCode")
        public int errorCode;
    }
}
